package ads.internal.bridge;

/**
 * Groups a header, a JSON payload and metadata. FACTORY is a single shared instance.
 */
public final class ParsedRecord {
    public final RecordMetadata metadata;
    public final RecordHeader header;
    public final k.a.c_2 payload;
    public static final ObjectFactory<ParsedRecord> FACTORY;

    static {
        FACTORY = new ParsedRecordFactory();
    }

    public ParsedRecord(RecordHeader recordHeader, k.a.c_2 jsonObject, RecordMetadata recordMetadata) {
        this.header = recordHeader;
        this.payload = jsonObject;
        this.metadata = recordMetadata;
    }
}
