package com.vivo.authentication;

/**
 * 认证结果的回调
 */
public interface VerifyCallback {

    /**
     * 购买认证失败
     *
     * @param finishCode {@link Constants#FINISH_CODE_CANCEL} or
     *                   {@link Constants#FINISH_CODE_FAIL} or {@link Constants#FINISH_CODE_BUG} or
     *                   {@link Constants#FINISH_CODE_DOWNLOAD} or {@link Constants#FINISH_CODE_UNKNOWN}
     */
    void verifyFailed(int finishCode);

    /**
     * 购买认证成功
     */
    void verifyOk();
}
