/*
 * Callback that receives a single Boolean pass or fail verdict.
 */
package com.vivo.authentication.a;

public interface ResultCallback {
    void onResult(Boolean isPass);
}
