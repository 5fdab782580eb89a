/*
 * Builds 12-byte ids from three 4-byte parts: seconds since the epoch, a per-process machine
 * identifier and a process-wide counter. The identifier is computed once in the static
 * initializer. Each new instance fixes all three values in its field initializers when it is
 * built. toString writes the bytes as 24 lowercase hex characters, and isValid checks that a
 * string has that shape.
 */
package chat.util;

import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class UniqueId
{
    /**
     * Starts at a random int so that separate processes begin at different sequences;
     * getAndIncrement is atomic and wraps from Integer.MAX_VALUE to Integer.MIN_VALUE.
     */
    public static AtomicInteger counter = new AtomicInteger(new java.util.Random().nextInt());

    public static final int machineIdentifier;

    // Upper 16 bits: hash of the network interfaces; lower 16 bits: hash of process id and class loader.
    static {
        try {
            int machinePiece;
            try {
                StringBuilder sb = new StringBuilder();
                Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
                while (e.hasMoreElements()) {
                    NetworkInterface ni = e.nextElement();
                    sb.append(ni.toString());
                }
                // The hash of all interface descriptions joined together; if listing the
                // interfaces throws, a random value is used instead.
                machinePiece = sb.toString().hashCode();
            } catch (Throwable t) {
                machinePiece = (new Random()).nextInt();
            }
            // The shift drops the hash's upper 16 bits: for example 0x1234ABCD becomes 0xABCD0000,
            // leaving the low 16 bits free for the process part.
            machinePiece = machinePiece << 16;

            int processPiece = (new Random()).nextInt();
            try {
                // If this call throws, processPiece keeps its random fallback.
                processPiece = android.os.Process.myPid();
            } catch (Throwable ignored) { }

            int classLoaderPiece;
            ClassLoader loader = UniqueId.class.getClassLoader();
            // A null loader, meaning the bootstrap loader, adds 0.
            if (loader != null) {
                classLoaderPiece = System.identityHashCode(loader);
            } else {
                classLoaderPiece = 0;
            }
            // The two values are joined as hex, hashed and masked to 16 bits, then ORed into the
            // low half; for example pid 0x1f4 and loader hash 0xa give "1f4a".hashCode() & 0xffff.
            machineIdentifier = machinePiece | ((Integer.toHexString(processPiece) + Integer.toHexString(classLoaderPiece)).hashCode() & 0xffff);
        } catch (Exception e) {
            // Wrapping the failure makes class initialization fail, so the class cannot be used at
            // all.
            throw new RuntimeException(e);
        }
    }

    /**
     * Cast to int, so the value is a 32-bit count of seconds set when the instance is built.
     */
    public final int timestamp = (int) (System.currentTimeMillis() / 1000);

    public final int machineId = machineIdentifier;

    /**
     * Each instance takes its own counter value, so two ids made in the same second by one process
     * differ here.
     */
    public final int sequence = counter.getAndIncrement();

    @Override
    public String toString()
    {
        final byte[] bytes = new byte[12];
        final ByteBuffer bb = ByteBuffer.wrap(bytes);
        // ByteBuffer writes big-endian by default: bytes 0-3 hold the timestamp, 4-7 the machine
        // id and 8-11 the sequence.
        bb.putInt(timestamp);
        bb.putInt(machineId);
        bb.putInt(sequence);
        StringBuilder s = new StringBuilder(24);
        for (int i = 0; i < 12; i++) {
            // The mask stops negative bytes from sign-extending: byte -1 becomes "ff", not
            // "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                // Pads single-digit bytes, for example 0x0a becomes "0a", so the result is always
                // exactly 24 characters.
                s.append("0");
            }
            s.append(hex);
        }

        return s.toString();
    }

    /**
     * @param id - string (check argument)
     * @return true if the string is 24 hexadecimal characters
     */
    public static boolean isValid(String id) {
        if(id == null) {
            return false;
        }

        final int len = id.length();
        if(len != 24) {
            return false;
        }

        for(int i = 0; i < len; i++) {
            char c = id.charAt(i);
            if(c >= '0' && c <= '9') {
                continue;
            }
            if(c >= 'a' && c <= 'f') {
                continue;
            }
            // Accepts uppercase as well, even though toString only writes lowercase.
            if(c >= 'A' && c <= 'F') {
                continue;
            }
            return false;
        }

        return true;
    }
}
