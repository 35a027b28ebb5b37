/*
 * Sends user feedback. A theme and a description are read, each must pass TextUtil.isValidate, and
 * the pair is sent with the session token. The handler receives the reply tagged STORE_FEED_BACK,
 * dismisses the loading dialog, shows the server message and closes the screen only on success.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

public class NeedHelpActivity extends BaseActivity {
  @BindView(R.id.activity_need_help_theme_edt)
  public EditText themeEdt;
  @BindView(R.id.activity_need_help_describe_edt)
  public EditText describeEdt;

  @BindString(R.string.please_input_theme)
  public String inputThemeHint;
  @BindString(R.string.please_describe_your_question)
  public String inputDescribeHint;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Pan mode keeps the focused field in view when the keyboard opens.
    getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setContentView(R.layout.activity_need_help);
    super.onCreate(savedInstanceState);
    initStatLinear();
    statusBarLightMode(this);
  }

  @OnClick(R.id.activity_need_help_back_img)
  public void backOnclick() {
    finish();
  }

  @OnClick(R.id.activity_need_help_report_tv)
  public void reportOnclick() {
    // Both texts are read before validation, without trimming, and exactly these values are sent.
    String theme = themeEdt.getText().toString();
    String describe = describeEdt.getText().toString();
    // The theme is checked first, so when both fields fail only the theme hint appears.
    if (!TextUtil.isValidate(theme)) {
      ToastUtil.showToast(context, inputThemeHint, Toast.LENGTH_SHORT);
      return;
    }
    if (!TextUtil.isValidate(describe)) {
      ToastUtil.showToast(context, inputDescribeHint, Toast.LENGTH_SHORT);
      return;
    }
    LoadDialog.show(context);
    JsonUtils.storeFeedBack(context, userBean.token, theme, describe, Configs.STORE_FEED_BACK, null, handler);
  }

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Replies that arrive after the screen has started finishing are ignored.
      if (NeedHelpActivity.this.isFinishing()) {
        return;
      }
      LoadDialog.dismiss(context);
      Object[] resultObj = (Object[]) msg.obj;
      // A resultObj[1] equal to "1" means success; index 2 carries the message shown for both
      // success and failure.
      if (resultObj[1].equals("1")) {
        switch (msg.what) {
          case Configs.STORE_FEED_BACK:
            ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
            finish();
            break;
        }
      } else {
        // A failure leaves both fields filled so the user can try again.
        ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
      }

    }
  };
}
