// Part of StringCipher's BASE64 codec (a data encoding): thrown when the encoded input is used up.
package codec;

import java.io.IOException;

public class StreamExhaustedException extends IOException {
}
