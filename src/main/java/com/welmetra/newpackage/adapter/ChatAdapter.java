/*
 * Shows a chat conversation in a RecyclerView, with rows from other senders on the left and from
 * the current user on the right. Each message's sender id doubles as its view type:
 * getItemViewType parses it, and onCreateViewHolder compares it with BaseActivity.userBean.user.id
 * to choose the layout. Left rows show mAvatar and open the sender's profile, while right rows
 * show the current user's own avatar and profile. Messages from sender "1" whose extra type is
 * "follow" have part of their text turned into a link to the followed user's profile.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.bean.ChatRecordBean;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天适配器
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. refreshList with isRefresh false puts the passed page before the
     * existing rows, and addItem appends after them.
     */
    private List<ChatRecordBean> mDatas = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Shown on every left row, system messages from "1" included.
     */
    private String mAvatar;

    public ChatAdapter(Context mContext, String avatar) {
        this.mAvatar = avatar;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * With isRefresh true, the passed list object itself becomes the data, so later changes to it
     * by the caller, or by addItem, affect both. Both paths redraw every row.
     */
    public void refreshList(List<ChatRecordBean> list, boolean isRefresh) {
        if (isRefresh) {
            this.mDatas = list;
        } else {
            this.mDatas.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加一条新消息
     *
     * @param bean
     */
    public void addItem(ChatRecordBean bean) {
        this.mDatas.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 视图类型为发送者id,非本人的消息显示在左侧
        if (viewType != Integer.valueOf(BaseActivity.userBean.user.id).intValue()) {
            View view = mLayoutInflater.inflate(R.layout.item_chat_left, parent, false);
            return new ChatLeftViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_chat_right, parent, false);
            return new ChatRightViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatRecordBean msg = mDatas.get(position);
        // msg.content must be non-null for every row, since it is read before the branch on holder
        // type.
        String content = msg.content.content;

        if (holder instanceof ChatLeftViewHolder) {
            ChatLeftViewHolder mLeftHolder = (ChatLeftViewHolder) holder;

            // msg_timestamp must be a decimal count of milliseconds.
            mLeftHolder.mTvLeftTime.setText(TimeRender.getDateTimeFromMillisecond(Long.valueOf(msg.msg_timestamp)));

            GlideUtils.disPlayImage(mContext, mAvatar, mLeftHolder.mImgHeadLeft);
            mLeftHolder.mImgHeadLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps open the sender's profile with is_need_vip false.
                    Intent intent = new Intent(mContext, PersonalDataActivity.class);
                    intent.putExtra("user_id", msg.from_user_id);
                    intent.putExtra("is_need_vip", false);
                    mContext.startActivity(intent);
                }
            });
            // Only sender "1" with extra.type "follow" gets the link. Every other left message
            // sets its color and plain text explicitly, so a recycled row drops any link span it
            // showed before.
            if (msg.from_user_id.equals("1")) {// 系统推送
                if (msg.content.extra != null
                        && !"".equals(msg.content.extra)
                        && msg.content.extra.type != null
                        && msg.content.extra.type.equals("follow")) {// 关注推送
                    // 部分文字点击事件
                    initSysytemMsg(mLeftHolder.mTvMsgLeft, content, msg.content.extra.user_id);
                } else {
                    mLeftHolder.mTvMsgLeft.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                    mLeftHolder.mTvMsgLeft.setText(content);
                }
            } else {
                mLeftHolder.mTvMsgLeft.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                mLeftHolder.mTvMsgLeft.setText(content);
            }
        } else if (holder instanceof ChatRightViewHolder) {
            ChatRightViewHolder mRightHolder = (ChatRightViewHolder) holder;
            mRightHolder.mTvRightTime.setText(TimeRender.getDateTimeFromMillisecond(Long.valueOf(msg.msg_timestamp)));

            mRightHolder.mTvMsgRight.setText(content);

            GlideUtils.disPlayImage(mContext, BaseActivity.userBean.user.avatar, mRightHolder.mImgHeadRight);
            mRightHolder.mImgHeadRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonalDataActivity.class);
                    intent.putExtra("user_id", BaseActivity.userBean.user.id);
                    intent.putExtra("is_need_vip", false);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the sender id itself, so there is one view type per distinct sender rather than
        // two; onCreateViewHolder folds them into left and right.
        return Integer.valueOf(mDatas.get(position).from_user_id);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 部分文字可点击击事件
     *
     * @param textView
     * @param string
     */
    private void initSysytemMsg(TextView textView, String string, final String userId) {
        //设置整段文字富文本样式
        SpannableString spannableString = new SpannableString(string);
        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Taps do nothing when the followed user's id fails TextUtil.isValidate. Otherwise
                // the profile opens with is_need_vip true, unlike the avatar taps.
                if (TextUtil.isValidate(userId)) {
                    Intent intent = new Intent(mContext, PersonalDataActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("is_need_vip", true);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The parent applies the default link appearance first; the color and underline
                // below then override it.
                super.updateDrawState(ds);
                /**设置文字颜色*/
                ds.setColor(mContext.getResources().getColor(R.color.color_0000FF));
                // 设置下划线
                ds.setUnderlineText(true);
            }
        };
        // The span runs from after the first '<' to before the last '>'. For example, "hi<Amy>"
        // links "Amy", at 3..6. With no '<' it starts at 0, and with no '>' after it the link runs
        // to the end.
        int start = string.indexOf("<") + 1;
        int end = string.lastIndexOf(">");
        spannableString.setSpan(clickableSpan, start, end < start ? string.length() : end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * ChatAdapter$ChatLeftViewHolder_ViewBinding. They must not be private, because that class
     * assigns them directly.
     */
    static class ChatLeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left_time)
        TextView mTvLeftTime;
        @BindView(R.id.tv_msg_left)
        TextView mTvMsgLeft;
        @BindView(R.id.img_head_left)
        ImageView mImgHeadLeft;

        ChatLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses the same binding scheme as ChatLeftViewHolder, through
     * ChatAdapter$ChatRightViewHolder_ViewBinding.
     */
    static class ChatRightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_right_time)
        TextView mTvRightTime;
        @BindView(R.id.tv_msg_right)
        TextView mTvMsgRight;
        @BindView(R.id.img_head_right)
        ImageView mImgHeadRight;

        ChatRightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
