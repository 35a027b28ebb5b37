/*
 * Connects a MessageActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It attaches debounced click listeners that forward
 * to the activity's handler methods, and it copies eleven string resources into the activity.
 * Views that carry listeners are also kept in this object's own fields so unbind can detach them
 * later. unbind runs once: it clears the activity's view fields and listeners, then hands off to
 * the base binding.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmetra.newpackage.R;

public class MessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; it is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private MessageActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove each listener; the back,
   * shielding, head and refresh views are held here and never stored in the activity.
   */
  private View sendTvView;
  private View moreImgView;
  private View backImgView;
  private View cancellationOfShieldingView;
  private View headImgView;
  private View refreshImgView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field when the id is absent
    // or the view has another type, so a layout that drops one of these ids breaks binding at
    // once.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_message_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.activity_message_chat_recycler_view, "field 'mRvChatList'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.activity_message_msg_edt, "field 'mEtContent'", EditText.class);
    // The send view is both a field and a click target: it is found once, cast to ImageView for
    // the field, then given its listener.
    view = Utils.findRequiredView(source, R.id.activity_message_send_tv, "field 'mBtSend' and method 'onViewClicked'");
    target.mBtSend = Utils.castView(view, R.id.activity_message_send_tv, "field 'mBtSend'", ImageView.class);
    sendTvView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive while a previous click is still
    // pending, which keeps one quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.activity_message_bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.activity_message_bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_message_name_tv, "field 'nameTv'", TextView.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.activity_message_bottom_view, "field 'bottomLineView'");
    view = Utils.findRequiredView(source, R.id.activity_message_more_img, "field 'moreImg' and method 'moreOnclick'");
    target.moreImg = Utils.castView(view, R.id.activity_message_more_img, "field 'moreImg'", ImageView.class);
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnclick();
      }
    });
    target.vipImg = Utils.findRequiredViewAsType(source, R.id.activity_message_vip_img, "field 'vipImg'", ImageView.class);
    // Only the click handler is wired for this view; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.activity_message_back_img, "method 'backOnclick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_message_cancellation_of_shielding_tv, "method 'cancellationOfShieldingOnclick'");
    cancellationOfShieldingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancellationOfShieldingOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_message_head_img, "method 'headOnclick'");
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_message_refresh_img, "method 'refreshOnclick'");
    refreshImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshOnclick();
      }
    });

    // Strings are resolved from the view's context once, at bind time, so later configuration
    // changes do not update them in this binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.inputMsgHint = res.getString(R.string.please_input_msg_content);
    target.shieldedMembersStr = res.getString(R.string.shielded_members);
    target.cancellationOfShieldingStr = res.getString(R.string.cancellation_of_shielding);
    target.shieldedMembersSuccessStr = res.getString(R.string.shielded_members_success);
    target.cancellationOfShieldingSuccessStr = res.getString(R.string.cancellation_of_shielding_success);
    target.shieldedMembersFailStr = res.getString(R.string.shielded_members_fail);
    target.cancellationOfShieldingFailStr = res.getString(R.string.cancellation_of_shielding_fail);
    target.pleaseWaittingHint = res.getString(R.string.please_waitting);
    target.sendingStr = res.getString(R.string.sending);
    target.msgSendFailStr = res.getString(R.string.msg_send_fail);
    target.messageRejectionStr = res.getString(R.string.message_rejection);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views of the layout being torn down.
    target.refreshLayout = null;
    target.mRvChatList = null;
    target.mEtContent = null;
    target.mBtSend = null;
    target.bottomLl = null;
    target.bottomRl = null;
    target.nameTv = null;
    target.bottomLineView = null;
    target.moreImg = null;
    target.vipImg = null;

    // Removing listeners stops the views from holding the anonymous classes, each of which
    // captures the activity.
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    cancellationOfShieldingView.setOnClickListener(null);
    cancellationOfShieldingView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    refreshImgView.setOnClickListener(null);
    refreshImgView = null;

    // The base binding is released last, after this class has cleared its own views.
    super.unbind();
  }
}
