// Stand-in for the account/pay SDK (sign-in and billing can't be had here): order query callback.
package com.vivo.unionsdk.open;

public interface QueryOrderCallback {

    void onResult(int code, OrderResultInfo orderResultInfo);
}
