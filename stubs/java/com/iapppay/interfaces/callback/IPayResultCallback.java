/*
 * Stand-in for the iapppay SDK: the payment result callback (resultCode 0 means paid).
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
