/*
 * Receives the result of a WeChat SDK payment. onCreate and onNewIntent hand the incoming intent
 * to an IWXAPI built with Configs.APP_ID, and that API calls onResp with the result. Only a pay
 * response with ERR_OK broadcasts "wx_pay_success" through NoticeObserver. The activity finishes
 * after every response and after any intent the SDK does not handle.
 */
package com.welmetra.newpackage.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.NoticeObserver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay result entry. A successful payment posts "wx_pay_success" (the paying screen then
 * re-reads the user); every result closes this screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Configs.APP_ID);
        // handleIntent returns false when the intent carries no SDK message; no callback will
        // arrive then, so the screen closes itself.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() matches the one being handled when an already
        // running instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed payments, and responses of other command types, skip the broadcast
        // but still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            NoticeObserver.getInstance().notifyObservers("wx_pay_success", "");
        }
        finish();
    }
}
