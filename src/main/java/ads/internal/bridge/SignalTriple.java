/*
 * Immutable holder of three SignalValue references, assigned once.
 */
package ads.internal.bridge;

public final class SignalTriple {
    public final SignalValue first;
    public final SignalValue second;
    public final SignalValue third;

    public SignalTriple(SignalValue first, SignalValue second, SignalValue third) {
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
