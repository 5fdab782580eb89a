// Stand-in for the ad SDK's pending task result.
package ads.tasks;

public final class AsyncResult<T> {
}
