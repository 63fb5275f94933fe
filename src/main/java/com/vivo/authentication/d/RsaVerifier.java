/*
 * Returns true only when the signature over the content verifies; every failure gives false.
 */
package com.vivo.authentication.d;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA256withRSA 签名验证；公钥为 Base64 的 X.509 RSA 公钥
 */
public class RsaVerifier {

    public static boolean verify(String content, String ss, String publicKey) {
        try {
            // Base64.DEFAULT decoding accepts wrapped and unwrapped input alike.
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(ss, Base64.DEFAULT));
        } catch (Exception e) {
            // Bad Base64, a malformed key, a null argument and a wrong signature all end in false,
            // so callers cannot tell them apart.
            return false;
        }
    }
}
