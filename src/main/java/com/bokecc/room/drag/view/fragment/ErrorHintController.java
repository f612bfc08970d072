/*
 * Shows an empty-list or network-error hint inside an error area of a room screen or list
 * fragment, and forwards taps on its reload button to an OnRetryListener. A constructor binds the
 * four views by id through bindViews; the show methods then fill and reveal the area, and hide
 * removes it. showError picks a hint from the list it is given and the current network state.
 * Drawables are loaded through the activity field, which only the two-argument constructors
 * assign, so the show methods rely on one of those having been used.
 */
package com.bokecc.room.drag.view.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

/**
 * 列表错误提示
 */

public class ErrorHintController implements View.OnClickListener {

    public ImageView hintImageView;
    public TextView hintTextView;
    public View hintRoot;
    public View reloadButton;
    public Activity activity;

    //重新加载监听
    public OnRetryListener listener;

    public ErrorHintController(CCRoomActivity dialog) {
        bindViews(dialog);
    }

    public ErrorHintController(CommonListFragment fragment) {
        bindViews(fragment);
    }

    public ErrorHintController(CCRoomActivity dialog, OnRetryListener listener) {
        this.listener = listener;
        this.activity = dialog;
        bindViews(dialog);
    }

    public ErrorHintController(CommonListFragment fragment, OnRetryListener reload) {
        this.listener = reload;
        this.activity = fragment.getActivity();
        bindViews(fragment);
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public boolean isHintVisible() {
        return hintRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Looks up the hint views by id in the activity's content. The layout must contain all four
     * ids, because the reload button is given this controller as its click listener straight away.
     */
    public final void bindViews(CCRoomActivity dialog) {
        hintRoot = dialog.findViewById(R.id.errorHintRoot);
        reloadButton = dialog.findViewById(R.id.reLoad);
        hintImageView = (ImageView) dialog.findViewById(R.id.hintImage);
        hintTextView = (TextView) dialog.findViewById(R.id.hintText);
        reloadButton.setOnClickListener(this);
    }

    public final void bindViews(CommonListFragment fragment) {
        hintRoot = fragment.findViewById(R.id.errorHintRoot);
        reloadButton = fragment.findViewById(R.id.reLoad);
        hintImageView = (ImageView) fragment.findViewById(R.id.hintImage);
        hintTextView = (TextView) fragment.findViewById(R.id.hintText);
        reloadButton.setOnClickListener(this);
    }

    public void showHint(String hintString){
        showHint(hintString, R.mipmap.doc_lib_list_empty);
    }

    /**
     * Plain hints hide the reload button, so only showNetError offers a retry.
     */
    public void showHint(String hintString, int hintImage){
        hintRoot.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        hintImageView.setImageDrawable(activity.getResources().getDrawable(hintImage));
        hintTextView.setText(hintString);
    }

    public void showClassNoRelevance(){
        showHint(Tools.getString(R.string.cc_saas_class_no_relevance));
    }

    public void showNoSearchResult(){
        showHint(Tools.getString(R.string.cc_saas_no_search_file), R.mipmap.doc_lib_list_empty_search);
    }

    public void showNetError(){
        hintRoot.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        hintImageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.load_error_image));
        hintTextView.setText(R.string.cc_saas_no_net);
    }


    /**
     * 展示提示
     * @param docList
     */
    public void showError(List docList){
        // A non-empty list only logs and leaves the hint area as it is. A null or empty list shows
        // the no-relevance hint when a network is available, and otherwise shows the network-error
        // hint with the reload button.
        if (docList != null && !docList.isEmpty()){
            Tools.log("onError :");
        } else if(NetUtils.isNetworkAvailable(activity)){
            showClassNoRelevance();
        } else {
            showNetError();
        }
    }

    public void setBackgroundColor(int color) {
        hintRoot.setBackgroundColor(color);
    }

    public void hide(){
        hintRoot.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while no listener is set; setListener can attach one after
        // construction.
        if (listener != null){
            listener.onRetry();
        }
    }

    public interface OnRetryListener{
        void onRetry();
    }

    /**
     * Converts the dip value to pixels and changes the image's existing margin params in place.
     */
    public void setTopMargin(int dipValue){
        ((ViewGroup.MarginLayoutParams)hintImageView.getLayoutParams()).topMargin = Tools.dipToPixel(dipValue);
    }
}
