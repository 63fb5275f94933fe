// Stand-in for the account/pay SDK (sign-in and billing can't be had here): pay result callback.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(int result, OrderResultInfo orderInfo);
}
