/*
 * Groups a header, a JSON payload and metadata into one record, and exposes a shared factory for
 * it.
 */
package ads.internal.bridge;

import org.json.JSONObject;

public final class ParsedRecord {
    public final RecordMetadata metadata;
    public final RecordHeader header;
    public final JSONObject payload;
    public static final ObjectFactory<ParsedRecord> FACTORY;

    static {
        // One factory instance is created when the class loads and is shared by all callers.
        FACTORY = new ParsedRecordFactory();
    }

    public ParsedRecord(RecordHeader recordHeader, JSONObject jsonObject, RecordMetadata recordMetadata) {
        this.header = recordHeader;
        this.payload = jsonObject;
        this.metadata = recordMetadata;
    }
}
