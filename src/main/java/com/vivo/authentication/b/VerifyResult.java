/*
 * Result holder tied to its PayVerifier; code and url default to 0 and null until set.
 */
package com.vivo.authentication.b;

/**
 * PayVerifyTask 的结果：结果码和可选的引导地址
 */
class VerifyResult {
    final PayVerifier owner;
    int code;
    String url;

    VerifyResult(PayVerifier owner) {
        this.owner = owner;
    }
}
