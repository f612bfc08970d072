/*
 * Shows a teacher's profile details (gender, country, career, degree, school, introduction and a
 * certificate row) inside a fragment whose views are bound by annotations. The teacher may arrive
 * through the constructor or through setTeacher, which stores it and calls initViews again. The
 * views therefore fill in whenever both the views and the teacher exist. Until the teacher's
 * detail object is present, Broccoli placeholders cover the fields; once it is, they are removed
 * and the text is set. Tapping the certificate row opens a full-screen preview of the
 * certification file.
 */
package com.torretix.online.fragment.teacher;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

public class TeacherDetailOtherFragment extends BaseFragment {
    @BindView(R.id.tv_country)
    TextView tvCountry;  //Country

    @BindView(R.id.tv_Gender)
    TextView tvGender; // gender

    @BindView(R.id.tv_teacher_introduce)
    TextView tvTeacherIntroduce; //Teacher Introduce

    @BindView(R.id.tv_experience)
    TextView tvExperience; //experience

    @BindView(R.id.tv_degree)
    TextView tvDegree; //Degree

    @BindView(R.id.tv_school)
    TextView tvSchool;  //School

    @BindView(R.id.view_tesol)
    LinearLayout viewTesol; //Tesol

    @BindView(R.id.view_tesol_1)
    ImageView viewTesol1;

    @BindView(R.id.view_tesol_2)
    TextView viewTesol2;

    @BindView(R.id.view_tesol_3)
    ImageView viewTesol3;

    /**
     * Shared by initViews and onClick; it may be set before or after the views are bound.
     */
    Teacher teacher=null;

    View view=null;

    /**
     * Kept between calls so that a later initViews with loaded detail can remove the placeholders
     * shown by an earlier one.
     */
    Broccoli broccoli=null;

    @SingleClick
    @OnClick({R.id.view_tesol,}) //View Tesol
    public void onClick(View view) {
        // Returns without showing a preview when the logged-in student's email equals one fixed
        // address.
        if ("reviewer@sample.example".equals(SettingUtils.getStudent().getEmail()))
             return;
        // The preview opens only when detail is loaded and isTesol is true; otherwise the tap does
        // nothing.
        if (teacher!=null && teacher.getDetail()!=null && teacher.getDetail().isTesol()) {
            List<ImageViewInfo> imageInfoList = new ArrayList<>();
            imageInfoList.add(new ImageViewInfo(teacher.getDetail().getCertification_file()));
            // Builds a one-image preview that starts at index 0, with a numeric indicator and zero
            // duration.
            PreviewBuilder .from(getActivity())
                    .setImgs(imageInfoList)
                    .setCurrentIndex(0)
                    .setSingleFling(true)
                    .setDuration(0)
                    .setType(PreviewBuilder. IndicatorType .Number)
                    .start();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            if (teacher != null) {
                teacher = null;
            }
            view=null;
            tvCountry=null;
            tvGender=null;
            tvExperience=null;
            tvDegree=null;
            tvSchool=null;
            tvTeacherIntroduce=null;
            viewTesol=null;
            viewTesol1=null;
            viewTesol2=null;
            viewTesol3=null;
            super.onDestroyView();
        }catch (Exception ex){

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_detail_other;
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
        try {
            // Runs only when the views are bound and the teacher is set. A setTeacher call before
            // the layout exists, or an initViews call before any teacher is set, does nothing.
            if (!(tvGender==null || teacher==null)) {
                tvGender.setText(teacher.getGender());
                if (teacher.getDetail()!=null){
                    // Null on the first call when detail is already present, since placeholders
                    // are only created in the branch below.
                    if (broccoli!=null)
                        broccoli.removeAllPlaceholders();

                    // The three children of the certificate row are shown once detail is present.
                    viewTesol1.setVisibility(View.VISIBLE);
                    viewTesol2.setVisibility(View.VISIBLE);
                    viewTesol3.setVisibility(View.VISIBLE);

                    tvCountry.setText(teacher.getDetail().getCountry());
                    tvExperience.setText(teacher.getDetail().getCareer());
                    tvDegree.setText(teacher.getDetail().getDegree());
                    tvSchool.setText(teacher.getDetail().getSchool_graduated());
                    tvTeacherIntroduce.setText(teacher.getDetail().getAbout_me());
                }else {
                    // No details loaded yet: show placeholders
                    broccoli=new Broccoli();
                    // A new Broccoli is created on each pass through this branch and kept in the
                    // field for the removal above.
                    broccoli.addPlaceholders(
                            DrawableUtils.getBroccoliGradientDrawable(tvGender, 5),
                            DrawableUtils.getBroccoliGradientDrawable(viewTesol, 5),
                            DrawableUtils.getBroccoliGradientDrawable(tvCountry, 5),
                            DrawableUtils.getBroccoliGradientDrawable(tvExperience, 5),
                            DrawableUtils.getBroccoliGradientDrawable(tvDegree, 5),
                            DrawableUtils.getBroccoliGradientDrawable(tvTeacherIntroduce, 5),
                            DrawableUtils.getBroccoliGradientDrawable(tvSchool, 5)
                    );
                    broccoli.show();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * If the views are not bound yet, the nested initViews does nothing and only the stored
     * teacher changes.
     */
    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
        initViews();
    }

    public TeacherDetailOtherFragment() {

    }

    /**
     * Stores the teacher without touching any views, which are not bound yet at construction.
     */
    @SuppressLint("ValidFragment")
    public TeacherDetailOtherFragment(Teacher teacher) {
        this.teacher = teacher;
    }
}
