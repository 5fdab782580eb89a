/*
 * Declares a single method that returns a Keyset.
 */
package ads.internal.bridge;

public interface ValueSupplier {
    public Keyset getKeyset();
}
