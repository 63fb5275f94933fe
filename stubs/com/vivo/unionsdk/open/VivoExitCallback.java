// Stand-in for the account/pay SDK (sign-in and billing can't be had here): exit callback.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
