/*
 * Lets the user edit advanced search filters (sex, distance, age range, height range and eight
 * choice fields) and save them into the user's stored search parameters. onCreate builds the
 * screen, starts a location request and fills the controls from the saved parameter bean, or from
 * defaults when there is none. Labels for the choice fields need the select config, which is
 * either already held or fetched asynchronously and applied through the handler. Taps on choice
 * rows open a popup list, and popFlag tells onItemClick which field the picked entry belongs to.
 * The next button requires a location point, folds the bar values into the bean, persists it,
 * notifies observers and finishes.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.ChooseSelectListAdapter;
import com.welmetra.newpackage.bean.SearchParameterBean;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.listener.EnterSetListener;
import com.welmetra.newpackage.listener.MyLocationListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.XListView;

import java.util.List;

public class AdvancedSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, MyLocationListener {

    @BindView(R.id.activity_advanced_search_man_img)
    public ImageView manImg;
    @BindView(R.id.activity_advanced_search_woman_img)
    public ImageView womanImg;
    @BindView(R.id.activity_advanced_search_both_img)
    public ImageView bothImg;

    @BindView(R.id.activity_advanced_search_weight_tv)
    public TextView weightTv;
    @BindView(R.id.activity_advanced_search_race_tv)
    public TextView raceTv;
    @BindView(R.id.activity_advanced_search_hair_color_tv)
    public TextView hairColorTv;
    @BindView(R.id.activity_advanced_search_smoke_tv)
    public TextView smokeTv;
    @BindView(R.id.activity_advanced_search_drink_tv)
    public TextView drinkTv;
    @BindView(R.id.activity_advanced_search_marriage_tv)
    public TextView marriageTv;
    @BindView(R.id.activity_advanced_search_children_tv)
    public TextView childrenTv;
    @BindView(R.id.activity_advanced_search_education_tv)
    public TextView educationTv;

    @BindView(R.id.activity_advanced_progress_seek_bar)
    public SeekBar seekBar;
    @BindView(R.id.activity_advanced_age_range_seek_bar)
    public RangeSeekBar ageRangeSeekBar;
    @BindView(R.id.activity_advanced_height_range_seek_bar)
    public RangeSeekBar heightRangeSeekBar;

    @BindView(R.id.activity_advanced_age_min_tv)
    public TextView ageMinTv;
    @BindView(R.id.activity_advanced_age_max_tv)
    public TextView ageMaxTv;
    @BindView(R.id.activity_advanced_height_min_tv)
    public TextView heightMinTv;
    @BindView(R.id.activity_advanced_height_max_tv)
    public TextView heightMaxTv;

    @BindDrawable(R.drawable.switch_open)
    public Drawable openDrawable;
    @BindDrawable(R.drawable.switch_close)
    public Drawable closeDrawable;

    @BindString(R.string.children)
    public String childrenStr;
    @BindString(R.string.choose_hair_color)
    public String chooseHairColorStr;
    @BindString(R.string.choose_race)
    public String chooseRaceStr;
    @BindString(R.string.choose_weight)
    public String chooseWeightStr;
    @BindString(R.string.drink)
    public String drinkStr;
    @BindString(R.string.education)
    public String educationStr;
    @BindString(R.string.marriage)
    public String marriageStr;
    @BindString(R.string.max_cm)
    public String maxCmStr;
    @BindString(R.string.smoke)
    public String smokeStr;
    @BindString(R.string.cm)
    public String cmStr;
    @BindString(R.string.years_old)
    public String yearsStr;

    private ChooseSelectListAdapter adapter;
    /**
     * Entries shown by the currently open choice popup; onItemClick indexes into this same list,
     * so it must not change while the popup is showing.
     */
    private List<SelectConfigBean.ValueBean> chooseList;
    /**
     * Working copy of the search filters that the controls edit. It starts as the user's saved
     * bean, or a fresh default bean when none is saved, and is stored back only in nextOnclick.
     */
    private SearchParameterBean parameterBean;

    /**
     * Identifies the field the open popup edits: 1 body type, 2 race, 3 hair color, 4 smoke, 5
     * drink, 6 marriage, 7 child, 8 education.
     */
    private int popFlag = 1;
    /**
     * Distance in kilometres, matching the seek bar; it is multiplied by 1000 whenever it is
     * written into the bean.
     */
    private static final int defaultDistance = 100;
    private static final int defaultMinAge = 18;
    private static final int defaultMaxAge = 60;
    /**
     * These two are used where config height values are expected (the default bean and the
     * nextOnclick fallback), not centimetres like 137 and 213.
     */
    private static final int defaultMinHeight = 1;
    private static final int defaultMaxHeight = 77;

    /**
     * -1 means the user has not changed that control, and nextOnclick then keeps the bean's
     * existing value. ageMax and heightMax are only written together with their min, so
     * nextOnclick checks only the min fields.
     */
    private int distanceProgress = -1;
    private int ageMin = -1;
    private int ageMax = -1;
    private int heightMin = -1;
    private int heightMax = -1;

    /**
     * Set when the user goes to settings from the location prompt, so that onResume retries
     * location once on return.
     */
    private boolean isEnterSet = false;


    /**
     * Receives the select-config result. msg.obj is an Object[] holding the result list at index
     * 0, a status string at index 1 and an error message at index 2, and status "1" means success.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply can arrive after the screen is closing; returning here avoids touching
            // views or the dialog then.
            if (isFinishing()) {
                return;
            }
            // Closes the loading dialog that initSet opened before starting the request, on both
            // success and failure.
            LoadDialog.dismiss(context);
            Object object[] = (Object[]) msg.obj;
            String status = (String) object[1];
            if (status.equals("1")) {
                if (msg.what == Configs.GET_SELECT_CONFIG) {
                    // Only the first config in the returned list is kept; the choice labels are
                    // then filled from it.
                    configBean = ((List<SelectConfigBean>) object[0]).get(0);
                    initListData();
                }
            } else {
                ToastUtil.showToast(context, (String) object[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base onCreate already runs with this
        // content view in place.
        setContentView(R.layout.activity_advanced_search);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        // May be null when nothing was saved; initSet handles that case by building a default
        // bean.
        parameterBean = userBean.searchParameterBean;

        // The bars start at the defaults 18–60 years and 137–213 cm. The range listener ignores
        // changes with isFromUser false, so ageMin and heightMin stay -1 unless the user drags.
        ageRangeSeekBar.setValue(defaultMinAge, defaultMaxAge);
        ageRangeSeekBar.setOnRangeChangedListener(onRangeChangedListener);
        heightRangeSeekBar.setValue(137, 213);
        heightRangeSeekBar.setOnRangeChangedListener(onRangeChangedListener);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // This also fires onProgressChanged, so distanceProgress becomes 100 here rather than
        // staying -1; initSet then moves the bar to a saved distance.
        seekBar.setProgress(defaultDistance);

        // The listener is registered before initLocation so the success or failure callback
        // reaches this activity.
        setMyLocationListener(this);
        initLocation(true);
        // initSet runs last so saved values overwrite the defaults just applied.
        initSet();
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Records every change, including programmatic ones from setProgress, so nextOnclick
            // always sees the bar's current kilometres.
            distanceProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Shared by both range bars and told apart by view id. Values are truncated to int, so 24.8
     * becomes 24, and the matching labels are updated.
     */
    private OnRangeChangedListener onRangeChangedListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            if (view.getId() == R.id.activity_advanced_age_range_seek_bar) {
                if (isFromUser) {
                    ageMin = (int) leftValue;
                    ageMax = (int) rightValue;
                    ageMinTv.setText(ageMin + yearsStr);
                    // the top of the age range means "no upper limit"
                    if (ageMax == 60) {
                        // Dragging to 25–60 saves age "25_100", the same open upper bound the
                        // default bean uses.
                        ageMax = 100;
                        ageMaxTv.setText("60+ " + yearsStr);
                    } else {
                        ageMaxTv.setText(ageMax + yearsStr);
                    }
                }
            } else if (view.getId() == R.id.activity_advanced_height_range_seek_bar) {
                if (isFromUser) {
                    // Height is kept here in centimetres as shown on the bar; nextOnclick converts
                    // it to config values.
                    heightMin = (int) leftValue;
                    heightMax = (int) rightValue;
                    heightMinTv.setText(heightMin + cmStr);
                    heightMaxTv.setText(heightMax + cmStr);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
    };

    /**
     * Builds and shows a full-screen focusable popup listing chooseList under the given title.
     * Callers must set chooseList first; the popup is kept in the inherited popupWindow field so
     * onItemClick can dismiss it.
     */
    public void initChooseListPopup(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);

        TextView titleTv = view.findViewById(R.id.pop_view_choose_place_title_tv);
        titleTv.setText(title);

        XListView xListView = view.findViewById(R.id.pop_view_choose_listView);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
        // The adapter gets chooseList as it is at this moment; a later popup builds a new adapter
        // over whatever list is set then.
        adapter = new ChooseSelectListAdapter(this, chooseList);
        xListView.setAdapter(adapter);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // A non-null background drawable is what lets outside touches dismiss a PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_choose_place, null);
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    //初始化默认设置
    private void initSet() {
        // With no saved bean, defaultSet resets the UI and creates a fresh bean, so parameterBean
        // is never null after this method.
        if (parameterBean == null) {
            defaultSet();
            return;
        }
        // Sex codes are "1" man, "2" woman and "3" both. An empty or unknown value leaves the
        // switch images as they are.
        if (TextUtil.isValidate(parameterBean.sex)) {
            if (parameterBean.sex.equals("1")) {
                manImg.setImageDrawable(openDrawable);
                womanImg.setImageDrawable(closeDrawable);
                bothImg.setImageDrawable(closeDrawable);
            } else if (parameterBean.sex.equals("2")) {
                manImg.setImageDrawable(closeDrawable);
                womanImg.setImageDrawable(openDrawable);
                bothImg.setImageDrawable(closeDrawable);
            } else if (parameterBean.sex.equals("3")) {
                manImg.setImageDrawable(closeDrawable);
                womanImg.setImageDrawable(closeDrawable);
                bothImg.setImageDrawable(openDrawable);
            }
        }


        // The distance is stored in metres; the bar shows kilometres.
        if (TextUtil.isValidate(parameterBean.distance)) {
            // For example "50000" moves the bar to 50, and the seek listener then sets
            // distanceProgress to 50.
            seekBar.setProgress(Integer.valueOf(parameterBean.distance) / 1000);
        }

        if (TextUtil.isValidate(parameterBean.age)) {
            try {
                // Age is stored as "min_max", for example "18_100". Values without exactly two
                // parts are ignored, and parse errors are caught and logged.
                String ages[] = parameterBean.age.split("_");
                if (ages.length == 2) {
                    ageRangeSeekBar.setValue(Integer.valueOf(ages[0]), Integer.valueOf(ages[1]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Choice labels need the config. Reuse it if already held; otherwise fetch it with a
        // loading dialog, and the handler calls initListData on success.
        if (configBean != null) {
            initListData();
        } else {
            LoadDialog.show(context);
            JsonUtils.getSelectConfig(context, Configs.GET_SELECT_CONFIG, null, handler);
        }
    }

    @OnClick(R.id.activity_advanced_search_man_img)
    public void manOnclick() {
        // The comparison is by Drawable instance. It works because every switch image is only ever
        // set to openDrawable or closeDrawable.
        if (manImg.getDrawable() == closeDrawable) {
            parameterBean.sex = "1";
            manImg.setImageDrawable(openDrawable);
            womanImg.setImageDrawable(closeDrawable);
            bothImg.setImageDrawable(closeDrawable);
        } else {
            manImg.setImageDrawable(closeDrawable);
            // Tapping the selected switch clears sex to "", meaning no sex filter; the other two
            // switches are already closed.
            parameterBean.sex = "";
        }
    }

    @OnClick(R.id.activity_advanced_search_woman_img)
    public void womanOnclick() {
        if (womanImg.getDrawable() == closeDrawable) {
            parameterBean.sex = "2";
            manImg.setImageDrawable(closeDrawable);
            womanImg.setImageDrawable(openDrawable);
            bothImg.setImageDrawable(closeDrawable);
        } else {
            womanImg.setImageDrawable(closeDrawable);
            parameterBean.sex = "";
        }
    }

    @OnClick(R.id.activity_advanced_search_both_img)
    public void bothOnclick() {
        if (bothImg.getDrawable() == closeDrawable) {
            parameterBean.sex = "3";
            manImg.setImageDrawable(closeDrawable);
            womanImg.setImageDrawable(closeDrawable);
            bothImg.setImageDrawable(openDrawable);
        } else {
            bothImg.setImageDrawable(closeDrawable);
            parameterBean.sex = "";
        }
    }

    /**
     * Turns the stored config codes in the bean into what the screen shows. Requires configBean to
     * be non-null, which both callers ensure. For each field, "0" or an invalid value counts as
     * unset, and a code with no matching config entry leaves its label unchanged.
     */
    private void initListData() {

        // Height is stored as two config values "v1_v2". Each is mapped to its config text in
        // centimetres to place the bar, falling back to 137 or 213 when no entry matches. For
        // example, value "5" with text "150" puts the left thumb at 150.
        if (TextUtil.isValidate(parameterBean.height) && !"0".equals(parameterBean.height)) {
            try {
                String height[] = parameterBean.height.split("_");
                if (height.length == 2) {
                    int h1 = 137;
                    int h2 = 213;
                    // The loop does not stop at a match, so if codes repeat, the last matching
                    // entry wins.
                    for (SelectConfigBean.ValueBean valueBean : configBean.height) {
                        if (height[0].equals(valueBean.value)) {
                            h1 = Integer.valueOf(valueBean.text);
                        }
                    }
                    for (SelectConfigBean.ValueBean valueBean : configBean.height) {
                        if (height[1].equals(valueBean.value)) {
                            h2 = Integer.valueOf(valueBean.text);
                        }
                    }
                    heightRangeSeekBar.setValue(h1, h2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the config text whose value equals the stored body type code; the same pattern
        // repeats for each field below.
        if (TextUtil.isValidate(parameterBean.body_type) && !"0".equals(parameterBean.body_type)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.body_type) {
                if (parameterBean.body_type.equals(valueBean.value)) {
                    weightTv.setText(valueBean.text);
                }
            }
        }

        if (TextUtil.isValidate(parameterBean.race) && !"0".equals(parameterBean.race)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.race) {
                if (parameterBean.race.equals(valueBean.value)) {
                    raceTv.setText(valueBean.text);
                }
            }
        }
        if (TextUtil.isValidate(parameterBean.hair_color) && !"0".equals(parameterBean.hair_color)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.hair_color) {
                if (parameterBean.hair_color.equals(valueBean.value)) {
                    hairColorTv.setText(valueBean.text);
                }
            }
        }
        if (TextUtil.isValidate(parameterBean.smoke) && !"0".equals(parameterBean.smoke)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.smoke) {
                if (parameterBean.smoke.equals(valueBean.value)) {
                    smokeTv.setText(valueBean.text);
                }
            }
        }
        if (TextUtil.isValidate(parameterBean.drink) && !"0".equals(parameterBean.drink)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.drink) {
                if (parameterBean.drink.equals(valueBean.value)) {
                    drinkTv.setText(valueBean.text);
                }
            }
        }
        if (TextUtil.isValidate(parameterBean.marriage) && !"0".equals(parameterBean.marriage)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.marriage) {
                if (parameterBean.marriage.equals(valueBean.value)) {
                    marriageTv.setText(valueBean.text);
                }
            }
        }
        if (TextUtil.isValidate(parameterBean.child) && !"0".equals(parameterBean.child)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.child) {
                if (parameterBean.child.equals(valueBean.value)) {
                    childrenTv.setText(valueBean.text);
                }
            }
        }
        if (TextUtil.isValidate(parameterBean.education) && !"0".equals(parameterBean.education)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.education) {
                if (parameterBean.education.equals(valueBean.value)) {
                    educationTv.setText(valueBean.text);
                }
            }
        }


    }

    /**
     * Resets every control to its default and replaces parameterBean with a fresh default bean.
     * The user's saved bean is not modified; nothing is stored until nextOnclick.
     */
    private void defaultSet() {
        manImg.setImageDrawable(closeDrawable);
        womanImg.setImageDrawable(closeDrawable);
        bothImg.setImageDrawable(closeDrawable);
        weightTv.setText("");
        raceTv.setText("");
        hairColorTv.setText("");
        smokeTv.setText("");
        drinkTv.setText("");
        marriageTv.setText("");
        childrenTv.setText("");
        educationTv.setText("");
        seekBar.setProgress(defaultDistance);
        ageRangeSeekBar.setValue(defaultMinAge, defaultMaxAge);
        ageMinTv.setText(defaultMinAge + yearsStr);
        ageMaxTv.setText("60+ " + yearsStr);
        heightRangeSeekBar.setValue(137, 213);
        heightMinTv.setText("137" + cmStr);
        heightMaxTv.setText("213" + cmStr);

        // The setProgress call above fires the seek listener and sets distanceProgress to 100.
        // Resetting to -1 afterwards makes nextOnclick keep the bean's default distance instead.
        distanceProgress = -1;
        ageMin = -1;
        ageMax = -1;
        heightMin = -1;
        heightMax = -1;
        resetParameterBean();
    }


    //初始化搜索参数
    private void resetParameterBean() {
        // A new object rather than clearing the old one, so the saved bean held by userBean stays
        // untouched until the user confirms.
        parameterBean = new SearchParameterBean();
        parameterBean.distance = String.valueOf(defaultDistance * 1000);
        parameterBean.sex = "";
        // An upper age of 100 is the "60+" (no upper limit) value the age bar produces at its top.
        parameterBean.age = defaultMinAge + "_100";
        // Gives "1_77" in config height values, the full range that nextOnclick also falls back
        // to.
        parameterBean.height = defaultMinHeight + "_" + defaultMaxHeight;
        parameterBean.body_type = null;
        parameterBean.race = null;
        parameterBean.hair_color = null;
        parameterBean.smoke = null;
        parameterBean.drink = null;
        parameterBean.marriage = null;
        parameterBean.child = null;
        parameterBean.education = null;
        // Takes the current location point, which may still be unset here; getLocationSuccess
        // fills it in later.
        parameterBean.point = point;
    }

    @OnClick(R.id.activity_advanced_search_back_rl)
    public void backOnclick() {
        finish();
    }

    //重制
    @OnClick(R.id.activity_advanced_search_reset_tv)
    public void resetOnclick() {
        defaultSet();
    }

    @OnClick(R.id.activity_advanced_search_weight_rl)
    public void weightRlOnclick() {
        // Choice rows do nothing until the config has loaded or when it lacks that list.
        if (configBean == null || configBean.body_type == null) {
            return;
        }
        chooseList = configBean.body_type;
        initChooseListPopup(chooseWeightStr);
        // Setting popFlag after showing the popup is fine, because onItemClick only runs on a
        // later user tap.
        popFlag = 1;
    }

    @OnClick(R.id.activity_advanced_search_race_rl)
    public void raceRlOnclick() {
        if (configBean == null || configBean.race == null) {
            return;
        }
        chooseList = configBean.race;
        initChooseListPopup(chooseRaceStr);
        popFlag = 2;
    }

    @OnClick(R.id.activity_advanced_search_hair_color_rl)
    public void hairColorRlOnclick() {
        if (configBean == null || configBean.hair_color == null) {
            return;
        }
        chooseList = configBean.hair_color;
        initChooseListPopup(chooseHairColorStr);
        popFlag = 3;
    }

    @OnClick(R.id.activity_advanced_search_smoke_rl)
    public void smokeRlOnclick() {
        if (configBean == null || configBean.smoke == null) {
            return;
        }
        chooseList = configBean.smoke;
        initChooseListPopup(smokeStr);
        popFlag = 4;
    }

    @OnClick(R.id.activity_advanced_search_drink_rl)
    public void drinkRlOnclick() {
        if (configBean == null || configBean.drink == null) {
            return;
        }
        chooseList = configBean.drink;
        initChooseListPopup(drinkStr);
        popFlag = 5;
    }

    @OnClick(R.id.activity_advanced_search_marriage_rl)
    public void marriageRlOnclick() {
        if (configBean == null || configBean.marriage == null) {
            return;
        }
        chooseList = configBean.marriage;
        initChooseListPopup(marriageStr);
        popFlag = 6;
    }

    @OnClick(R.id.activity_advanced_search_children_rl)
    public void childrenRlOnclick() {
        if (configBean == null || configBean.child == null) {
            return;
        }
        chooseList = configBean.child;
        initChooseListPopup(childrenStr);
        popFlag = 7;
    }

    @OnClick(R.id.activity_advanced_search_education_rl)
    public void educationRlOnclick() {
        if (configBean == null || configBean.education == null) {
            return;
        }
        chooseList = configBean.education;
        initChooseListPopup(educationStr);
        popFlag = 8;
    }

    @OnClick(R.id.activity_advanced_search_next)
    public void nextOnclick() {
        // A location point is required before saving. Without one, the settings prompt opens and
        // nothing is saved.
        if (!TextUtil.isValidate(parameterBean.point)) {
            openSetPopWindow();
            return;
        }
        // For example progress 50 is saved as distance "50000".
        if (distanceProgress != -1) {
            parameterBean.distance = String.valueOf(distanceProgress * 1000);
        }
        if (ageMin != -1) {
            parameterBean.age = ageMin + "_" + ageMax;
        }
        if (heightMin != -1) {
            // Heights go back from centimetres to config values by matching the config text, for
            // example text "150" with value "5" gives 5. Ends without a match, or with no config
            // loaded, fall back to the full range.
            int h1 = defaultMinHeight;
            int h2 = defaultMaxHeight;
            if (configBean != null) {
                for (SelectConfigBean.ValueBean valueBean : configBean.height) {
                    if (valueBean.text.equals(String.valueOf(heightMin))) {
                        h1 = Integer.valueOf(valueBean.value);
                    }
                }
                for (SelectConfigBean.ValueBean valueBean : configBean.height) {
                    if (valueBean.text.equals(String.valueOf(heightMax))) {
                        h2 = Integer.valueOf(valueBean.value);
                    }
                }
            }
            parameterBean.height = h1 + "_" + h2;
        }

        // Persists the edited bean, then reloads userBean from storage so the in-memory user
        // matches what was saved.
        userBean.searchParameterBean = parameterBean;
        UserInfoUtil.saveUserBean(context, userBean);
        userBean = UserInfoUtil.getUserBean(context);
        // Observers listening for "advanced_search" are told the filters changed before the screen
        // closes.
        NoticeObserver.getInstance().notifyObservers("advanced_search", "");
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (popFlag) {
            case 1:
                // position - 1 treats list row 0 as a non-data row, so the first config entry is
                // at position 1.
                weightTv.setText(chooseList.get(position - 1).text);
                parameterBean.body_type = chooseList.get(position - 1).value;
                break;
            case 2:
                raceTv.setText(chooseList.get(position - 1).text);
                parameterBean.race = chooseList.get(position - 1).value;
                break;
            case 3:
                hairColorTv.setText(chooseList.get(position - 1).text);
                parameterBean.hair_color = chooseList.get(position - 1).value;
                break;
            case 4:
                smokeTv.setText(chooseList.get(position - 1).text);
                parameterBean.smoke = chooseList.get(position - 1).value;
                break;
            case 5:
                drinkTv.setText(chooseList.get(position - 1).text);
                parameterBean.drink = chooseList.get(position - 1).value;
                break;
            case 6:
                marriageTv.setText(chooseList.get(position - 1).text);
                parameterBean.marriage = chooseList.get(position - 1).value;
                break;
            case 7:
                childrenTv.setText(chooseList.get(position - 1).text);
                parameterBean.child = chooseList.get(position - 1).value;
                break;
            case 8:
                educationTv.setText(chooseList.get(position - 1).text);
                parameterBean.education = chooseList.get(position - 1).value;
                break;
        }

        // The popup is closed after every pick, including when popFlag matches no case.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    @Override
    public void getLocationSuccess(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // The point is longitude then latitude separated by a space. It is also written to the
            // bean so nextOnclick's location check passes.
            point = String.valueOf(aMapLocation.getLongitude()) + " " + String.valueOf(aMapLocation.getLatitude());
            city = aMapLocation.getCity();
            parameterBean.point = point;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is retried only on the first resume after the user went to settings; the flag
        // is cleared so later resumes do not repeat it.
        if (isEnterSet) {
            isEnterSet = false;
            initLocation(true);
        }
    }

    @Override
    public void getLocationFail(AMapLocation aMapLocation) {
        // A failed location shows the same settings prompt that nextOnclick uses.
        openSetPopWindow();
    }

    private void openSetPopWindow() {
        // A fresh copy of this screen's layout is inflated only to pass as the popup's root view.
        View rootview = LayoutInflater.from(AdvancedSearchActivity.this).inflate(R.layout.activity_advanced_search, null);
        initSetPopWindow(rootview, new EnterSetListener() {
            @Override
            public void enterSet() {
                // Marks that settings were opened, so onResume retries location when the user
                // comes back.
                isEnterSet = true;
            }
        });
    }
}
