/*
 * Pages through the pictures of one member card. The card is taken from the static cardBean, and
 * its avatar, public photos and private photos become one list with a public flag, which the pager
 * adapter shows. A page listener keeps the "n/total" counter current. Like and cancel broadcast
 * "card_like" or "card_cancel" through NoticeObserver and then close the screen, as back does
 * without a broadcast.
 */
package com.welmetra.newpackage.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.ViewPhotosPageAdapter;
import com.welmetra.newpackage.bean.CardListBean;
import com.welmetra.newpackage.bean.ViewPhotosListBean;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one card from the near screen. Like and cancel close this screen and let the near
 * screen swipe the card ("card_like" / "card_cancel").
 */
public class ViewPhotoActivity extends BaseActivity {
    /** Set by NearFragment before this screen is opened. */
    public static CardListBean cardBean;

    @BindView(R.id.activity_view_photo_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.activity_view_photo_name_tv)
    public TextView nameTv;
    @BindView(R.id.activity_view_photo_num_tv)
    public TextView numTv;

    /**
     * Filled once in initView; its order is the page order.
     */
    private List<ViewPhotosListBean> photoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_photo);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        // Without a card there is nothing to show, so the screen closes before initView reads it.
        if (cardBean == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // Avatar first, then public photos, then private ones (shown to VIPs only by the adapter).
        if (TextUtil.isValidate(cardBean.avatar)) {
            addPhoto(cardBean.avatar, true);
        }
        if (cardBean.public_photos != null) {
            for (String photo : cardBean.public_photos) {
                addPhoto(photo, true);
            }
        }
        if (cardBean.private_photos != null) {
            for (String photo : cardBean.private_photos) {
                addPhoto(photo, false);
            }
        }
        // A nickname that fails TextUtil.isValidate is shown as blank.
        nameTv.setText(TextUtil.isValidate(cardBean.nickname) ? cardBean.nickname : "");
        viewPager.setAdapter(new ViewPhotosPageAdapter(photoList, this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // The first page raises no selection event, so the counter is set here. Example: an
        // avatar, two public photos and one private photo give four pages and the text "1/4".
        showNum(0);
    }

    private void addPhoto(String photo, boolean isPublic) {
        ViewPhotosListBean bean = new ViewPhotosListBean();
        bean.photo = photo;
        bean.is_public = isPublic;
        photoList.add(bean);
    }

    private void showNum(int position) {
        // position is 0-based and shown 1-based. With no photos the counter is empty rather than
        // "1/0".
        numTv.setText(photoList.isEmpty() ? "" : (position + 1) + "/" + photoList.size());
    }

    @OnClick(R.id.activity_view_photo_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_view_photo_like_img)
    public void likeOnclick() {
        // The broadcast comes before finish, so the near screen can act on this card while this
        // screen closes.
        NoticeObserver.getInstance().notifyObservers("card_like", "");
        finish();
    }

    @OnClick(R.id.activity_view_photo_cancel_img)
    public void cancelOnclick() {
        NoticeObserver.getInstance().notifyObservers("card_cancel", "");
        finish();
    }
}
