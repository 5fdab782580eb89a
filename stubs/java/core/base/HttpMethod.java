// Stand-in for the hosted SDK's HTTP method names used by its REST requests.
package core.base;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
