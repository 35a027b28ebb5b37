/*
 * Shows a stack of user cards that can be swiped, fetched from the server one page at a time for
 * the current location point. If no point is stored, it starts location first, and
 * getLocationSuccess sends the first card request. Server replies arrive on the handler as an
 * Object array of payload, status string and message. A right exit sends a follow request for that
 * card, while a left exit only logs. The chat button fetches the user's own profile, then either
 * asks for authentication or opens messaging with the top card's user. Notices keyed "card_cancel"
 * and "card_like" play the same swipe effects as the buttons.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.ImprovePersonalDataActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.MessageActivity;
import com.welmetra.newpackage.activity.ViewPhotoActivity;
import com.welmetra.newpackage.adapter.CardListAdapter;
import com.welmetra.newpackage.bean.CardListBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.flingswipe.SwipeFlingAdapterView;
import com.welmetra.newpackage.listener.EnterSetListener;
import com.welmetra.newpackage.listener.MyLocationListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.FastClickUtils;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.List;

/**
 * The fragment registers itself for the fling callbacks, item clicks, location results and notices
 * in initView. It unregisters the notice observer in onDestroyView.
 */
public class NearFragment extends Fragment
        implements SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener,
        MyLocationListener, NoticeObserver.Observer {

    /**
     * Root of the inflated layout, used to find the swipe view and, on destroy, to check whether
     * the shared swipe view still belongs to this layout.
     */
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.fragment_near_improve_personal_data_rl)
    public RelativeLayout improveDataRl;
    /**
     * This id is looked up in the fragment's own layout. likeImg uses the same id but is found
     * inside the top card's view instead.
     */
    @BindView(R.id.adapter_card_list_like_img)
    public ImageView likeButtonImg;
    @BindView(R.id.fragment_near_progressbar)
    public ProgressBar progressBar;
    @BindView(R.id.fragment_near_login_logo)
    public ImageView loginLogoImg;
    /**
     * Static, so the most recently created view is shared by every instance; onDestroyView clears
     * it.
     */
    public static SwipeFlingAdapterView swipeView;
    private MainActivity activity;
    /**
     * One-based page number sent with each card request. In this class it only grows, by one
     * before each follow-up request.
     */
    private int page = 1;
    private CardListAdapter adapter;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }
            LoadDialog.dismiss(activity);
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    // card list
                    case Configs.GET_CARD_INDEX:
                        // The page's cards are appended to the adapter. An empty or null page adds
                        // nothing, and the field keeps only the latest page.
                        list = (List<CardListBean>) obj[0];
                        if (list != null && list.size() > 0) {
                            adapter.addList(list);
                        }

                        break;
                    // follow
                    case Configs.FOLLOW:

                        break;
                    // own user info
                    case Configs.ME_USER_INFO:
                        List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                        if (userList != null && userList.size() > 0) {
                            UserBean.User user = userList.get(0);
                            // The fresh profile is saved and then read back, so
                            // BaseActivity.userBean is the stored copy from this point on.
                            BaseActivity.userBean.user = user;
                            UserInfoUtil.saveUserBean(activity, BaseActivity.userBean);
                            BaseActivity.userBean = UserInfoUtil.getUserBean(activity);
                            // An authentication value that is null or anything other than "1"
                            // shows the authentication popup. Otherwise messaging opens with the
                            // id of the card at adapter position 0, if that item is a
                            // CardListBean.
                            if (BaseActivity.userBean.user.authentication == null || !BaseActivity.userBean.user.authentication.equals("1")) {
                                activity.initAuthenticationPopWindow(LayoutInflater.from(activity).inflate(R.layout.fragment_near, null));
                            } else {
                                if (adapter != null && adapter.getItem(0) instanceof CardListBean) {
                                    Intent intent = new Intent(activity, MessageActivity.class);
                                    intent.putExtra("user_id", ((CardListBean) adapter.getItem(0)).id);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                        break;
                }
            } else {
                // A failed follow is ignored without any message. Every other failure is logged
                // and shown to the user as a toast with the server's message.
                if (msg.what == Configs.FOLLOW) {
                    return;
                }
                Log.d("ly", (String) obj[2]);
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };
    /**
     * Views of the current top card, looked up on first use and cached. removeFirstObjectInAdapter
     * clears them so the next card's views are found again.
     */
    private ImageView likeImg;
    private List<CardListBean> list;
    private ImageView bigLikeImg;
    /**
     * Drawable checks further down compare these fields by reference, so the setters run only when
     * a different drawable field is wanted.
     */
    @BindDrawable(R.drawable.home_like_red)
    public Drawable bigLikeDrawable;
    @BindDrawable(R.drawable.home_cancel)
    public Drawable unlikeDrawable;
    @BindDrawable(R.drawable.home_like_red)
    public Drawable homeLikeRedDrawable;
    @BindDrawable(R.drawable.home_like_gray)
    public Drawable homeLikeDrawable;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_near, null);
        // The unbinder is kept so onDestroyView can clear the bound fields and listeners.
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        activity = (MainActivity) getActivity();
        refreshSwipeView();

        // The adapter is created and set only if the swipe view was found in this layout.
        if (swipeView != null) {
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(this);
            swipeView.setOnItemClickListener(this);
            adapter = new CardListAdapter(activity);
            swipeView.setAdapter(adapter);
        }
        // The location listener is set before initLocation might be called, so the result comes
        // back to this fragment.
        activity.setMyLocationListener(this);
        if (TextUtil.isValidate(BaseActivity.point)) {
            // A point stored earlier is reused. Without one, the request waits for
            // getLocationSuccess.
            cardRequest();
        } else {
            activity.initLocation(true);
        }
    }

    private void refreshSwipeView() {
        swipeView = view.findViewById(R.id.fragment_near_swipe_view);
    }

    private void cardRequest() {
        LoadDialog.show(activity);
        // The point is sent with the page number as a string, and the reply comes back as
        // GET_CARD_INDEX.
        JsonUtils.getCardIndex(activity, BaseActivity.userBean.token, BaseActivity.point,
                String.valueOf(page), Configs.GET_CARD_INDEX, null, handler);
    }

    private void followRequest(String userId) {
        JsonUtils.follow(activity, BaseActivity.userBean.token, userId,
                Configs.FOLLOW, null, handler);
    }

    @OnClick(2131296722)
    public void cancelOnclick() {
        // Shows the cancel image on the top card, then posts the left swipe 100 ms later so the
        // image shows before the card leaves. onDestroyView drops the swipe if it is still
        // pending.
        GlideUtils.disPlayImageById(activity.getApplicationContext(), R.drawable.home_cancel,
                swipeView.getSelectedView().findViewById(R.id.adapter_card_list_img));
        swipeView.getSelectedView().findViewById(R.id.adapter_card_list_img).setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.swipeLeft();
            }
        }, 100);
    }

    @OnClick(R.id.adapter_card_list_chat_img)
    public void chatOnclick() {
        LoadDialog.show(activity);
        // Whether chat opens is decided in the ME_USER_INFO branch of the handler, once the fresh
        // profile arrives.
        JsonUtils.myUserInfo(activity, BaseActivity.userBean.token, Configs.ME_USER_INFO, null, handler);
    }

    @OnClick(R.id.adapter_card_list_like_img)
    public void likeOnclick() {
        // Like cancelOnclick, but it also turns the like button red. The right swipe that follows
        // leads to onRightCardExit and its follow request.
        GlideUtils.disPlayImageById(activity.getApplicationContext(), R.drawable.home_like_red,
                swipeView.getSelectedView().findViewById(R.id.adapter_card_list_img));
        likeButtonImg.setImageDrawable(homeLikeRedDrawable);
        swipeView.getSelectedView().findViewById(R.id.adapter_card_list_img).setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.swipeRight();
            }
        }, 100);
    }

    @OnClick(R.id.fragment_near_improve_personal_data_rl)
    public void improvePersonalDataOnclick() {
        activity.intentActivity(ImprovePersonalDataActivity.class);
    }

    // 快速点击
    public void initFastClickPopWindow() {
        // Builds a full-screen popup and stores it in activity.popupWindow, replacing any popup
        // held there. Outside touches do not close it; the known_tv button does.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_view_fast_click, null);
        TextView knownTv = view.findViewById(R.id.known_tv);
        activity.popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        activity.popupWindow.setContentView(view);
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.setClippingEnabled(false);
        activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        activity.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        activity.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // MATCH_PARENT on both sides with NO_GRAVITY at offset 0,0 lets the popup cover the whole
        // window.
        activity.popupWindow.showAtLocation(LayoutInflater.from(activity).inflate(R.layout.fragment_near, null), Gravity.NO_GRAVITY, 0, 0);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        knownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity.popupWindow != null) {
                    activity.popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // After this call the bound fields, likeButtonImg among them, are null until the next
        // onCreateView.
        unbinder.unbind();
        NoticeObserver.getInstance().removeObserver(this);
        // The shared swipe view is let go with this view, unless a newer view has taken its
        // place; the swipes and replies still pending here would need it.
        handler.removeCallbacksAndMessages(null);
        if (swipeView == view.findViewById(R.id.fragment_near_swipe_view)) {
            swipeView = null;
        }
        super.onDestroyView();
    }


    @Override
    public void removeFirstObjectInAdapter() {
        Log.d("ly", "removeFirstObjectInAdapter");
        likeButtonImg.setImageDrawable(homeLikeDrawable);
        likeImg = null;
        bigLikeImg = null;
        adapter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object object) {
        Log.d("ly", "onLeftCardExit");
    }

    @Override
    public void onRightCardExit(Object object) {
        Log.d("ly", "onRightCardExit");
        // A successful follow is ignored and a failed one stays silent, as the handler shows.
        followRequest(((CardListBean) object).id);
        // 快速点击
        if (!FastClickUtils.isClickAllowed()) {
            initFastClickPopWindow();
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Only a count of exactly 3 loads more. For example, with page at 1, a report of 3
        // remaining cards sets page to 2 and requests it, while a report of 4 or 2 does nothing.
        if (itemsInAdapter == 3) {
            page++;
            cardRequest();
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent, float scale) {
        // A new identity matrix is built on each call, so the scale is never compounded across
        // calls.
        Matrix matrix = new Matrix();

        // The card views are looked up once per top card. After that, each scroll event reuses the
        // cached references.
        if (likeImg == null) {
            likeImg = swipeView.getSelectedView().findViewById(R.id.adapter_card_list_like_img);
        }
        if (bigLikeImg == null) {
            bigLikeImg = swipeView.getSelectedView().findViewById(R.id.adapter_card_list_img);
        }
        if (bigLikeImg.getVisibility() == View.INVISIBLE) {
            bigLikeImg.setVisibility(View.VISIBLE);
        }
        // The sign of scale picks the direction: positive means like, negative means cancel, zero
        // means at rest. For example, 0.7 turns both like icons red and shows the like image at
        // 0.7 size. At 0.3 the icons stay gray while the like image is shown at 0.3. At -0.3 the
        // cancel image is shown at 0.3 and the icons are left as they were.
        if (scale > 0) {
            if (scale > 0.5f) {
                if (likeImg.getDrawable() != homeLikeRedDrawable) {
                    likeImg.setImageDrawable(homeLikeRedDrawable);
                    likeButtonImg.setImageDrawable(homeLikeRedDrawable);
                }
            } else {
                if (likeImg.getDrawable() != homeLikeDrawable) {
                    likeImg.setImageDrawable(homeLikeDrawable);
                    likeButtonImg.setImageDrawable(homeLikeDrawable);
                }
            }
            if (bigLikeImg.getDrawable() != null) {
                if (bigLikeImg.getDrawable() != bigLikeDrawable) {
                    bigLikeImg.setImageDrawable(bigLikeDrawable);
                }
            } else {
                bigLikeImg.setImageDrawable(bigLikeDrawable);
            }
        } else if (scale == 0) {
            if (likeImg.getDrawable() != homeLikeDrawable) {
                likeImg.setImageDrawable(homeLikeDrawable);
                likeButtonImg.setImageDrawable(homeLikeDrawable);
            }
        } else {
            if (bigLikeImg.getDrawable() != null) {
                if (bigLikeImg.getDrawable() != unlikeDrawable) {
                    bigLikeImg.setImageDrawable(unlikeDrawable);
                }
            } else {
                bigLikeImg.setImageDrawable(unlikeDrawable);
            }
        }
        // Math.abs gives the same size for both directions, so -0.4 and 0.4 both scale the image
        // to 0.4 around its pivot.
        matrix.postScale(Math.abs(scale), Math.abs(scale), bigLikeImg.getPivotX(),
                bigLikeImg.getPivotY());
        bigLikeImg.setImageMatrix(matrix);
    }

    @Override
    public void getLocationSuccess(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // The point is longitude then latitude, joined by one space. For example, longitude
            // 116.4 and latitude 39.9 give "116.4 39.9".
            BaseActivity.point = String.valueOf(amapLocation.getLongitude()) + " " + String.valueOf(amapLocation.getLatitude());
            BaseActivity.city = amapLocation.getCity();
            cardRequest();
        }
    }

    /**
     * Set when the user goes to settings from the location-failure popup. On the next onResume,
     * location is tried again once and the flag is cleared.
     */
    private boolean isEnterSet = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isEnterSet) {
            isEnterSet = false;
            activity.initLocation(true);
        }
    }

    @Override
    public void getLocationFail(AMapLocation amapLocation) {
        // The popup is offered again on each failure, and choosing settings only sets the flag.
        activity.initSetPopWindow(LayoutInflater.from(activity).inflate(R.layout.fragment_search_state, null)
                , new EnterSetListener() {
                    @Override
                    public void enterSet() {
                        isEnterSet = true;
                    }
                });
    }

    @Override
    public void onItemClicked(MotionEvent event, View view, Object o) {
        // The clicked card reaches ViewPhotoActivity through a static field that is set before the
        // activity starts.
        ViewPhotoActivity.cardBean = (CardListBean) o;
        activity.intentActivity(ViewPhotoActivity.class);
    }

    @Override
    public <T> void update(String key, T value) {
        // Each key plays the matching button's effect on the big image and then swipes after 500
        // ms instead of 100 ms. Keys other than these two are ignored.
        if (key.equals("card_cancel")) {
            if (bigLikeImg == null) {
                bigLikeImg = swipeView.getSelectedView().findViewById(R.id.adapter_card_list_img);
            }
            if (bigLikeImg.getVisibility() == View.INVISIBLE) {
                bigLikeImg.setVisibility(View.VISIBLE);
            }
            if (bigLikeImg.getDrawable() != null) {
                if (bigLikeImg.getDrawable() != unlikeDrawable) {
                    bigLikeImg.setImageDrawable(unlikeDrawable);
                }
            } else {
                bigLikeImg.setImageDrawable(unlikeDrawable);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeView.swipeLeft();
                }
            }, 500);
        } else if (key.equals("card_like")) {
            if (likeImg == null) {
                likeImg = swipeView.getSelectedView().findViewById(R.id.adapter_card_list_like_img);
            }
            if (bigLikeImg == null) {
                bigLikeImg = swipeView.getSelectedView().findViewById(R.id.adapter_card_list_img);
            }
            if (bigLikeImg.getVisibility() == View.INVISIBLE) {
                bigLikeImg.setVisibility(View.VISIBLE);
            }
            if (bigLikeImg.getDrawable() != null) {
                if (bigLikeImg.getDrawable() != bigLikeDrawable) {
                    bigLikeImg.setImageDrawable(bigLikeDrawable);
                }
            } else {
                bigLikeImg.setImageDrawable(bigLikeDrawable);
            }
            // Unlike likeOnclick, this path also turns the small like icon inside the card red.
            if (likeImg.getDrawable() != homeLikeRedDrawable) {
                likeImg.setImageDrawable(homeLikeRedDrawable);
            }
            // Unlike onScroll, this path tolerates likeButtonImg being null.
            if (likeButtonImg != null) {
                likeButtonImg.setImageDrawable(homeLikeRedDrawable);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeView.swipeRight();
                }
            }, 500);
        }
    }
}
