/*
 * Whether a connection is secured or unsecured.
 */
package core.base;

public enum SecurityMode
{
    SECURED,
    UNSECURED;

    SecurityMode() {}
}
