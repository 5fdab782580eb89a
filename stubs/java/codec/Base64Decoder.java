// Part of StringCipher's BASE64 codec (a data encoding): decodes one atom of 4 characters.
package codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public class Base64Decoder {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /** Reads {@code rem} characters (line breaks skipped) and writes the bytes they encode; throws StreamExhaustedException at the end of input. */
    public void decodeAtom(PushbackInputStream in, OutputStream out, int rem) throws IOException {
        int[] values = new int[4];
        int count = 0;
        int padding = 0;
        while (count < rem) {
            int c = in.read();
            if (c == -1) {
                throw new StreamExhaustedException();
            }
            if (c == '\n' || c == '\r') {
                continue;
            }
            if (c == '=') {
                padding++;
                values[count++] = 0;
                continue;
            }
            int value = ALPHABET.indexOf(c);
            if (value < 0) {
                throw new IOException("Not a BASE64 character: " + (char) c);
            }
            values[count++] = value;
        }
        int bits = (values[0] << 18) | (values[1] << 12) | (values[2] << 6) | values[3];
        int bytes = Math.min(3, rem - 1) - padding;
        for (int i = 0; i < bytes; i++) {
            out.write((bits >> (16 - 8 * i)) & 0xff);
        }
    }
}
