/*
 * Tests three helpers of the d package. JsonParser.normalize must order keys at every depth,
 * including objects inside arrays, and pass null through. RsaVerifier.verify must accept a
 * SHA256withRSA signature over the UTF-8 bytes, with the signature and the encoded public key in
 * Base64, and must return false for changed text, an unusable key, bad Base64 or a null signature.
 * JsonUtil getters must fall back to 0, null or false when the object or the key is missing.
 */
package com.vivo.authentication.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SignatureRulesTest {

    @Test
    public void normalizeSortsKeysAtEveryDepth() throws Exception {
        JSONObject json = new JSONObject("{\"b\":1,\"a\":{\"d\":[{\"z\":1,\"y\":2}],\"c\":true}}");
        // Worked trace: "b" sorts after "a"; inside "a", "c" comes before "d"; inside the array's
        // object, "y" comes before "z". The order of the array elements is kept.
        assertEquals("{\"a\":{\"c\":true,\"d\":[{\"y\":2,\"z\":1}]},\"b\":1}", JsonParser.normalize(json).toString());
        assertNull(JsonParser.normalize(null));
    }

    @Test
    public void rsaVerifyAcceptsOnlyAValidSignatureUnderTheKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit key pair is made on each run, so the test depends on no stored key.
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("内容".getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line, with no newlines inside the signature or the key.
        String ss = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(RsaVerifier.verify("内容", ss, key));
        assertFalse(RsaVerifier.verify("内容!", ss, key));
        // A string that is not an encoded public key must give false instead of throwing.
        assertFalse(RsaVerifier.verify("内容", ss, "YOUR_APP_KEY"));
        assertFalse(RsaVerifier.verify("内容", "not base64 %%", key));
        assertFalse(RsaVerifier.verify("内容", null, key));
    }

    @Test
    public void jsonReadsAreNullSafe() throws Exception {
        JSONObject json = new JSONObject("{\"i\":3,\"s\":\"x\",\"o\":{},\"b\":true}");
        assertEquals(3, JsonUtil.getInt(json, "i"));
        assertEquals("x", JsonUtil.getString(json, "s"));
        assertTrue(JsonUtil.getBoolean(json, "b"));
        assertEquals(0, JsonUtil.getInt(null, "i"));
        assertNull(JsonUtil.getString(json, "missing"));
        assertNull(JsonUtil.getJSONObject(null, "o"));
        assertFalse(JsonUtil.getBoolean(json, "missing"));
    }
}
