/*
 * Joins two strings; buildString appends both to the given builder, so the result includes
 * whatever the builder already held.
 */
package app.text;

public final class StringHelper {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String buildString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
