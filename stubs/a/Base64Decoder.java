// Stand-in for the Base64 decoder that the app's AES helper calls (the original library is not served).
package a;

import java.util.Base64;

public class Base64Decoder {

    public byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
