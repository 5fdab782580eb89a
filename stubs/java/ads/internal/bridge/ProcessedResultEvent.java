// Stand-in for the ad SDK's event that an ad response was processed.
package ads.internal.bridge;

public final class ProcessedResultEvent {
    public final ProcessedResult result;

    public ProcessedResultEvent(ProcessedResult result) {
        this.result = result;
    }
}
