/*
 * Feeds a SwipeFlingAdapterView with profile cards, one CardListBean per card, and handles the
 * three buttons on each card. Like and cancel show a large overlay icon, then swipe the card right
 * or left after 100 ms through the parent view captured in getView. Chat records the card's
 * position in curPosition, shows a loading dialog and asks JsonUtils for the current user's info,
 * passing this adapter's handler. The reply arrives in handleMessage and either opens
 * MessageActivity for that card's user or, when the current user is not authenticated, opens the
 * authentication popup on MainActivity. The static BaseActivity.userBean and BaseActivity.city are
 * read here, and userBean is also rewritten.
 */
package com.welmetra.newpackage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.MessageActivity;
import com.welmetra.newpackage.bean.CardListBean;
import com.welmetra.newpackage.bean.DataPercentageBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.flingswipe.SwipeFlingAdapterView;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 卡片列表适配器
 */
public class CardListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, since handleMessage casts it; the unauthenticated branch further casts
     * it to MainActivity to open the popup.
     */
    private Context context = null;
    private List<CardListBean> list = null;// 列表数据
    /**
     * Taken from the first parent passed to getView and used by the delayed swipes; later parents
     * are not checked, and the parent must be a SwipeFlingAdapterView or the cast fails.
     */
    private SwipeFlingAdapterView swipeView;
    /**
     * Index of the card whose chat button was tapped last; handleMessage reads it to pick the user
     * id for MessageActivity, so a second tap before the first reply arrives points that reply at
     * the newer card.
     */
    private int curPosition;

    public CardListAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Reports emptiness of the backing list; addList relies on it to decide whether to notify.
     */
    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    /**
     * 新增列表数据
     *
     * @param list
     */
    public void addList(List<CardListBean> list) {
        // Only an adapter that was empty is notified. When cards are already present, the new ones
        // are appended silently and reach the view only at the next notifyDataSetChanged, such as
        // the one in remove.
        if (isEmpty()) {
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            this.list.addAll(list);
        }
    }

    /**
     * 删除列表数据
     *
     * @param position
     */
    public void remove(int position) {
        // Indices outside 0..size-1, for example -1 or size, are ignored without notifying.
        if (position > -1 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null instead of throwing; other out-of-range positions still throw
        // from List.get.
        return (list == null || list.size() == 0) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a card's id drops by one when an earlier card is removed.
        return position;
    }

    /**
     * Caches the card's views, found once by initView and stored as the row's tag, so a recycled
     * row skips the lookups.
     */
    class Holder {
        private ImageView headImg, cancelImg, likeImg, chatImg, bigLikeImg;
        private TextView nameTv, signatureTv, ageAndPlaceTv, photoNumTv, seniorMemberTv, authenticationTv;
    }

    /**
     * The no-argument constructor binds it to the Looper of the thread that builds the adapter.
     * JsonUtils replies arrive as messages whose obj is an Object[] of {result list, status
     * string, error text}, with status "1" meaning success. The Runnables posted by the like and
     * cancel buttons also run on this handler, but they do not pass through handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 判断activity是否已被销毁
            if (((Activity) context).isFinishing())
                return;
            // 取消弹出框
            LoadDialog.dismiss(context);

            // obj[1] must be a String. Any status other than "1" shows obj[2] as a short toast and
            // ignores msg.what.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    // Only the first returned user is used. It replaces the user inside the shared
                    // userBean, which is saved and then read back into BaseActivity.userBean. A
                    // null or empty list does nothing beyond closing the dialog.
                    case Configs.ME_USER_INFO:
                        List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                        if (userList != null && userList.size() > 0) {
                            BaseActivity.userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, BaseActivity.userBean);
                            BaseActivity.userBean = UserInfoUtil.getUserBean(context);
                            // 此时已认证
                            if (BaseActivity.userBean.user.authentication != null && BaseActivity.userBean.user.authentication.equals("1")) {
                                // An authentication value of "1" opens the chat with the card at
                                // curPosition; any other value, null included, shows the
                                // authentication popup instead.
                                Intent intent = new Intent(context, MessageActivity.class);
                                intent.putExtra("user_id", list.get(curPosition).id);
                                context.startActivity(intent);
                            } else {// 未认证,弹出认证弹窗
                                ((MainActivity) context).initAuthenticationPopWindow(LayoutInflater.from(context).inflate(R.layout.adapter_card_list, null));
                            }
                        }
                        break;
                    // The percentage string must parse as a float. It is multiplied by 100 and
                    // truncated to an int, so "1" gives 100 and opens the chat directly. "0.995"
                    // gives 99 (99.5 cut down) and instead requests the user info, whose reply
                    // comes back to the ME_USER_INFO case above.
                    case Configs.GET_DATA_PERCENTAGE:
                        List<DataPercentageBean> dataPercentageBeanList = (List<DataPercentageBean>) obj[0];
                        if (dataPercentageBeanList != null && dataPercentageBeanList.size() > 0) {
                            DataPercentageBean dataPercentageBean = dataPercentageBeanList.get(0);
                            int percentage = (int) (Float.valueOf(dataPercentageBean.percentage) * 100);
                            if (percentage == 100) {
                                Intent intent = new Intent(context, MessageActivity.class);
                                intent.putExtra("user_id", list.get(curPosition).id);
                                context.startActivity(intent);
                            } else {
                                // 获取用户信息
                                LoadDialog.show(context);
                                JsonUtils.myUserInfo(context, BaseActivity.userBean.token, Configs.ME_USER_INFO, null,
                                        handler);
                            }
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == swipeView)
            swipeView = (SwipeFlingAdapterView) parent;
        // Copied into a final local so each listener of this row captures the position it was
        // bound with. The chat listener writes it into the field of the same name when tapped.
        final int curPosition = position;
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_card_list, parent, false);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 设置数据
        if (TextUtil.isValidate(list.get(position).avatar)) {
            // Falls back to the default drawable when the avatar fails TextUtil.isValidate.
            GlideUtils.disPlayImageAsBitMap(context.getApplicationContext(),
                    list.get(position).avatar, holder.headImg);
        } else {
            GlideUtils.disPlayImageByIdAsBitMap(context.getApplicationContext(),
                    R.drawable.default_img, holder.headImg);
        }
        // Every field is set on both branches, empty text included, so a recycled row never keeps
        // the previous card's values.
        if (TextUtil.isValidate(list.get(position).nickname)) {
            holder.nameTv.setText(list.get(position).nickname);
        } else {
            holder.nameTv.setText("");
        }
        if (TextUtil.isValidate(list.get(position).signature)) {
            holder.signatureTv.setText(list.get(position).signature);
        } else {
            holder.signatureTv.setText("");
        }
        // Real users (is_real_user "1") show their own birthday age and region city name. The
        // result degrades step by step: with both it is "age·city", for example age 25 and city
        // Lyon give "25·Lyon"; then age alone, then city alone, then empty.
        if (list.get(position).is_real_user != null && list.get(position).is_real_user.equals("1")) {
            if (TextUtil.isValidate(list.get(position).birthday)
                    && list.get(position).region != null && list.get(position).region.city != null
                    && list.get(position).region.city.name != null) {// 年龄
                int age = TimeRender.getAge(list.get(position).birthday);
                holder.ageAndPlaceTv.setText(String.valueOf(age) + "·" + list.get(position).region
                        .city.name);
            } else if (TextUtil.isValidate(list.get(position).birthday)) {
                int age = TimeRender.getAge(list.get(position).birthday);
                holder.ageAndPlaceTv.setText(String.valueOf(age));
            } else if (list.get(position).region != null && list.get(position).region.city != null
                    && list.get(position).region.city.name != null) {
                holder.ageAndPlaceTv.setText(list.get(position).region.city.name);
            } else {
                holder.ageAndPlaceTv.setText("");
            }
        } else {
            // Other users show the city held in BaseActivity, which is the same for every such
            // card, combined with their own age in the same fallback order.
            if (TextUtil.isValidate(BaseActivity.city)) {// 地址
                if (TextUtil.isValidate(list.get(position).birthday)) {// 年龄·地址
                    // When that city ends with the R.string.city_name text, only its final
                    // character is dropped: a four-character city ending in it shows its first
                    // three characters.
                    if (BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))) {// 去掉城市名后缀
                        int age = TimeRender.getAge(list.get(position).birthday);
                        holder.ageAndPlaceTv.setText(String.valueOf(age) + "·" + BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
                    } else {
                        int age = TimeRender.getAge(list.get(position).birthday);
                        holder.ageAndPlaceTv.setText(String.valueOf(age) + "·" + BaseActivity.city);
                    }
                } else {
                    if (BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))) {// 去掉城市名后缀
                        holder.ageAndPlaceTv.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
                    } else {
                        holder.ageAndPlaceTv.setText(BaseActivity.city);
                    }
                }
            } else if (TextUtil.isValidate(list.get(position).birthday)) {// 没有地址的情况下只显示年龄
                int age = TimeRender.getAge(list.get(position).birthday);
                holder.ageAndPlaceTv.setText(String.valueOf(age));
            } else {
                holder.ageAndPlaceTv.setText("");
            }
        }

        // photo_num is shown as given, or "0" when it fails validation.
        if (TextUtil.isValidate(list.get(position).photo_num)) {// 图片数量
            holder.photoNumTv.setText(list.get(position).photo_num);
        } else {
            holder.photoNumTv.setText("0");
        }

        // A missing is_vip counts as not VIP.
        if ("1".equals(list.get(position).is_vip)) {// 是VIP会员
            holder.seniorMemberTv.setVisibility(View.VISIBLE);
        } else {
            holder.seniorMemberTv.setVisibility(View.GONE);
        }

        // Text and background switch together, so a recycled row cannot pair one state's text with
        // the other's background.
        if (TextUtil.isValidate(list.get(position).authentication)
                && list.get(position).authentication.equals("1")) {// 已认证
            holder.authenticationTv.setText(context.getResources().getString(R.string.authenticated));
            holder.authenticationTv.setBackground(context.getResources().getDrawable(R.drawable.shape_red_1_7dp));
        } else {
            holder.authenticationTv.setText(context.getResources().getString(R.string.unauthorized));
            holder.authenticationTv.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_7dp));
        }

        // 大拇指
        holder.likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the thumb red and shows the big like overlay, then swipes right 100 ms
                // later, so the overlay is on screen during that delay. A new listener is attached
                // on every bind, which replaces the one left from the row's previous card.
                GlideUtils.disPlayImageById(context.getApplicationContext(), R.drawable.home_like_red, holder.likeImg);
                GlideUtils.disPlayImageById(context.getApplicationContext(), R.drawable.ic_like_big, holder.bigLikeImg);
                holder.bigLikeImg.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        swipeView.swipeRight();
                    }
                }, 100);

            }
        });

        // 聊天
        holder.chatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否已认证
                CardListAdapter.this.curPosition = curPosition;
                // The position is stored before the request so handleMessage can find this card;
                // the dialog stays up until that reply is handled.
                LoadDialog.show(context);
                JsonUtils.myUserInfo(context, BaseActivity.userBean.token, Configs.ME_USER_INFO,
                        null, handler);
            }
        });

        // 取消
        holder.cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses bigLikeImg for the unlike icon and swipes left after the same 100 ms
                // delay.
                GlideUtils.disPlayImageById(context.getApplicationContext(), R.drawable.ic_unlike, holder.bigLikeImg);
                holder.bigLikeImg.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        swipeView.swipeLeft();
                    }
                }, 100);
            }
        });
        return convertView;
    }

    /**
     * 控件初始化
     *
     * @param convertView
     * @param holder
     */
    private void initView(View convertView, Holder holder) {
        // Every Holder field is looked up in the adapter_card_list layout, and getView uses each
        // of them, so an id missing from the layout leaves a null field that fails on first use.
        holder.headImg = (ImageView) convertView.findViewById(R.id.adapter_card_list_head_img);
        holder.nameTv = (TextView) convertView.findViewById(R.id.adapter_card_list_name_tv);
        holder.signatureTv = (TextView) convertView.findViewById(R.id.adapter_card_list_signature_tv);
        holder.ageAndPlaceTv = (TextView) convertView.findViewById(R.id.adapter_card_list_age_and_place_tv);
        holder.photoNumTv = (TextView) convertView.findViewById(R.id.adapter_card_list_photo_num_tv);
        holder.cancelImg = (ImageView) convertView.findViewById(R.id.adapter_card_list_cancel_img);
        holder.likeImg = (ImageView) convertView.findViewById(R.id.adapter_card_list_like_img);
        holder.chatImg = (ImageView) convertView.findViewById(R.id.adapter_card_list_chat_img);
        holder.bigLikeImg = (ImageView) convertView.findViewById(R.id.adapter_card_list_img);
        holder.seniorMemberTv = (TextView) convertView.findViewById(R.id.adapter_card_list_senior_member_tv);
        holder.authenticationTv = (TextView) convertView.findViewById(R.id.adapter_card_list_authentication_tv);
    }
}
