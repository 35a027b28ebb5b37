/*
 * Lifecycle a wallet presenter exposes: attach a view, start loading, then detach.
 */
package com.welmetra.newpackage.activity.wallet;

public interface IPresenter {
    void start();

    void attachView(MaskCurrencyContract.MaskCurrencyView view);

    void detachView();
}
