/*
 * Called once a version check passes; it has no failure method.
 */
package com.vivo.authentication.a;

/**
 * 版本验证通过的回调
 */
public interface VersionVerifyCallback {
    void onVersionPass();
}
