package ads.internal.bridge;

public final class LoadControl {
    public int targetBufferSize;
    public boolean isBuffering;
    public final BufferAllocator allocator;
    public long minBufferUs;
    public long maxBufferUs;
    public long bufferForPlaybackUs;
    public long bufferForPlaybackAfterRebufferUs;

    /**
     * All durations are in microseconds: 15 s min buffer, 30 s max buffer, 2.5 s buffered before
     * playback starts and 5 s buffered before it starts after a rebuffer.
     */
    public LoadControl() {
        this.allocator = new BufferAllocator();
        this.minBufferUs = 15000000L;
        this.maxBufferUs = 30000000L;
        this.bufferForPlaybackUs = 2500000L;
        this.bufferForPlaybackAfterRebufferUs = 5000000L;
    }

    /**
     * Clears the target buffer size and the buffering flag. With resetAllocator true, it also
     * trims the allocator to zero under its lock, but only when the allocator trims on reset.
     */
    public final void resetState(boolean resetAllocator) {
        this.targetBufferSize = 0;
        this.isBuffering = false;
        if (resetAllocator) {
            BufferAllocator allocator = this.allocator;
            synchronized (allocator) {
                if (allocator.trimOnReset) {
                    allocator.trim(0);
                }
            }
        }
    }

    public final synchronized boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
        long minBufferDurationUs = rebuffering ? this.bufferForPlaybackAfterRebufferUs : this.bufferForPlaybackUs;
        // A duration of zero or less always passes. With rebuffering true, 4,000,000 returns false
        // and 5,000,000 returns true.
        return minBufferDurationUs <= 0L || bufferedDurationUs >= minBufferDurationUs;
    }

    public final void reset() {
        this.resetState(false);
    }

    public final void resetAndTrimAllocator() {
        this.resetState(true);
    }
}
