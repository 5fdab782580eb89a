/*
 * Converts strings to and from AES ciphertext in a Base64-style text form, using key bytes taken
 * from CipherClient.solcue(). decryptString decodes the text to bytes atom by atom and then
 * decrypts. encryptString encrypts first and then encodes the bytes in lines. The encoder and
 * decoder are shared static objects, and encryptString sets the encoder's printStream before each
 * use.
 */
package app.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PushbackInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import codec.Base64Decoder;
import codec.Base64Encoder;
import codec.StreamExhaustedException;

import net.idik.lib.cipher.so.CipherClient;

public class StringCipher {
    /**
     * The key bytes are this string in the platform default encoding. Their length must be a valid
     * AES key size, or cipher.init throws.
     */
    public static String secretKey = CipherClient.solcue();
    public static Base64Encoder encoder = new Base64Encoder();
    public static Base64Decoder decoder = new Base64Decoder();

    public static String decryptString(String encryptedMessage) throws Exception {
        // This getBytes overload keeps only the low byte of each char. Base64 text is ASCII, so
        // nothing is lost.
        byte[] input = new byte[encryptedMessage.length()];
        encryptedMessage.getBytes(0, encryptedMessage.length(), input, 0);
        PushbackInputStream inStream = new PushbackInputStream(new ByteArrayInputStream(input));
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            // decode 72-character lines in 4-character atoms until the input is exhausted
            while (true) {
                // The loop ends only when decodeAtom throws StreamExhaustedException. For example,
                // i steps 0, 4, ..., 64 through 17 atoms, and then i is 68, so i+4 equals 72 and
                // one more atom makes 18 atoms, or 72 characters per line.
                int i;
                for (i = 0; i + 4 < 72; i += 4) {
                    decoder.decodeAtom(inStream, outStream, 4);
                }
                if (i + 4 == 72) {
                    decoder.decodeAtom(inStream, outStream, 4);
                } else {
                    decoder.decodeAtom(inStream, outStream, 72 - i);
                }
            }
        } catch (StreamExhaustedException exhausted) {
            // end of input
        }
        // All bytes decoded before the stream ran out are decrypted at once. A wrong key or bad
        // padding makes doFinal throw, and the exception reaches the caller.
        byte[] codedMsg = outStream.toByteArray();
        SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] stringBytes = cipher.doFinal(codedMsg);
        // The plaintext bytes are turned into a string with the platform default charset.
        String decodedString = new String(stringBytes);

        return decodedString;
    }

    public static String encryptString(String plainMessage) throws Exception {
        final SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
        byte[] raw = skeySpec.getEncoded();
        byte[] bMessage = plainMessage.getBytes();
        // The second key spec is rebuilt from the first one's encoded bytes, so both hold the same
        // key.
        SecretKeySpec skeySpec2 = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec2);
        byte[] stringBytes = cipher.doFinal(bMessage);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        InputStream inStream = new ByteArrayInputStream(stringBytes);
        String encodedString;
        try {
            // 57 bytes per line make 19 three-byte atoms, or 76 output characters per line.
            byte[] line = new byte[57];
            encoder.printStream = new PrintStream(outStream);
            // encode the input in lines of up to 57 bytes, 3 bytes per atom
            while (true) {
                int count = 0;
                while (count < 57) {
                    int read = inStream.read();
                    if (read == -1) {
                        break;
                    }
                    line[count] = (byte) read;
                    count++;
                }
                // A read that finds no bytes ends the output.
                if (count == 0) {
                    break;
                }
                for (int i = 0; i < count; i += 3) {
                    // The last atom takes the 1 or 2 leftover bytes. For example, when count is
                    // 20, the atoms start at 0, 3, 6, 9, 12 and 15 with 3 bytes each, and the one
                    // at 18 has 2 bytes.
                    encoder.encodeAtom(outStream, line, i, i + 3 <= count ? 3 : count - i);
                }
                // A short line means the input is used up, so no newline follows it. Each full
                // 57-byte line gets a newline, so input that is an exact multiple of 57 bytes ends
                // with one.
                if (count < 57) {
                    break;
                }
                encoder.printStream.println();
            }
            // ISO-8859-1 maps each output byte to exactly one char.
            encodedString = outStream.toString("8859_1");
        } catch (Exception e) {
            // Any failure, including an unsupported charset, is rethrown as an Error with a fixed
            // message.
            throw new Error("CharacterEncoder.encode internal error");
        }
        return encodedString;
    }
}
