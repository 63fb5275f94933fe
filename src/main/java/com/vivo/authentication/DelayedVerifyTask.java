/*
 * A Runnable from AuthenticationCenter that clears its mDoVerifying flag, so doVerifyAction
 * accepts new calls again.
 */
package com.vivo.authentication;

/**
 * 认证开始 1 秒后运行，结束 mDoVerifying 的保护，此后的 doVerifyAction 才会再次执行
 */
class DelayedVerifyTask implements Runnable {

    final AuthenticationCenter owner;

    DelayedVerifyTask(AuthenticationCenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mDoVerifying = false;
    }
}
