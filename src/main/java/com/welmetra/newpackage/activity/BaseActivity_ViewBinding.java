/*
 * Fills BaseActivity's colour and prompt strings from resources using only a Context, without
 * looking up any views. The View constructor forwards to the Context one through
 * source.getContext(), and the activity constructor passes the activity as its own Context.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.welmetra.newpackage.R;

public class BaseActivity_ViewBinding implements Unbinder {
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // An activity is itself a Context, so it serves as both the target and the resource source.
    this(target, target);
  }

  /**
   * @deprecated Use {@link #BaseActivity_ViewBinding(BaseActivity, Context)} for direct creation.
   *     Only present for runtime invocation through {@code ButterKnife.bind()}.
   */
  @Deprecated
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, Context context) {
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the colour against the context's theme on every API level.
    target.b3Color = ContextCompat.getColor(context, R.color.color_B31F25);
    target.needNotifyPermissionStr = res.getString(R.string.need_notify_permission);
    target.notCameraPermissionStr = res.getString(R.string.not_camera_permission);
    target.notCameraOrStoragePermissionStr = res.getString(R.string.not_camera_or_storage_permission);
    target.notPhoneStatePermissionStr = res.getString(R.string.not_phone_state_permission);
    target.notInstallPermissionStr = res.getString(R.string.not_install_permission);
    target.needImproveDataTitleStr = res.getString(R.string.need_improve_data_title);
    target.needImproveDataContentStr = res.getString(R.string.need_improve_data_content);
    target.chooseDateStr = res.getString(R.string.choose_date);
    target.permissionsTips = res.getString(R.string.permissions_tips);
    target.inputPhoneNumberHint = res.getString(R.string.please_input_phone_number);
    target.phoneErrorHint = res.getString(R.string.phone_error);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
