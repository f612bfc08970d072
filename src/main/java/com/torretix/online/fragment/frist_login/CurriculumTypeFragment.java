/*
 * Collects a first-login learner profile (course type, nickname, last and first name, birthday)
 * and hands it as a JSON string to InitCurriculumFragmentPage. initViews prefills the fields from
 * the stored Student. It then attaches one TextWatcher to the four text fields, so each text
 * change re-runs setBtActvity. setBtActvity enables the next button only when every required value
 * is present. curriculumApplicableUserId is the shared selection state: it starts at -1, and the
 * two choose methods set it to 5 for adult or 1 for child. The birthday picker writes its result
 * into the birthday TextView, which fires the same watcher.
 */
package com.torretix.online.fragment.frist_login;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.curriculum.InitCurriculumFragmentPage;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Page(name = "CurriculumTypeFragment")
@SuppressLint("NonConstantResourceId")
public class CurriculumTypeFragment extends BaseFragment {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.image_children)
    ImageView imageChildren;
    @BindView(R.id.children)
    LinearLayout children;
    @BindView(R.id.image_adult)
    ImageView imageAdult;
    @BindView(R.id.adult)
    LinearLayout adult;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.nikename)
    EditText nikename;
    @BindView(R.id.img_next)
    XUIAlphaImageButton imgNext;
    @BindView(R.id.tv_children)
    TextView tvChildren;    //孩子
    @BindView(R.id.tv_adult)
    TextView tvAdult;   //成人
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;//孩子or成人
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.last_name)
    EditText lastName;//姓
    @BindView(R.id.first_name)
    EditText firstName;//名
    @BindView(R.id.linearLayout_birthday)
    LinearLayout linearLayout_birthday;
    @BindView(R.id.tv_birthday)
    TextView birthday;//生日
    Student student;

    /**
     * -1 means no type chosen yet and keeps the next button disabled. It is sent to the next page
     * as the string "5" or "1".
     */
    private int curriculumApplicableUserId = -1;

    private void exitLogin() {
        // Used both when no stored student exists and when back is tapped.
        AppConfig.INSTANCE.studentExit(this);
    }

    /***
     * 设置下一步按钮 是否可点击
     */
    private void setBtActvity() {
        // Checks short-circuit through canNext in order. Because of trim(), text made only of
        // spaces counts as empty. The name fields are required only while linearLayout4 is
        // visible, so for site 605 an empty last name still allows next.
        boolean canNext = true;

        //判断是否选择类型（孩子 成人）
        if (curriculumApplicableUserId == -1) {
            canNext = false;
        }
        //判断nikeName是否为空
        if (canNext && nikename.getText().toString().trim().length() <= 0) {
            canNext = false;
        }
        //lastName
        if (canNext && linearLayout4.getVisibility() == View.VISIBLE && lastName.getText().toString().trim().length() <= 0) {
            canNext = false;
        }
        //firstName
        if (canNext && linearLayout4.getVisibility() == View.VISIBLE && firstName.getText().toString().trim().length() <= 0) {
            canNext = false;
        }
        //birthday
        if (canNext && birthday.getText().toString().trim().length() <= 0) {
            canNext = false;
        }
        // Enabled state and background are switched together so the button's look matches whether
        // it can be tapped.
        if (canNext) {
            imgNext.setEnabled(true);
            imgNext.setBackgroundResource(R.drawable.yellowbutton);
        } else {

            imgNext.setEnabled(false);
            imgNext.setBackgroundResource(R.drawable.button_darkgray);
        }
    }

    private void showDatePickerDialog(Context context, int themeResId, final TextView details, Calendar calendar) {
        // The listener's month is zero-based, hence +1. No zero padding is applied, so March 7,
        // 2010 becomes "2010-3-7".
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, themeResId, (view, year, monthOfYear, dayOfMonth) -> details.setText(String.format(Locale.ROOT, "%d-%d-%d", year, monthOfYear + 1, dayOfMonth)), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    //选择成人
    public void chooesAdult(View view) {
        // The tags record which row is selected; the two rows always get opposite values.
        adult.setTag("yes");
        imageAdult.setBackgroundResource(R.mipmap.yellow_circle);
        children.setTag("no");
        curriculumApplicableUserId = 5;
        imageChildren.setBackground(null);
        tvAdult.setTextColor(ContextCompat.getColor(this.getContext(), R.color.setting_curr_type_color_waring));
        tvChildren.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
        // Re-evaluates the button now that curriculumApplicableUserId is no longer -1.
        setBtActvity();
        tvSelectType.setText(getString(R.string.VT_SelectGenderAdult_Tip));


    }

    //选择孩子
    public void chooesChildren(View view) {
        //判断是否可显示儿童课程
        if (!SettingUtils.canShowChildCurriculum()) {
            // The tap is ignored, so the earlier selection and curriculumApplicableUserId stay
            // unchanged.
            return;
        }
        children.setTag("yes");
        adult.setTag("no");
        imageChildren.setBackgroundResource(R.mipmap.yellow_circle);
        imageAdult.setBackground(null);
        tvAdult.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
        tvChildren.setTextColor(ContextCompat.getColor(this.getContext(), R.color.setting_curr_type_color_waring));
        curriculumApplicableUserId = 1;
        setBtActvity();
        tvSelectType.setText(getString(R.string.VT_SelectGenderChild_Tip));


    }

    @Override
    public void initViews() {


        // Null when views are not bound, as after the binding's unbind clears the fields; nothing
        // can be filled then.
        if (nikename == null) {
            return;
        }
        student = SettingUtils.getStudent();
        if (student == null) {
            // Without a stored student there is nothing to prefill, so the login is left and setup
            // stops.
            exitLogin();
            return;
        }
        if (!TextUtils.isEmpty(student.getNickName())) {
            // The fallback order is nickname, then first name, then the literal "student", so the
            // nickname field usually starts non-empty.
            nikename.setText(student.getNickname());
        } else if (!TextUtils.isEmpty(student.getFirst_name())) {
            nikename.setText(student.getFirst_name());
        } else {
            nikename.setText("student");
        }
        // These prefill setText calls run before the watcher is attached, so they do not re-run
        // setBtActvity. The button stays disabled until a type is chosen or a field changes.
        imgNext.setEnabled(false);
        //是否显示英文名字输入
        linearLayout4.setVisibility(View.VISIBLE);
        //英文名字
        lastName.setText(student.getLast_name());
        firstName.setText(student.getFirst_name());
        //是否显示生日选择
        linearLayout_birthday.setVisibility(View.VISIBLE);
        // For site ids 605 and 606 the English-name row is hidden. lastName and firstName are
        // then not required by setBtActvity.
        if (student.getSite_id() == 605 || student.getSite_id() == 606) {
            linearLayout4.setVisibility(View.GONE);
        }
        // One watcher is shared by all four fields, and only onTextChanged acts. It fires on
        // typing and on programmatic setText, including the birthday picker's result.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setBtActvity();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        nikename.addTextChangedListener(textWatcher);
        lastName.addTextChangedListener(textWatcher);
        firstName.addTextChangedListener(textWatcher);
        birthday.addTextChangedListener(textWatcher);
        //判断是否可显示儿童课程
        if (!SettingUtils.canShowChildCurriculum()) {
            // Runs after the watchers exist and calls setBtActvity, so with prefilled fields the
            // button can become enabled right away. Hiding the children row removes the only way
            // to pick the child type.
            chooesAdult(null);
            children.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_curriculum_type;
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @SingleClick
    @OnClick({R.id.back, R.id.children, R.id.adult, R.id.img_next, R.id.tv_birthday, R.id.linearLayout_birthday})
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Each case reads the fragment's current field values
        // at tap time.
        switch (view.getId()) {
            case R.id.back:
                exitLogin();
                break;
            case R.id.children:
                this.chooesChildren(view);
                break;
            case R.id.adult:
                this.chooesAdult(view);
                break;
            case R.id.img_next:
                //下一步
                Map map = new HashMap();
                map.put("curriculum_applicable_user_id", String.valueOf(curriculumApplicableUserId));
                // Text is sent as typed, untrimmed, even though setBtActvity validated the trimmed
                // length.
                map.put("nickname", nikename.getText().toString());
                map.put("first_name", firstName.getText().toString());
                map.put("last_name", lastName.getText().toString());
                map.put("birthday", birthday.getText().toString());
                openPage(InitCurriculumFragmentPage.class, new Gson().toJson(map));
                break;
            case R.id.linearLayout_birthday:
            case R.id.tv_birthday:
                // Without a loaded student the tap does nothing.
                if (student != null) {
                    String storedBirthday = student.getBirthday();
                    Calendar chooseDate;
                    // The starting date comes from the stored birthday, not the one currently
                    // shown. Reopening the picker after a choice therefore starts from the saved
                    // value or today.
                    if (!TextUtils.isEmpty(storedBirthday)) {
                       chooseDate = DateUtil.strToCalendar(storedBirthday);
                    } else {
                        chooseDate = Calendar.getInstance();
                    }
                    //date picker
                    TimePickerView pvTime = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调
                        Calendar selected = Calendar.getInstance();
                        selected.setTime(date);
                        // Month is zero-based in Calendar, hence +1. Month and day are
                        // zero-padded, so March 7, 2010 becomes "2010-03-07".
                        String text = String.format(Locale.ROOT, "%d-%02d-%02d", selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DAY_OF_MONTH));
                        birthday.setText(text);
                    }).build();
                    // Keeps the picker's top bar in left-to-right order even under a right-to-left
                    // layout.
                    pvTime.findViewById(R.id.rv_topbar).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    // strToCalendar may yield null; the picker then keeps its own default date.
                    if (chooseDate != null) {
                        pvTime.setDate(chooseDate);
                    }
                    pvTime.show();
                }
                break;
            default:
                break;
        }
    }
}
