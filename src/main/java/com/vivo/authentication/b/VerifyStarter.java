/*
 * Runnable posted by PayVerifier.check that starts a new PayVerifyTask on the AsyncTask thread
 * pool each time it runs.
 */
package com.vivo.authentication.b;

import android.os.AsyncTask;

class VerifyStarter implements Runnable{
    final PayVerifier owner;
    
    VerifyStarter(PayVerifier owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        new PayVerifyTask(this.owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
