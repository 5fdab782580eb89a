/*
 * Log levels; each constant is given a label that the constructor does not keep.
 */
package core.base;

public enum LogLevel
{
    NOTHING("nothing"),
    DEBUG("debug");

    LogLevel(String s) {}
}
