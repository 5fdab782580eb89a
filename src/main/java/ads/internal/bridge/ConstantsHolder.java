/*
 * Declares an empty final class with no fields or methods.
 */
package ads.internal.bridge;

public final class ConstantsHolder {
}
