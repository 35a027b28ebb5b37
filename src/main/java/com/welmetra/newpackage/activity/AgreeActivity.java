/*
 * Shows one of three documents in a WebView, chosen by the "flag" intent extra: "0" loads the user
 * agreement, "1" loads the privacy policy, and any other value loads the open-wheat protocol, each
 * with a title taken from the bound string fields. The back image only finishes the activity. Web
 * settings turn on JavaScript and zoom without on-screen controls, and lay the page out with a
 * wide viewport in overview mode.
 */
package com.welmetra.newpackage.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;

import com.welmetra.newpackage.R;

public class AgreeActivity extends BaseActivity {
    private TextView titleTv;
    private ImageView backImg;
    private WebView webView;
    /**
     * These are filled from resources by AgreeActivity_ViewBinding, not by code in this class.
     */
    @BindString(R.string.user_protocol)
    public String userProtocolStr;
    @BindString(R.string.privacy_policy)
    public String privacyPolicyStr;
    @BindString(R.string.open_wheat_protocol)
    public String openWheatProtocolStr;

    private String flag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so whatever the base class does during
        // onCreate already sees this layout.
        setContentView(R.layout.activity_agree);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        // Only "0" and "1" are tested for, so for example "2" or "x" falls through to the last
        // branch.
        flag = getIntent().getStringExtra("flag");
        backImg = findViewById(R.id.activity_question_back_img);
        titleTv = findViewById(R.id.activity_question_title_tv);
        webView = findViewById(R.id.activity_question_web_view);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (flag.equals("0")) {
            // 用户协议
            titleTv.setText(userProtocolStr);
            webView.loadUrl("https://web.app.example/user_agreement.html");
        } else if (flag.equals("1")) {
            // 隐私政策
            titleTv.setText(privacyPolicyStr);
            webView.loadUrl("https://api.app.example//privacy_policy2.html");
        } else {
            // 开麦协议
            titleTv.setText(openWheatProtocolStr);
            webView.loadUrl("https://api.app.example//voice_xieyi2.html");
        }

        WebSettings webSettings = webView.getSettings();
        // Lets page scripts open windows without a user gesture; this only takes effect together
        // with JavaScript being enabled below.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setJavaScriptEnabled(true);

        //设置可以支持缩放
        webSettings.setSupportZoom(true);

        // Together with setUseWideViewPort below, this zooms out so that the page's full width
        // fits the screen.
        webSettings.setLoadWithOverviewMode(true);

        //不显示缩放工具
        webSettings.setBuiltInZoomControls(false);

        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);

    }
}
