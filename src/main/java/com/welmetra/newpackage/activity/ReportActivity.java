/*
 * Lets the user report another user. Submit checks that a reason is checked and a description
 * entered, shows the loading dialog and sends the request through JsonUtils.report. The reply
 * comes back to the handler, which hides the dialog, shows the server's message and closes the
 * screen only when the report succeeded.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.RadioGroup;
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

/**
 * Reports the user in the "user_id" extra: a reason and a description go to the server.
 */
public class ReportActivity extends BaseActivity {
    @BindView(R.id.activity_report_reason_rg)
    public RadioGroup reasonRg;
    @BindView(R.id.activity_report_description_edt)
    public EditText descriptionEdt;

    @BindString(R.string.screens_report_choose_reason)
    public String chooseReasonHint;
    @BindString(R.string.please_describe_your_question)
    public String describeHint;

    private String userId;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen started finishing is dropped, including its
            // dialog dismissal and toast.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            // obj[1] is the status, with "1" meaning success, and obj[2] is the message, shown in
            // either case. On failure the screen stays open so the user can try again.
            Object[] obj = (Object[]) msg.obj;
            ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            // 40: report sent.
            if (msg.what == Configs.REPORT && "1".equals(obj[1])) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        userId = getIntent().getStringExtra("user_id");
    }

    @OnClick(R.id.activity_report_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_report_submit_tv)
    public void submitOnclick() {
        // The reason type is the 1-based position of the checked reason.
        int index = reasonRg.indexOfChild(reasonRg.findViewById(reasonRg.getCheckedRadioButtonId()));
        if (index < 0) {
            ToastUtil.showToast(context, chooseReasonHint, Toast.LENGTH_SHORT);
            return;
        }
        // The description is trimmed both for the check and for what is sent.
        String description = descriptionEdt.getText().toString().trim();
        if (!TextUtil.isValidate(description)) {
            ToastUtil.showToast(context, describeHint, Toast.LENGTH_SHORT);
            return;
        }
        LoadDialog.show(context);
        // userId is the "user_id" extra read in onCreate. The reply arrives in handler with what
        // set to Configs.REPORT, and the handler dismisses the dialog shown just above.
        JsonUtils.report(context, userBean.token, userId, String.valueOf(index + 1), description, Configs.REPORT, null, handler);
    }
}
