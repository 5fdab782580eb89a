/*
 * The three reconnection policies: always, never or manual.
 */
package core.base;

public enum ReconnectionMode
{
    ALWAYS,
    NEVER,
    MANUAL;

    ReconnectionMode() {}
}
