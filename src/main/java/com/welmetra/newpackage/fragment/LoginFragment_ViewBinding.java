/*
 * Binds LoginFragment's two input fields by id and routes the login and forgot-password clicks
 * through debouncing listeners to loginOnclick and forgetPwdOnclick. It also loads the three hint
 * strings once from resources at bind time. unbind nulls the input fields and removes both
 * listeners, while the string fields keep their values.
 */
package com.welmetra.newpackage.fragment;

import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Kept so that unbind can detach the click listeners from these two views.
     */
    private View view2131297110;
    private View view2131296916;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.fragment_login_input_pho_edt, "field 'phoneEdt'", EditText.class);
        target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.fragment_login_input_pwd_edt, "field 'pwdEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_fragment_login_tv, "method 'loginOnclick'");
        view2131297110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_login_forget_pwd_tv, "method 'forgetPwdOnclick'");
        view2131296916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPwdOnclick();
            }
        });

        // The strings come from the source view's context resources, so they follow that context's
        // locale at bind time.
        Resources res = source.getContext().getResources();
        target.inputPhoneNumberHint = res.getString(R.string.please_input_phone_number);
        target.phoneErrorHint = res.getString(R.string.phone_error);
        target.inputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEdt = null;
        target.pwdEdt = null;

        view2131297110.setOnClickListener(null);
        view2131297110 = null;
        view2131296916.setOnClickListener(null);
        view2131296916 = null;
    }
}
