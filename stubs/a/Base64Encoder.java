// Stand-in for the Base64 encoder that the app's AES helper calls (the original library is not served).
// Encodes in MIME style, with line breaks, as the caller's replaceAll("\\n", "") expects.
package a;

import java.util.Base64;

public class Base64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}
