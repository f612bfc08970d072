/*
 * Builds and shows the teacher review dialog for a lesson, and keeps the state its listeners share
 * in static fields: the current dialog, the tag layout and its adapter, and a loading dialog.
 * showDialogForTeacherReview inflates the layout and wires the rating bar, comment field, close
 * button and submit button. It then resets the view to the zero-star state and sets up the tag
 * layout. Picking stars loads the tags for that rating and refreshes the icon, texts and submit
 * button. On submit, postLessonReview sends a TeacherReview, reports the outcome to an optional
 * Handler and, on success, closes the dialog and broadcasts the saved review. Because the state is
 * static, only one review dialog is tracked at a time.
 */
package com.torretix.online.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torretix.online.R;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.TeacherReview;
import com.torretix.online.bean.qqe_api.ReviewTagItem;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiCache;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.fragment.lesson.FlowTagAdapterReview;
import com.torretix.online.fragment.review.enums.ReviewRatingEnum;
import com.torretix.online.utils.review.ReviewTagConfig;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.display.ScreenUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class CustomDialog {

    /**
     * Set once the layout listener has changed the scroll view height, so later layout passes
     * leave that height alone; cleared each time the tag layout is set up.
     */
    private static boolean showTag;
    /**
     * The review dialog most recently built; the close button sets it back to null after
     * dismissing it.
     */
    public static AlertDialog dialog;
    /**
     * Values put under the "status" key of the Bundle that postLessonReview sends to the caller's
     * Handler.
     */
    public static String REVIEW_OK = "review_ok";
    public static String REVIEW_FAIL = "review_fail";
    /**
     * The selected positions of this layout index into the adapter's list, which is how getTagIds
     * turns selections into ids.
     */
    private static FlowTagLayout flow;
    private static FlowTagAdapterReview tagAdapter;
    /**
     * Created on the first showLoading call, reused after that, and cleared by dismiss.
     */
    static MiniLoadingDialog mMiniLoadingDialog;

    /**
     * At zero stars this hides the icon, the rating message and the tag prompt; any other rating
     * shows them and fills them, along with the comment hint, from the ReviewRatingEnum for the
     * rounded rating.
     */
    private static void changeRating(float rating, View view) {
        ImageView imageView = view.findViewById(R.id.tv_rating_img);
        TextView etReview = view.findViewById(R.id.et_review);
        TextView tvRatingBarMsg = view.findViewById(R.id.tv_rating_bar_msg);
        TextView tvSelectTagTextTip = view.findViewById(R.id.select_tag_text_tip);
        if (rating == 0) {
            imageView.setVisibility(View.GONE);
            tvRatingBarMsg.setVisibility(View.GONE);
            tvSelectTagTextTip.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            tvRatingBarMsg.setVisibility(View.VISIBLE);
            tvSelectTagTextTip.setVisibility(View.VISIBLE);

            ReviewRatingEnum reviewRating = getReviewRatingEnum(rating);
            imageView.setImageDrawable(ResUtils.getDrawable(reviewRating.getDrawableId()));
            tvRatingBarMsg.setText(reviewRating.getMsgSrc());
            etReview.setHint(reviewRating.getEditTip());
            tvSelectTagTextTip.setText(reviewRating.getTittleTip());
        }
    }

    /**
     * At five stars submit is enabled even with an empty comment. Any other nonzero rating needs a
     * comment that is not blank after trimming, so 3 stars with "  " stays disabled. At zero the
     * button is left as it is; dialog setup disables it first.
     */
    private static void checkBT(float rating, String currentText, Button bt_submit) {
        if (rating == 0) return;
        boolean mustSelectOne = rating == 5;
        boolean isCommentNotEmpty = !StringUtils.isEmptyTrim(currentText);
        bt_submit.setEnabled(mustSelectOne | isCommentNotEmpty);
    }


    /**
     * Drops the adapter and the loading dialog so the next review dialog builds new ones; errors
     * are swallowed, and a dialog already set to null by the close button is skipped.
     */
    private static void dismiss() {
        try {
            if (dialog != null) dialog.dismiss();
            tagAdapter = null;
            mMiniLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the comment TextWatcher; it applies the same rule as checkBT.
     */
    public static void updateConfirmButton(float rating, String currentText, Button bt_submit) {
        checkBT(rating, currentText, bt_submit);
    }

    /**
     * Rounds to the nearest whole star before the lookup, so 4.5 becomes 5 and 4.4 becomes 4.
     */
    private static ReviewRatingEnum getReviewRatingEnum(float rating) {
        return ReviewRatingEnum.Companion.findByRating(Math.round(rating));
    }


    /**
     * Joins the ids of the selected tags with commas. For example, selected positions 0 and 2 over
     * items with ids 11, 12 and 13 give "11,13". Without a layout or list the result is an empty
     * string, which postLessonReview treats as no tags.
     */
    private static String getTagIds() {
        List<ReviewTagItem> list = tagAdapter.getList();
        if (flow == null || list == null) return "";
        String tagIds = flow.getSelectedIndexs().stream()
                .map(list::get)
                .map(ReviewTagItem::getId)
                .map(String::valueOf)
                .collect(Collectors.joining(","));
        return tagIds;
    }

    /**
     * When the config has no tag list for this rating, the five-star list is used instead.
     */
    private static List<ReviewTagItem> getTags(int rating) {
        ReviewTagConfig config = ReviewTagConfig.INSTANCE;
        List<ReviewTagItem> items = config.getTags(rating);
        return items == null ? config.getTags(5) : items;
    }

    /**
     * Both specs are UNSPECIFIED, so the height returned is what the whole content asks for, not
     * what the window allows.
     */
    private static int getViewHeight(View view) {
        // 手动测量
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 让view 去测量
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    public static void dismissDialog() {
        dismiss();
    }

    /**
     * Dismisses only when the loading dialog exists and is currently loading; any exception is
     * printed and ignored.
     */
    public static void hideLoading() {
        try {
            if (mMiniLoadingDialog != null && mMiniLoadingDialog.isLoading()) {
                mMiniLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    
    /**
     * 初始化评论标签selector
     */
    private static void initSingleFlowTagLayout(Fragment fragment, View datView) {
        // Cleared so that the layout listener below sizes the scroll view again for this new
        // dialog.
        showTag = false;
        flow = datView.findViewById(R.id.single_review_select);
        tagAdapter = new FlowTagAdapterReview(fragment.getContext());
        flow.setAdapter(tagAdapter);
        // 多选模式
        flow.setTagCheckedMode(2);
        flow.setOnTagSelectListener((parent, position, selectedList) -> {

        });
        tagAdapter.getView(0, null, flow).setEnabled(false);
        NestedScrollView nestedScrollView = datView.findViewById(R.id.nested_scrollView);
        nestedScrollView.setVerticalScrollBarEnabled(true);

        // Runs after each layout pass until it has changed the scroll view height once. It skips
        // passes where the tag layout has no children yet.
        flow.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (showTag || flow.getChildCount() == 0) return;
            int fheight = flow.getHeight();//获取到了标签的高度
            Logger.d("height?:" + fheight);
            int screenHeight = DensityUtils.getScreenHeight();

            int totalHeight = getViewHeight(datView);
            int totalWidth = screenHeight + 100;

            // When the measured content is taller than the screen height plus 100, the overflow is
            // taken off the tag height. For example, tags 600 tall, a 1920 screen and content 2300
            // tall give 600 - (2300 - 2020) = 320.
            if (totalWidth < totalHeight) {
                fheight = fheight - (totalHeight - totalWidth);
            }

            ViewGroup.LayoutParams layoutParams = nestedScrollView.getLayoutParams();
            if (layoutParams.height != fheight) {
                layoutParams.height = fheight;
                nestedScrollView.setLayoutParams(layoutParams);
                showTag = true;
            }
        });
    }

    /**
     * Does nothing at zero stars or before initSingleFlowTagLayout has created the layout and
     * adapter. The adapter keeps the ReviewTagItem list for ids, and the layout shows each item's
     * localized text in the same order, so one position indexes both.
     */
    private static void initTags(int rating) {
        if (rating == 0) return;
        if (flow == null) return;
        if (tagAdapter == null) return;
        List<ReviewTagItem> items = getTags(rating);
        if (items == null) return;
        tagAdapter.setList(items);
        String[] list = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            list[i] = items.get(i).getLocalize_lang();
        }
        flow.setItems(list);
    }
    
    @SuppressLint("MissingInflatedId")
    public static void showDialogForTeacherReview(Lesson lesson, BaseFragment fragment) {
        showDialogForTeacherReview(lesson, fragment, null);
    }


    /**
     * The loading dialog is built once with the XUI context. setCancelable(false) keeps a back
     * press from cancelling it, and the key listener returns false so keys get default handling.
     */
    public static void showLoading(String msg) {
        try {
            if (mMiniLoadingDialog == null) {
                mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(XUI.getContext(), msg);
                mMiniLoadingDialog.setCancelable(false);
                mMiniLoadingDialog.setOnKeyListener((dialog, keyCode, event) -> false);
            }
            mMiniLoadingDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends the review as params under the id and teacher.* keys, and adds teacher.tag_ids only
     * when at least one tag was picked. Both outcomes hide the fragment's loading view and, when a
     * Handler was given, send it a Message whose "status" is REVIEW_OK or REVIEW_FAIL and whose
     * obj is the review.
     */
    private static void postLessonReview(TeacherReview teacherReview, android.os.Handler handler, BaseFragment fragment) {
        HttpParams params = new HttpParams();
        params.put("id", teacherReview.getLesson_id());
        params.put("teacher.rating_id", teacherReview.getRating_id());
        params.put("teacher.comment", teacherReview.getComment());
        params.put("teacher.public_flag", teacherReview.getPublic_flag());
        String tag_ids = teacherReview.getTag_ids();
        if (!TextUtils.isEmpty(tag_ids)) {
            params.put("teacher.tag_ids", tag_ids);
        }

        fragment.showLoading();

        Api.postLessonReview(new TipCallBack<JsonObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                fragment.hideLoading();
                if (handler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", CustomDialog.REVIEW_FAIL);
                    message.setData(bundle);
                    message.obj = teacherReview;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                fragment.hideLoading();
                if (handler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", CustomDialog.REVIEW_OK);
                    message.setData(bundle);
                    message.obj = teacherReview;
                    handler.sendMessage(message);
                }
                // Only on success does this close the dialog, play the coin animation, drop the
                // cached history lesson list and post the review through EventBus. After an error
                // the dialog stays open and can be submitted again.
                CustomDialog.dismissDialog();
                CoinDialog.showAnim(fragment);
                ApiCache.INSTANCE.removeHistoryLessonList();
                // The review that gets broadcast is read from the response's teacher_review field,
                // not taken from the object built locally.
                TeacherReview r = new Gson().fromJson(jsonObject.get("teacher_review"), TeacherReview.class);
                EventBusExtKt.updateLessonReview(EventBus.getDefault(), r);
            }
        }, params);
    }

    
    
    @SuppressLint("MissingInflatedId")
    public static void showDialogForTeacherReview(Lesson lesson, BaseFragment fragment, android.os.Handler handler) {
        // Inflated without a parent so the view can be handed to the AlertDialog with setView.
        View datView = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.custom_teacher_review_dialog, null, false);

        TextView tv_teacher_name = datView.findViewById(R.id.tv_teacher_name);
        tv_teacher_name.setText(lesson.getTeacher().getName());

        ImageView img_teacher = datView.findViewById(R.id.img_teacher);
        ImageLoader.get().loadImage(img_teacher, lesson.getTeacher().getImage());

        TextView tv_curriculum_name = datView.findViewById(R.id.tv_curriculum_name);
        tv_curriculum_name.setText(lesson.getCurriculum().getName());

        TextView tv_start_time = datView.findViewById(R.id.tv_start_time);
        tv_start_time.setText(lesson.getStart_time());


        View llC = datView.findViewById(R.id.ll_corn);
        SiteConfig siteConfig = AppConfig.INSTANCE.getSiteConfig();
        // If the site config or its game part is missing, the coin view keeps the visibility it
        // was inflated with.
        if (siteConfig != null && siteConfig.getGame() != null) {
            //若 app_siteconfig -> site_config -> game中， can_play_puzzle_game值为1时，界面上的corn能看到
            if (TextUtils.equals(siteConfig.getGame().getCan_play_puzzle_game(), "1")) {
                llC.setVisibility(View.VISIBLE);
            }
        }

        EditText et_review = datView.findViewById(R.id.et_review);
        SwitchButton sb_ios = datView.findViewById(R.id.sb_ios);
        // Reviews start out public: a checked switch becomes public_flag "t" on submit, and an
        // unchecked one "f".
        sb_ios.setChecked(true);
        RatingBar rating_bar = datView.findViewById(R.id.rating_bar);
        RoundButton bt_submit = datView.findViewById(R.id.bt_submit);

        // On every star change this loads the tags for the truncated rating, refreshes the texts
        // and the submit state, and after any nonzero pick sets a minimum of one star.
        rating_bar.setOnRatingChangeListener((ratingBar, rating) -> {
            initTags((int) rating);
            changeRating(rating, datView);
            checkBT(rating, et_review.getText().toString(), bt_submit);
            if (rating > 0) {
                rating_bar.setMinimumStars(1);
            }
        });

        // Re-checks the submit button on each edit, so the comment rule in checkBT follows the
        // text as it is typed.
        et_review.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton(rating_bar.getRating(), et_review.getText().toString(), bt_submit);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Kept in the static field so that dismiss and the close button can reach it.
        dialog = new AlertDialog.Builder(fragment.getContext(), R.style.TransparentDialog).setView(datView).create();
        // Hides the keyboard before closing; the field is then nulled, so a later dismiss skips
        // it.
        datView.findViewById(R.id.bt_close).setOnClickListener(v -> {
            try {
                KeyboardUtils.hideSoftInput(datView);
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }
        });

        bt_submit.setOnClickListener(v -> {
            String comment = et_review.getText().toString();
            String public_flag = sb_ios.isChecked() ? "t" : "f";
            // The cast applies before the multiplication, so rating_id is whole stars times ten: 4
            // stars gives 40 and 3.5 gives 30.
            int rating_id = (int) (rating_bar.getRating()) * 10;
            TeacherReview review = new TeacherReview();
            review.setTag_ids(getTagIds());
            review.setLesson_id(lesson.getId());
            review.setComment(comment);
            review.setRating_id(rating_id);
            review.setPublic_flag(public_flag);
            KeyboardUtils.hideSoftInput(datView);

            postLessonReview(review, handler, fragment);
        });

        dialog.show();

        if (ScreenUtils.getScreenWidth() <= 720) {
            // Width is 7/8 of ScreenUtils.getScreenWidth(), divided first: 1080 gives 945 and 1000 gives 875.
            // -2 is WRAP_CONTENT height.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 8 * 7, -2);  //设置宽度
        } else {
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 8 * 7, -2); //设置宽度
        }


        dialog.getWindow().setWindowAnimations(R.style.bottom_in_bottom_out_anim);

        // Starts in the zero-star state, with the icon and prompts hidden and submit disabled
        // until a rating is picked.
        changeRating(0, datView);
        bt_submit.setEnabled(false);
        datView.findViewById(R.id.single_review_select).setVisibility(View.GONE);
        datView.findViewById(R.id.single_review_select).setVisibility(View.VISIBLE);
        // Called after show(); the layout listener it adds sizes the scroll view once the tags
        // have been laid out.
        initSingleFlowTagLayout(fragment, datView);
    }
}
