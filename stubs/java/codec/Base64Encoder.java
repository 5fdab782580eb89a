// Part of StringCipher's BASE64 codec (a data encoding): encodes atoms of up to 3 bytes.
package codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class Base64Encoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /** Where line breaks go. */
    public PrintStream printStream;

    /** Writes the 4 characters for {@code len} (1 to 3) bytes of {@code data} from {@code offset}, padded with '='. */
    public void encodeAtom(OutputStream out, byte[] data, int offset, int len) throws IOException {
        int bits = 0;
        for (int i = 0; i < 3; i++) {
            bits = (bits << 8) | (i < len ? data[offset + i] & 0xff : 0);
        }
        out.write(ALPHABET[(bits >> 18) & 0x3f]);
        out.write(ALPHABET[(bits >> 12) & 0x3f]);
        out.write(len > 1 ? ALPHABET[(bits >> 6) & 0x3f] : '=');
        out.write(len > 2 ? ALPHABET[bits & 0x3f] : '=');
    }
}
