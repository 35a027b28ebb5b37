/*
 * Fills the time, message and avatar fields of ChatAdapter.ChatLeftViewHolder by looking each view
 * up by id in the row; the quoted field name describes the view if it is missing or of the wrong
 * type. The constructor runs when the holder calls ButterKnife.bind, and unbind nulls the same
 * three fields.
 */
package com.welmetra.newpackage.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class ChatAdapter$ChatLeftViewHolder_ViewBinding implements Unbinder {
    private ChatAdapter.ChatLeftViewHolder target;

    @UiThread
    public ChatAdapter$ChatLeftViewHolder_ViewBinding(ChatAdapter.ChatLeftViewHolder target, View source) {
        this.target = target;

        target.mTvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'mTvLeftTime'", TextView.class);
        target.mTvMsgLeft = Utils.findRequiredViewAsType(source, R.id.tv_msg_left, "field 'mTvMsgLeft'", TextView.class);
        target.mImgHeadLeft = Utils.findRequiredViewAsType(source, R.id.img_head_left, "field 'mImgHeadLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAdapter.ChatLeftViewHolder target = this.target;
        // Clearing target on the first unbind makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeftTime = null;
        target.mTvMsgLeft = null;
        target.mImgHeadLeft = null;
    }
}
