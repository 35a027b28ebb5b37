/*
 * Lists Conversation objects from the io.rong.imlib library in a ListView-style widget, showing
 * each portrait as a circle together with the sender's name. Tapping a row opens MessageActivity
 * for that conversation's target id. addList either appends a page or replaces the list, then
 * redraws all rows. getView recycles rows through a Holder kept in the view's tag.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.MessageActivity;
import com.welmetra.newpackage.util.GlideUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 消息列表
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before the first addList. A replacement list is kept uncopied,
     * so later appends go into the caller's list object.
     */
    private List<Conversation> list = new ArrayList<Conversation>();

    private Context context = null;
    private LayoutInflater inflater = null;

    public MessageListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * isAdd true appends and false replaces; either way every row is redrawn afterwards.
     */
    public void addList(List<Conversation> list, boolean isAdd) {
        if (isAdd) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent, so the layout parameters on the root of
            // adapter_message_list are not resolved against the list.
            convertView = inflater.inflate(R.layout.adapter_message_list, null);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        GlideUtils.disPlayCircleImage(context.getApplicationContext(), list.get(position).getPortraitUrl(), holder.headImg);
        holder.nameTv.setText(list.get(position).getSenderUserName());

        // A new listener is set on every call and replaces the one from the row's earlier
        // position, so a recycled row opens the conversation it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , MessageActivity.class);
                intent.putExtra("user_id" , list.get(position).getTargetId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Looks up the row's views once, when the row is first inflated; later calls get them back
     * through the tag.
     */
    private void initView(View convertView, Holder holder) {
        holder.headImg = (ImageView) convertView.findViewById(R.id.adapter_message_list_head_img);
        holder.nameTv = (TextView) convertView.findViewById(R.id.adapter_message_list_name_tv);
        holder.onlineView = convertView.findViewById(R.id.adapter_message_list_online_view);
        holder.ageAndPlaceTv = (TextView) convertView.findViewById(R.id.adapter_message_list_age_and_place_tv);
        holder.lastMsgTv = (TextView) convertView.findViewById(R.id.adapter_message_list_last_msg_tv);
        holder.timeTv = (TextView) convertView.findViewById(R.id.adapter_message_list_time_tv);
    }

    class Holder {
        private ImageView headImg;
        private TextView nameTv;
        private View onlineView;
        private TextView ageAndPlaceTv;
        private TextView lastMsgTv;
        private TextView timeTv;
    }

}
