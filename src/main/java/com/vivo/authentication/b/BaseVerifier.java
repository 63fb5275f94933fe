/*
 * Template for checks: verify runs check, then calls onPass on true or fallback on false; both
 * hooks default to doing nothing.
 */
package com.vivo.authentication.b;

/**
 * 验证基类，定义检查的基本动作，检查成功与失败都要做些什么事情
 */
public abstract class BaseVerifier {

    public abstract boolean check();

    protected void onPass(){}
    protected void fallback(){}

    public void verify(){
        if (check()) {
            onPass();
        } else {
            fallback();
        }
    }
}
