/*
 * Groups the model and view interfaces for the mask currency screen. The view side receives
 * MaskCurrencyPresenter's results: loading toggles, recharge items, balance, paged voice records,
 * pay options and typed errors. It also hands back its activity, which the presenter uses to
 * decide whether the view is still attached.
 */
package com.welmetra.newpackage.activity.wallet;

import androidx.annotation.NonNull;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.wallet.MyBalance;
import com.welmetra.newpackage.bean.wallet.RechargeItem;
import com.welmetra.newpackage.bean.wallet.VoiceRecordItem;

import java.util.List;

public interface MaskCurrencyContract {

    interface MaskCurrencyModel {

    }

    interface MaskCurrencyView<T extends IPresenter> {

        void setPresenter(@NonNull T presenter);

        BaseActivity getActivityForPresenter();

        void hideLoading();
        void showLoading();
        void loadRechargeList(List<RechargeItem> rechargeItems);
        /**
         * errorType is one of MaskCurrencyPresenter's Error_ constants, from 0 for the balance to
         * 4 for voice records.
         */
        void loadError(int errorType, String errorMsg);

        void loadBalance(MyBalance myBalance);

        /**
         * Called with true when the balance request is subscribed and with false when it ends.
         */
        void showBalanceLoading(boolean showLoading);

        void loadVoiceList(List<VoiceRecordItem> voiceRecordItems, boolean refresh);

        void endLoadMore();

        void loadPayOptions(PayConfigBean payConfig);
    }
}
