package ads.internal.bridge;

public final class LoadControl {
    public int failureCount;
    public boolean loading;
    public final BufferAllocator lock;
    public long maxBackoffMicros;
    public long longBackoffMicros;
    public long shortDelayMicros;
    public long retryDelayMicros;

    /**
     * All delays are in microseconds: 15 s max backoff, 30 s long backoff, 2.5 s short delay and 5
     * s retry delay.
     */
    public LoadControl() {
        this.lock = new BufferAllocator();
        this.maxBackoffMicros = 15000000L;
        this.longBackoffMicros = 30000000L;
        this.shortDelayMicros = 2500000L;
        this.retryDelayMicros = 5000000L;
    }

    /**
     * Clears the failure count and the loading flag. With bl true, it also trims the allocator to
     * zero under its lock, but only when the allocator is enabled.
     */
    public final void resetState(boolean bl) {
        this.failureCount = 0;
        this.loading = false;
        if (bl) {
            BufferAllocator allocator = this.lock;
            synchronized (allocator) {
                if (allocator.enabled) {
                    allocator.trim(0);
                }
            }
        }
    }

    public final synchronized boolean hasElapsed(long l, boolean bl) {
        long l2 = bl ? this.retryDelayMicros : this.shortDelayMicros;
        // A delay of zero or less always passes. With bl true, l = 4,000,000 returns false and l =
        // 5,000,000 returns true.
        boolean bl2 = l2 <= 0L || l >= l2;
        return bl2;
    }

    public final void reset() {
        this.resetState(false);
    }

    public final void resetAndUnlock() {
        this.resetState(true);
    }
}
