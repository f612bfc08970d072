/*
 * Lets a teacher pick one curriculum out of those they may teach and returns it to the caller.
 * initViews fills the adapter with ten blank entries and reads the teacher from the JSON argument.
 * It then requests the curricula from the server; the response is cached, filtered by the
 * teacher's codes and the child-curriculum setting, and replaces the list. Tapping a row makes it
 * the only chosen item and enables the next button, whose click broadcasts the choice, sets a
 * fragment result and closes the page.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ULayoutManager;
import com.torretix.online.widget.ExpandableTextView;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.greenrobot.eventbus.EventBus;

@Page(name = "选择一门课程")
public class ChooesCurriculum extends BaseFragment  {

    private BroccoliRecyclerAdapter<Curriculum> mNewsAdapter;
    @BindView(R.id.curriculum_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.img_next)
    ImageView imgNext;

    private Teacher teacher;
    /**
     * Argument key under which the caller passes the teacher as JSON; read by initTeacher.
     */
    public static String PARAMS_KEY = "TEACHER";
    /**
     * Result code attached to the fragment result in onClick.
     */
    public static int REQUEST_CODE = 100;

    private List<Curriculum> list;
    /**
     * Filtered list shown in the adapter. It stays null until the first server response, and
     * chooesCurriculum walks it to clear earlier choices.
     */
    private List<Curriculum> nowList=null;
    /**
     * The single selected curriculum; while it is null, onClick does nothing.
     */
    private Curriculum chooesCurriculum = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_common_curriculum;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_TeahcerSchedule_SelectClass);
        return titleBar;
    }
    /**
     * Tapping the curriculum whose id is already chosen returns early. Otherwise each chosen flag
     * in nowList is cleared, with a change notice for that position. The new item is then flagged
     * and remembered, and the next button is enabled and turned yellow.
     */
    private void chooesCurriculum(Curriculum curriculum) {
        if (chooesCurriculum != null && curriculum.getId() == chooesCurriculum.getId()) {
            return;
        }
        int i = 0;
        for (Curriculum cu : nowList) {
            if (cu.getChoose()) {
                cu.setChoose(false);
                mNewsAdapter.notifyItemChanged(i);
            }
            i++;
        }
        curriculum.setChoose(true);
        chooesCurriculum = curriculum;
        imgNext.setEnabled(true);
        imgNext.setBackgroundResource(R.drawable.yellowbutton);
    }

    /**
     * Ten blank Curriculum objects that fill the adapter until the server response replaces them
     * through refresh.
     */
    private List<Curriculum> getEmptyCurriculum() {
        List<Curriculum> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new Curriculum());
        }
        return list;
    }

    private void initData() {
        // 优先read cache
        list = SettingUtils.getAllCommonCurriculum();

        // The cached entries themselves are never handed to the adapter: the teacher's curricula
        // always come from the server.
        if (list != null) {
            // 刷新
            loadCommonCurriculum();
        } else {
            loadCommonCurriculum();
        }
    }

    private void initListViews(List list) {
        mNewsAdapter.refresh(list);
    }

    /**
     * If the argument is missing, teacher is left unset. This must run before the success callback
     * in loadCommonCurriculum, which reads the teacher's available codes.
     */
    private void initTeacher() {
        String teacherData =getArguments().getString(PARAMS_KEY);
        Gson g = new Gson();
        if (teacherData != null) {
            teacher = g.fromJson(teacherData, Teacher.class);
        }
    }

    @Override
    public void initViews() {
        final Drawable imageDrawable = ContextCompat.getDrawable(getContext(), R.drawable.class_image);
        (mNewsAdapter = new BroccoliRecyclerAdapter<Curriculum>(getEmptyCurriculum(), R.layout.adapter_item_curriculum2) {
            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                holder.visible(R.id.show_more_image, View.GONE);
                holder.visible(R.id.etv_lead2, View.VISIBLE);
                holder.visible(R.id.etv_lead, View.GONE);
                broccoli.addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.checked), DensityUtils.dp2px(ChooesCurriculum.this.getContext(), 15)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.img_curriculum), DensityUtils.dp2px(ChooesCurriculum.this.getContext(), 15)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_curriculum_name), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view1), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view2), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view3), 5)
                );
            }

            @Override
            public void onBindData(final SmartViewHolder holder, Curriculum model, int position) {
                holder.visible(R.id.show_more_image, View.VISIBLE);
                holder.visible(R.id.etv_lead, View.VISIBLE);
                holder.visible(R.id.etv_lead2, View.GONE);
                holder.text(R.id.tv_curriculum_name, model.getName());
                holder.text(R.id.etv_lead, model.getDescription());
                ImageLoader.get().loadImage(holder.findView(R.id.img_curriculum), model.getImage_file(), imageDrawable, DiskCacheStrategyEnum.AUTOMATIC, null);
                ImageView imageView = holder.findView(R.id.show_more_image);
                ExpandableTextView expandableTextView = holder.findView(R.id.etv_lead);
                holder.image(R.id.checked, model.getChoose() ? R.drawable.home_select_yellow : R.drawable.home_select);
                holder.text(R.id.tv_curriculum_lesson_time, String.format("%s", Time.getIdToName(model.getLesson_time_id())));
                // Row and description taps both select this model; the full redraw then updates
                // every check icon.
                holder.click(R.id.item, (v) -> {
                    chooesCurriculum(model);
                    mNewsAdapter.notifyDataSetChanged();
                });
                holder.click(R.id.etv_lead, (v) -> {
                    chooesCurriculum(model);
                    mNewsAdapter.notifyDataSetChanged();
                });
                // Switches the arrow between up and down, using the view tag as its state. A view
                // with no tag yet falls into the else branch and becomes "top". Each tap also
                // expands or collapses the description.
                holder.click(R.id.show_more, (v) -> {
                    if ("top".equals(imageView.getTag())) {
                        imageView.setTag("down");
                        imageView.setImageResource(R.drawable.down);
                    } else {
                        imageView.setTag("top");
                        imageView.setImageResource(R.drawable.top);
                    }
                    expandableTextView.toggle();

                });
            }
        }).setOpenAnimationEnable(false);
        recyclerView.setLayoutManager(ULayoutManager.getLayoutManager(getContext(), false));
        recyclerView.setAdapter(mNewsAdapter);

        // The teacher must be parsed before initData starts the request, because the success
        // callback filters by the teacher's codes.
        initTeacher();
        initData();
    }

    @Override
    public void initListeners() {

    }

    private void loadCommonCurriculum() {

        // The full response is cached before filtering. Example: with codes [A, B] and child
        // curricula hidden, an A course whose only applicable user is kids is dropped, and a B
        // course for kids and adults is kept. A course with code C is dropped whatever its users.
        TipCallBack callBack =new TipCallBack<List<Curriculum>>() {
            @Override
            public void onSuccess(List<Curriculum> response) {
                SettingUtils.setAllCommonCurriculum(response);
                List availableCurriculumCodes=teacher.getAvailableCurriculumCodes();
                nowList=new ArrayList<>();
                for (Curriculum curriculum:response){
                      if (availableCurriculumCodes.contains(curriculum.getCode())){
                          if(SettingUtils.canShowChildCurriculum()) {
                              nowList.add(curriculum);
                          }else if(curriculum.getApplicable_user().size() != 1 || !"kids".equals(curriculum.getApplicable_user().get(0).getLabel())){
                              nowList.add(curriculum);
                          }

                      }
                }
                initListViews(nowList);
            }
        };
        HttpParams params = new HttpParams();
        params.put("get_all", "1");
        Api.getChooesCurriculum(callBack,params);
    }



    @SingleClick
    @OnClick({
            R.id.img_next
    })
    public void onClick(View v) {
        // The chosen curriculum is posted on the default EventBus and also returned as JSON under
        // the "Curriculum" extra with REQUEST_CODE, and then the page pops back.
        if (chooesCurriculum != null) {
            EventBusExtKt.againChangeCurriculum(EventBus.getDefault(), chooesCurriculum);
            Intent intent = new Intent();
            intent.putExtra("Curriculum", JsonUtil.toJson(chooesCurriculum));
            setFragmentResult(REQUEST_CODE, intent);
            popToBack();
        }
    }
}
