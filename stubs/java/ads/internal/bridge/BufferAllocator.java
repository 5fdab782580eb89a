// Stand-in for the ad SDK's media buffer allocator (ExoPlayer's DefaultAllocator, as LoadControl is its DefaultLoadControl): keeps free buffers for reuse.
package ads.internal.bridge;

import java.util.ArrayList;
import java.util.List;

public final class BufferAllocator {
    public boolean trimOnReset;
    public final List<byte[]> availableBuffers = new ArrayList<>();

    /** Frees the kept buffers past the target count. */
    public synchronized void trim(int targetCount) {
        while (availableBuffers.size() > targetCount) {
            availableBuffers.remove(availableBuffers.size() - 1);
        }
    }
}
