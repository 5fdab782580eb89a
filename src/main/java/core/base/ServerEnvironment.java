/*
 * Server environment choices, including automatic selection.
 */
package core.base;

public enum ServerEnvironment
{
    AUTOMATIC,
    PRODUCTION,
    DEVELOPMENT,
    STAGE;

    ServerEnvironment() {}
}
