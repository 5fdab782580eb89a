// Part of StringCipher's BASE64 codec (a data encoding): thrown when the encoded input is used up.
package a;

import java.io.IOException;

public class d_2 extends IOException {
}
