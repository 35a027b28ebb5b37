/*
 * Second registration step: the incoming sex becomes the code "1" or "2", the "whom to look for"
 * group is filled with one generated radio button per option with the other sex checked, and next
 * sends the sex plus the tags of the two checked buttons to RegisterActivity. The screen registers
 * with NoticeObserver in initView and unregisters in onDestroy, and it closes itself when
 * "register_finish" is broadcast. Subclasses change only how the sex is read.
 */
package com.welmetra.newpackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.util.NoticeObserver;

/**
 * Registration step after the sex choice: what the user registers as ("registration") and whom
 * they look for ("intrest"), then RegisterActivity. Opened from RegisterFragment with the sex as
 * its shown text.
 */
public class RegisterOneActivity extends BaseActivity implements NoticeObserver.Observer {
    @BindView(R.id.activity_register_one_registration_rg)
    public RadioGroup registrationRg;
    @BindView(R.id.activity_register_one_intrest_rg)
    public RadioGroup intrestRg;

    /** "1" man, "2" woman. */
    protected String sex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_one);
        // initView runs after super.onCreate and reads intrestRg and the inherited configBean,
        // neither of which this class assigns.
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    /** RegisterFragment sends R.string.man or R.string.woman. */
    protected String readSex() {
        // Any extra other than the man text yields "2": the man string gives "1", while the woman
        // string or a missing extra (null) gives "2".
        return getString(R.string.man).equals(getIntent().getStringExtra("sex")) ? "1" : "2";
    }

    private void initView() {
        // Paired with removeObserver in onDestroy, so the observer list does not keep this screen
        // after it is destroyed.
        NoticeObserver.getInstance().addObserver(this);
        sex = readSex();
        // Whom to look for: the selectConfig options, else man and woman; the other sex is
        // checked first.
        String other = "1".equals(sex) ? "2" : "1";
        // Options whose value is "0" are skipped. If no option's value equals the other sex, no
        // button starts checked, and next does nothing until the user picks one.
        if (configBean != null && configBean.interesting_sex != null) {
            for (SelectConfigBean.ValueBean bean : configBean.interesting_sex) {
                if (!"0".equals(bean.value)) {
                    addIntrest(bean.text, bean.value, other);
                }
            }
        } else {
            addIntrest(getString(R.string.man), "1", other);
            addIntrest(getString(R.string.woman), "2", other);
        }
    }

    private void addIntrest(String text, String value, String checkedValue) {
        RadioButton button = new RadioButton(this);
        // A button made in code has no id, but RadioGroup tracks the checked button by id. A fresh
        // id is therefore needed for check() and getCheckedRadioButtonId() to work. The option
        // value goes in the tag, where nextOnclick reads it.
        button.setId(View.generateViewId());
        button.setText(text);
        button.setTag(value);
        intrestRg.addView(button);
        if (value.equals(checkedValue)) {
            intrestRg.check(button.getId());
        }
    }

    @OnClick(R.id.activity_register_one_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_register_one_next_tv)
    public void nextOnclick() {
        // With nothing checked the id is -1, findViewById returns null, and the click is ignored
        // without a hint. Both tags are cast to String, so every button of the registration group
        // needs a String tag as well.
        RadioButton registration = registrationRg.findViewById(registrationRg.getCheckedRadioButtonId());
        RadioButton intrest = intrestRg.findViewById(intrestRg.getCheckedRadioButtonId());
        if (registration == null || intrest == null) {
            return;
        }
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("registration", (String) registration.getTag());
        intent.putExtra("intrest", (String) intrest.getTag());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public <T> void update(String key, T value) {
        // Registration done: this step closes with the rest of the flow.
        if ("register_finish".equals(key)) {
            finish();
        }
    }
}
