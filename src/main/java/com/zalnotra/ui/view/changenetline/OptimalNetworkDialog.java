/*
 * A fragment dialog that builds its layout in code: a title above a RadioGroup with one radio
 * button per ServiceBean. setData copies the list and the current line's name, and refills the
 * group if the view already exists. Otherwise initView fills the group once it exists. Checking a
 * button hands its tagged ServiceBean to the callback and closes the dialog.
 */
package com.zalnotra.ui.view.changenetline;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.dialog.BaseFragmentDialog;

import java.util.ArrayList;
import java.util.List;

/** Lists the room's server lines with the current one checked; picking another switches to it. */
public class OptimalNetworkDialog extends BaseFragmentDialog {

    public interface CallBack {
        void onSelected(ServiceBean serviceBean);
    }

    private CallBack callBack;
    /**
     * The dialog's own list; setData replaces its contents, and a null argument leaves it empty.
     */
    private final List<ServiceBean> services = new ArrayList<>();
    private String currentName;
    private RadioGroup group;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(List<ServiceBean> services, String currentName) {
        this.services.clear();
        if (services != null) {
            this.services.addAll(services);
        }
        this.currentName = currentName;
        // group is null until onCreateView runs; in that case initView does the filling.
        if (group != null) {
            fillLines();
        }
    }

    @Override
    public int getLayoutResId() {
        // No layout resource is given, because onCreateView below builds the view in code.
        return 0;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.tk_choose_line);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        group = new RadioGroup(inflater.getContext());
        root.addView(group);
        mContentView = root;
        return root;
    }

    @Override
    public void initView(View view) {
        fillLines();
    }

    private void fillLines() {
        // The listener is detached during the rebuild, so that checking the current line below
        // does not report a selection and close the dialog.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        for (ServiceBean bean : services) {
            RadioButton button = new RadioButton(group.getContext());
            // Each button gets a generated id so the RadioGroup can track the checked one and
            // report it by checkedId.
            button.setId(View.generateViewId());
            button.setText(bean.stringRes);
            button.setTag(bean);
            group.addView(button);
            // If no name matches, nothing starts checked. If two beans share the name, the
            // RadioGroup keeps only the later one checked.
            if (bean.serviceName != null && bean.serviceName.equals(currentName)) {
                button.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // The dialog closes even when no callback is set.
            View checked = g.findViewById(checkedId);
            if (checked != null && callBack != null) {
                callBack.onSelected((ServiceBean) checked.getTag());
            }
            dismiss();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void resolveBundle(Bundle arguments) {
    }
}
