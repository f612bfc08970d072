/*
 * Shows the logged-in student's family accounts as a list and lets the user switch to one of them.
 * initViews fills the list at once from the stored student, then calls findStudent to ask the
 * server again. Tapping a row opens a confirm dialog whose positive button calls findStudent with
 * the chosen family id. On success the callback stores the returned login and redraws the list; if
 * the returned student id differs from the id held in oldStudent, exitStudent restarts the app at
 * the splash screen. The pending request's Disposable is kept in one field and disposed in
 * onPause.
 */
package com.torretix.online.fragment.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

@Page(name = "家庭账户")
public class FamilyFragment extends BaseFragment   {
	@BindView(R.id.multiple_status_view)public MultipleStatusView multipleStatusView;
	@BindView(R.id.refreshLayout)public SmartRefreshLayout refreshLayout;
	@BindView(R.id.recyclerView)public RecyclerView recyclerView;

	/**
	 * Row adapter for Student.Family items, filled through refresh from both initViews and the
	 * findStudent success callback.
	 */
	private SimpleDelegateAdapter<Student.Family> mNewsAdapter;
	/**
	 * Student whose family list is shown; each successful findStudent response replaces it, and
	 * bindData reads it to mark the current account.
	 */
	private Student student = null;
	/**
	 * Student read when the screen opened; its id is compared with each server response to tell
	 * whether an account switch took effect.
	 */
	private Student oldStudent = null;
	/**
	 * Shared Glide options for row avatars: circular crop, the student icon while loading, and
	 * disk caching of both the source and the transformed image.
	 */
	private final RequestOptions options = RequestOptions
			.bitmapTransform(new CircleCrop())
			.placeholder(R.drawable.student_icon)
			.diskCacheStrategy(DiskCacheStrategy.ALL);
	/**
	 * Handle of the latest findStudent request; each call overwrites it, so onPause can cancel
	 * only the most recent one.
	 */
	private Disposable disposable = null ;

	@Override
	public TitleBar initTitle() {
		TitleBar titleBar = super.greyTitle();
		titleBar.setTitle(R.string.VT_Mine_Family);
		return titleBar;
	}

	@Override
	public int getLayoutId() {
		return	R.layout.fragment_family ;
	}


	@Override
	public void initViews() {
		emptyStringRes = R.string.VT_Mine_NoFamily;
		VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
		recyclerView.setLayoutManager(virtualLayoutManager);
		final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		recyclerView.setRecycledViewPool(viewPool);
		recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
		// Keeps up to 20 recycled row views of view type 0 in the pool set on the RecyclerView.
		viewPool.setMaxRecycledViews(0, 20);
		mNewsAdapter = new SimpleDelegateAdapter<Student.Family>(R.layout.adapter_item_family_account,new LinearLayoutHelper()) {
			@Override
			public void bindData(@NonNull RecyclerViewHolder holder, int position, Student.Family model) {
				if(model != null){
					SuperTextView itemFamilySuperTv = holder.findViewById(R.id.family_item);
					// The row's tag holds the family member id as a string.
					itemFamilySuperTv.setTag(""+model.getId());
					initItemImage(itemFamilySuperTv,model.getImage_file());
					itemFamilySuperTv.setLeftTopString(model.getNickname());
					TextView tipView = itemFamilySuperTv.getLeftBottomTextView();
					// The row of the account now logged in gets a label, a white background and no
					// click handling; every other row hides the label and opens the switch
					// confirmation on tap.
					if(student.getId() == model.getId()){
					     // 当前的家庭账号
						tipView.setVisibility(View.VISIBLE);
						tipView.setText(R.string.VT_Mine_PersonMsg_Account);
						tipView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_waring));
						itemFamilySuperTv.setBackgroundResource(R.color.white);
						itemFamilySuperTv.setClickable(false);
					}else{
						tipView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_400));
						tipView.setText("");
						tipView.setVisibility(View.GONE) ;
						// 可以切换
						holder.click(R.id.family_item,view -> showSimpleConfirmDialog(model.getId(),model.getNickname()));
					}
				}
			}
		};
		DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
		delegateAdapter.addAdapter(mNewsAdapter);
		recyclerView.setAdapter(delegateAdapter);
		// The stored family list is shown at once, and the starting student is kept in oldStudent
		// before findStudent can replace student, so a later id change can be detected.
		student = SettingUtils.getStudent();
		oldStudent = student;
		List<Student.Family> students = student.getFamily();
		// Empty params refresh the current login from the server; if the same student id comes
		// back this only redraws the list, while a different id leads to exitStudent.
		findStudent(ApiParams.getNullParams()) ;
		// 将学生放进列表中,点击可以切换
		if(students.size()<1){
			showEmpty(multipleStatusView);
		}else{
			showContent(multipleStatusView);
			mNewsAdapter.refresh(students);
		}
	}

	/**
	 * Sizes the row's left icon to 40dp high, converted to pixels, and loads the avatar into it
	 * with Glide.
	 */
	private void initItemImage(SuperTextView itemFamilySuperTv, String image_file) {
		final ImageView imgIconIV = itemFamilySuperTv.getLeftIconIV();
		ViewGroup.LayoutParams lparams =  imgIconIV.getLayoutParams();
		lparams.height = (int) DensityUtils.dp2px(getContext(),40) ;
		imgIconIV.setLayoutParams(lparams);
		final String iconUrl;
		// A value without "http" anywhere is treated as relative: for example "img/a.png" becomes
		// the stored domain plus "/img/a.png"; anything containing "http" is loaded unchanged.
		if(image_file.indexOf("http") == -1){
			iconUrl = SettingUtils.getDomain()+"/"+image_file;
		}else{
			iconUrl = image_file;
		}
		FragmentActivity activity = Objects.requireNonNull(getActivity());
		Glide.with(activity)
				.load(iconUrl)
				.apply(options)
				.into(new CustomViewTarget<ImageView, Drawable>(imgIconIV) {
					// The drawable goes through SuperTextView.setLeftIcon rather than straight
					// into the ImageView; a failed load leaves the current icon in place, and
					// clearing puts the placeholder back.
					@Override
					public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
						if(itemFamilySuperTv != null){
							itemFamilySuperTv.setLeftIcon(resource);
						}
					}
					@Override
					public void onLoadFailed(@androidx.annotation.Nullable Drawable errorDrawable) {
					}
					@Override
					protected void onResourceCleared(@androidx.annotation.Nullable Drawable placeholder) {
						if(itemFamilySuperTv != null){
							itemFamilySuperTv.setLeftIcon(placeholder);
						}
					}
				});
	}

	@Override
	public void initListeners() {
		super.initListeners();
	}

	private void findStudent(HttpParams params){
		TipCallBack<ApiLoginStudent> callBack = new TipCallBack<ApiLoginStudent>() {
			@Override
			public void onSuccess(ApiLoginStudent stu) {
				// The new login is stored and the API base URL is pointed at its domain with a
				// trailing slash, before the list is redrawn from the returned student.
				SettingUtils.setLoginStudent(stu);
				SettingUtils.setApiURL(stu.getDomain() + "/");
				FamilyFragment.this.student = stu.getStudent();
				List<Student.Family> list = student.getFamily();
				if(list.size()<1){
					showEmpty(multipleStatusView);
				}else{
					showContent(multipleStatusView);
					mNewsAdapter.refresh(list);
				}
				hideLoading();
				// 与原来的账号不相同
				if(oldStudent.getId() != student.getId()){
					exitStudent() ;
				}
			}
			@Override
			public void onError(ApiException e) {
				super.onError(e);
				hideLoading();
			}
		} ;
		disposable = Api.findStudent(callBack,params);
	}

	// 退出家庭账号
	private void exitStudent() {
		// After SettingUtils.changeStudent and the student's locale are applied, the splash screen
		// is started and both MainActivity and the host activity are finished, so the app starts
		// again from the splash screen.
		SettingUtils.changeStudent();
		MultiLanguageUtils.settingStudentLocale(getContext());
		ActivityUtils.startActivity(Act_Splash.class);
		MainActivity.getInstance().finish();
		Objects.requireNonNull(getActivity()).finish();
	}
	/**
	 * 可选确定和取消按钮
	 * @param familyStudentId
	 */
	private void showSimpleConfirmDialog(int familyStudentId, String familyName) {
		// The content is the switch prompt followed by the family member's name in brackets; only
		// the positive button sends a request.
		new MaterialDialog.Builder(getContext())
				.content(getString(R.string.VT_Mine_CutFamily) + "("+familyName +")")
				.positiveText(R.string.VT_Global_Sure)
				.negativeText(R.string.VT_Global_Cancel)
				.onPositive((dialog, which) -> {
					// The request carries the chosen family member id. hideLoading runs on every
					// result.
					HttpParams params = new HttpParams().put("family_student_id",familyStudentId) ;
					findStudent(params) ;
					showLoading();
				}).show();
	}

	@Override
	public void onPause() {
		// Disposing the pending request on pause drops a switch that is still in flight, so its
		// success handling does not run.
		super.onPause();
		if (disposable != null) {
			disposable.dispose();
		}
	}
}
