// Stand-in for the ad SDK's factory of parsed records.
package ads.internal.bridge;

public final class ParsedRecordFactory implements ObjectFactory<ParsedRecord> {
}
