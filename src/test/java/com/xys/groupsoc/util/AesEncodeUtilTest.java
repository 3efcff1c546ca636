/*
 * Round-trips a long JSON-shaped request through AesEncodeUtil, and checks that text which is not
 * Base64 decrypts to an empty string instead of throwing.
 */
package com.xys.groupsoc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AesEncodeUtilTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        String text = "{\"requestNo\":\"CODE0007\",\"requestData\":\"" + "手机号".repeat(40) + "\"}";
        String sealed = AesEncodeUtil.encrypt(text);
        // The ciphertext of this 120-character text runs far past 76 Base64 characters, so no line
        // break may survive in the result.
        assertFalse(sealed.contains("\n"));
        assertEquals(text, AesEncodeUtil.decrypt(sealed));
    }

    @Test
    public void decryptOfGarbageGivesEmptyText() {
        assertEquals("", AesEncodeUtil.decrypt("not base64 at all"));
    }
}
