/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.wheelview.WheelView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A picker of one or two linked option lists, shown at the bottom of the screen (or as a centred
 * dialog). With a custom layout, the layout's own buttons act; its first WheelViews show the
 * options. Otherwise a bar with cancel, title and submit is shown; submit calls the select listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final View mRoot;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        mDialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        List<WheelView> wheels = new ArrayList<>();
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            findWheels(custom, wheels);
            if (builder.customListener != null) builder.customListener.customLayout(custom);
        } else {
            root.addView(topBar(builder));
        }
        LinearLayout row = new LinearLayout(builder.context);
        while (wheels.size() < 2) {
            WheelView wheel = new WheelView(builder.context);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels.add(wheel);
        }
        if (row.getChildCount() > 0) root.addView(row);
        mWheel1 = wheels.get(0);
        mWheel2 = wheels.get(1);
        mWheel2.setVisibility(View.GONE);
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            refreshWheel2(0);
            notifyChanged();
        });
        mWheel2.setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged());
        mRoot = root;
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null && !builder.isDialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static void findWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            if (view.getVisibility() == View.VISIBLE) out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findWheels(group.getChildAt(i), out);
        }
    }

    private View topBar(OptionsPickerBuilder builder) {
        LinearLayout bar = new LinearLayout(builder.context);
        int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(builder.context);
        cancel.setText(builder.cancelText != null ? builder.cancelText : builder.context.getText(android.R.string.cancel));
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(builder.context);
        submit.setText(builder.submitText != null ? builder.submitText : builder.context.getText(android.R.string.ok));
        submit.setOnClickListener(v -> {
            int[] selected = getSelectedOptions();
            boolean keepOpen = builder.selectListener != null
                    && builder.selectListener.onOptionsSelect(v, selected[0], selected[1], 0);
            if (!keepOpen) dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    private int[] getSelectedOptions() {
        return new int[]{mWheel1.getValue(), mOptions2 != null ? mWheel2.getValue() : 0};
    }

    private void notifyChanged() {
        if (mBuilder.changeListener != null) {
            int[] selected = getSelectedOptions();
            // As on submit, the third index is always 0, since this stub has no third wheel.
            mBuilder.changeListener.onOptionsSelectChanged(selected[0], selected[1], 0);
        }
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        return labels;
    }

    private void refreshWheel2(int index) {
        if (mOptions2 == null) return;
        int i = mWheel1.getValue();
        List<T> items = i < mOptions2.size() && mOptions2.get(i) != null ? mOptions2.get(i) : Collections.emptyList();
        mWheel2.setItems(labels(items));
        mWheel2.setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(T[] options1Items) {
        setPicker(Arrays.asList(options1Items), null);
    }

    public void setPicker(T[] options1Items, T[][] options2Items) {
        List<List<T>> options2 = new ArrayList<>();
        for (T[] items : options2Items) options2.add(Arrays.asList(items));
        setPicker(Arrays.asList(options1Items), options2);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1 = options1Items != null ? options1Items : Collections.emptyList();
        mOptions2 = options2Items;
        mWheel1.setItems(labels(mOptions1));
        mWheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        setSelectOptions(mBuilder.option1, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        mBuilder.option1 = option1;
        mWheel1.setValue(Math.max(0, Math.min(option1, mOptions1.size() - 1)));
        refreshWheel2(option2);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public <V extends View> V findViewById(int id) {
        return mRoot.findViewById(id);
    }
}
