package ads.internal.bridge;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Interface for objects that can serialize themselves to JSON.
 * Contains a single abstract method for stream-based JSON output.
 */
public interface JsonWritable {
    /**
     * Writes this object's data to the specified JsonWriter.
     *
     * @param writer the target JSON writer
     * @throws IOException if writing fails
     */
    void writeJson(JsonWriter writer) throws IOException;
}
