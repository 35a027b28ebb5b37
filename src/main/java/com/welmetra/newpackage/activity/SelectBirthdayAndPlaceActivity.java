/*
 * Collects a birth date and a city and region during sign-up, uploads them, and reloads the user
 * profile before moving to MainActivity. The date comes in through either picker callback and is
 * stored in birthStr and birthTv. The place arrives through the NoticeObserver choose_place topic
 * and is stored in selectAreaBean, and each new input re-checks whether next is enabled. Next
 * checks an 18-to-90 age range and sends UPDATE_BIRTH_AND_PLACE. On success the handler chains a
 * ME_USER_INFO request, whose reply saves the user, broadcasts improve_data_finish and finishes
 * this screen.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.SelectAreaBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.pickerview.TimePickerDialog;
import com.welmetra.newpackage.pickerview.listener.OnDateSetListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.List;

public class SelectBirthdayAndPlaceActivity extends BaseActivity implements OnDateSetListener, NoticeObserver.Observer
{
    @BindView(R.id.activity_select_birthday_and_place_birth_tv)
    public TextView birthTv;
    @BindView(R.id.activity_select_birthday_and_place_birth_ll)
    public LinearLayout birthLl;
    @BindView(R.id.activity_select_birthday_and_place_birth_rl)
    public RelativeLayout birthRl;
    @BindView(R.id.activity_select_birthday_and_place_choose_place_tv)
    public TextView choosePlaceTv;
    @BindView(R.id.activity_select_birthday_and_place_next_tv)
    public Button nextTv;

    @BindString(R.string.month)
    public String monthStr;
    @BindString(R.string.please_choose_birth_or_place)
    public String birthOrPlaceStr;
    @BindString(R.string.age_min_limit)
    public String ageMinLimitStr;
    @BindString(R.string.age_max_limit)
    public String ageMaxLimitStr;
    @BindString(R.string.change_success)
    public String changeSuccessStr;

    /**
     * Set only by the two onDateSet callbacks; the DatePickerDialog callback builds it as
     * year-MM-dd. It stays null until a date is picked, and while it is invalid the age check is
     * skipped.
     */
    private String birthStr;
    /**
     * Filled by the choose_place notification; its cityBean and regionBean names feed
     * choosePlaceTv, and the object itself is sent with the update request.
     */
    private SelectAreaBean selectAreaBean;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            if (isFinishing())
                return;

            LoadDialog.dismiss(context);
            Object[] o = (Object[]) msg.obj;
            //回调成功
            if (((String) o[1]).equals("1")){

                switch (msg.what){

                    case Configs.UPDATE_BIRTH_AND_PLACE:{

                        // The dialog was just dismissed above, so it is reopened for the follow-up
                        // profile request, whose reply the same handler receives as ME_USER_INFO.
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context,userBean.token,Configs.ME_USER_INFO,null,handler);
                    }
                        break;

                    case Configs.ME_USER_INFO:
                        ToastUtil.showToast(context,changeSuccessStr,Toast.LENGTH_SHORT);
                        // For this reply index 0 holds the user list; a null or empty list skips
                        // saving, but the screen still moves on to MainActivity.
                        List<UserBean.User> userBeanList = (List<UserBean.User>) o[0];
                        if (userBeanList!=null&&userBeanList.size()>0){
                            userBean.user = userBeanList.get(0);
                            // userBean is reached through the class name, so it is static state
                            // shared beyond this screen; it is saved and then read back so the
                            // shared copy matches what was stored.
                            UserInfoUtil.saveUserBean(context, SelectBirthdayAndPlaceActivity.userBean);
                            SelectBirthdayAndPlaceActivity.userBean = UserInfoUtil.getUserBean(context);
                        }
                        // This is broadcast before finishing so any subscriber can react to the
                        // completed profile; this activity's own update ignores the topic.
                        NoticeObserver.getInstance().notifyObservers("improve_data_finish","");
                        SelectBirthdayAndPlaceActivity.isRegisterSuccess = true;
                        intentActivity(MainActivity.class);
                        finish();
                        break;

                    default:
                        break;
                }
                //回调失败
            }else{

                ToastUtil.showToast(context,(String) o[2],Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_select_birthday_and_place);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {

        NoticeObserver.getInstance().addObserver(this);
    }

    @OnClick(R.id.activity_select_birthday_and_place_back_img)
    public void backOnclick(){

        finish();
    }

    @OnClick(R.id.activity_select_birthday_and_place_choose_place_rl)
    public void choosePlaceOnclick(){

        intentActivity(ChoosePlaceActivity.class);
    }

    @OnClick(R.id.activity_select_birthday_and_place_birth_rl)
    public void birthRlOnclick(){

        // Both the row and the layout open the same picker, seeded with the base class's default
        // date; the chosen date comes back through one of the onDateSet overloads.
        openDatePicker(defaultYear,defaultMonth,defaultDay,this);
    }

    @OnClick(R.id.activity_select_birthday_and_place_birth_ll)
    public void birthLlOnclick(){

        openDatePicker(defaultYear,defaultMonth,defaultDay,this);
    }

    @OnClick(R.id.activity_select_birthday_and_place_next_tv)
    public void nextOnclick(){

        // Both labels must hold valid text before anything else is checked; when either does not,
        // the tap does nothing and shows no message.
        if (!TextUtil.isValidate(birthTv.getText().toString())||
                !TextUtil.isValidate(choosePlaceTv.getText().toString())){

            return;
        }

        // Worked bounds: an age of 17 shows the minimum message, 91 shows the maximum message, and
        // ages 18 through 90 inclusive go on to the request.
        if (TextUtil.isValidate(birthStr)) {

            int age = TimeRender.getAge(birthStr);
            if (age < 18){

                ToastUtil.showToast(context,ageMinLimitStr,Toast.LENGTH_SHORT);
                return;

            }else
                if (age > 90){

                    ToastUtil.showToast(context,ageMaxLimitStr,Toast.LENGTH_SHORT);
                    return;
                }
        }

        LoadDialog.show(context);
        // The reply comes back to handler as UPDATE_BIRTH_AND_PLACE, which starts the profile
        // reload.
        JsonUtils.updateBirthAndPlace(context,userBean.token,birthStr,selectAreaBean,Configs.UPDATE_BIRTH_AND_PLACE,null,handler);
    }

    @Override
    protected void onDestroy() {

        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker reports months from zero, so one is added; for example, year 1990, month
        // index 2 and day 5 give 3 here.
        monthOfYear = monthOfYear + 1;
        // The first pick swaps the placeholder layout for the row that shows the chosen date;
        // later picks leave both as they are.
        if (birthLl.getVisibility() == View.VISIBLE){

            birthLl.setVisibility(View.GONE);
            birthRl.setVisibility(View.VISIBLE);
        }
        birthTv.setText(monthOfYear +
                monthStr + dayOfMonth +
                "\uFF0C"+
                year);
        // Month and day are zero-padded, so the example becomes 1990-03-05, which is the string
        // passed to TimeRender.getAge in nextOnclick.
        birthStr = year +
                "-" +
                (monthOfYear < 10 ? "0"+monthOfYear : monthOfYear) +
                "-" +
                (dayOfMonth < 10 ? "0"+dayOfMonth : dayOfMonth);

        // Next is enabled only when a place has also been chosen; the same check runs again when a
        // place arrives in update.
        if (TextUtil.isValidate(choosePlaceTv.getText().toString())) {

            nextTv.setEnabled(true);
            nextTv.setBackground(getResources().getDrawable(R.drawable.btn_black_bg));
        }else {

            nextTv.setEnabled(false);
            nextTv.setBackground(getResources().getDrawable(R.drawable.btn_black_bg));
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        if (birthLl.getVisibility() == View.VISIBLE){

            birthLl.setVisibility(View.GONE);
            birthRl.setVisibility(View.VISIBLE);
        }
        // Here the date comes from a millisecond value. The label is rebuilt only when the result
        // splits into exactly three dash-separated parts; otherwise birthTv keeps its old text
        // while birthStr still changes.
        birthStr = TimeRender.getDateTimeFromMillisecondNotHour(millseconds);
        String[] arr = birthStr.split("-");
        if (arr.length == 3){

            // The label order is month, monthStr, day, separator, year, the same as in the other
            // overload.
            birthTv.setText(arr[1] +
                    monthStr + arr[2] +
                    "\uFF0C"+
                    arr[0]);
        }

        if (TextUtil.isValidate(choosePlaceTv.getText().toString())){

            nextTv.setEnabled(true);
            nextTv.setBackground(getResources().getDrawable(R.drawable.btn_black_bg));
        }else {

            nextTv.setEnabled(false);
            nextTv.setBackground(getResources().getDrawable(R.drawable.btn_black_bg));
        }
    }

    @Override
    public <T> void update(String topic, T o) {

        if (topic.equals("choose_place")){

            // The payload is cast without a check, so only a SelectAreaBean may be sent on
            // choose_place, and its cityBean and regionBean must be non-null for the next line.
            selectAreaBean = (SelectAreaBean) o;
            choosePlaceTv.setText(selectAreaBean.cityBean.name + "," + selectAreaBean.regionBean.name);
            // This mirrors the date callbacks: next is enabled only when the birth date label is
            // also filled.
            if (TextUtil.isValidate(birthTv.getText().toString())){

                nextTv.setEnabled(true);
                nextTv.setBackground(getResources().getDrawable(R.drawable.btn_black_bg));
            }else {

                nextTv.setEnabled(false);
                nextTv.setBackground(getResources().getDrawable(R.drawable.btn_black_bg));
            }
        }
    }
}
