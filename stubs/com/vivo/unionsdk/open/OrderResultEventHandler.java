// Stand-in for the account/pay SDK (sign-in and billing can't be had here): unfinished-order handler.
package com.vivo.unionsdk.open;

public interface OrderResultEventHandler {

    void process(OrderResultInfo orderResultInfo);
}
