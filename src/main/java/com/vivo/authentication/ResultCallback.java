/*
 * Two-method result listener: one method signals success and the other delivers a result as an
 * arbitrary object.
 */
package com.vivo.authentication;

public interface ResultCallback {

    void onSuccess();

    void onResult(Object resultMsg);
}
