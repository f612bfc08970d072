/*
 * Shows a bottom-sheet dialog listing the caller's chosen curricula, where the user can remove
 * entries one at a time or clear them all; every change is reported through a single click
 * listener. showDialog stores the list, context and listener in fields, shows the dialog, and then
 * builds the list and wires the buttons. initView reads that shared list and runs again after each
 * removal to rebuild the adapter and badge. Callers read the result back through
 * getCurriculumList.
 */
package com.torretix.online.fragment.frist_login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.model.Curriculum;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class ChooesCurriculumDialog {
    public Context context;
    public Dialog dialog;

    public Badge badge;
    public List<TextView> listview = new ArrayList<>();
    /**
     * Must be non-null when showDialog runs, because initView reads its size.
     */
    public List<Curriculum> listc = null;
    public View.OnClickListener onClickListener = null;

    public List<Curriculum> getCurriculumList() {
        return listc;
    }

    public void showDialog(Context context, List<Curriculum> item, View.OnClickListener onClickListener) {
        this.listc = item;
        this.context = context;
        this.onClickListener = onClickListener;

        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(View.inflate(context, R.layout.dialog_chooes_curriculum, null));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Showing comes before initView and initclick because both look up their views through
        // dialog.findViewById on the content set above.
        dialog.show();

        initView();
        initclick();
    }

    private void initclick() {
        dialog.findViewById(R.id.clear).setOnClickListener(view -> {
            // Replaces the list with a new empty one instead of clearing it, so the listener sees
            // an empty getCurriculumList while the list the caller passed in keeps its entries.
            listc = new ArrayList<>();
            onClickListener.onClick(view);
            dialog.dismiss();
        });

        dialog.findViewById(R.id.go_sure).setOnClickListener(view -> {
            onClickListener.onClick(view);
            dialog.dismiss();
        });

        dialog.findViewById(R.id.img_backpack).setOnClickListener(view -> {
            onClickListener.onClick(view);
            dialog.dismiss();
        });

    }

    private void initView() {
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);

        SimpleDelegateAdapter<Curriculum> mNewsAdapter = new SimpleDelegateAdapter<Curriculum>(R.layout.dialog_chooes_curriculum_item, new LinearLayoutHelper()) {
            @Override
            public void bindData(@NonNull RecyclerViewHolder holder, int position, Curriculum model) {
                if (model != null) {
                    holder.text(R.id.c_name1, model.getName());
                    // Each remove button carries its own model as a tag, so the handler knows
                    // which entry to delete without using the adapter position.
                    holder.findViewById(R.id.remove_c1).setTag(model);
                    holder.click(R.id.remove_c1, view -> {
                        Curriculum rc = (Curriculum) view.getTag();
                        Curriculum item = null;
                        // Entries are matched by ID; if none has the same ID, item stays null and
                        // remove is called with null.
                        for (Curriculum c : listc) {
                            if (rc.getId() == c.getId()) {
                                item = rc;
                                break;
                            }
                        }
                        listc.remove(item);
                        // The list and badge are rebuilt from the shortened list before the
                        // listener runs, so the listener sees the new count.
                        initView();
                        onClickListener.onClick(view);
                    });
                }
            }

        };
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(dialog.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // initView runs again after each removal, so this check stops dividers from stacking on
        // the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(dialog.getContext(), DividerItemDecoration.VERTICAL));

        // Allows up to 20 recycled views of view type 0 in the fresh pool.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(mNewsAdapter);
        recyclerView.setAdapter(delegateAdapter);
        mNewsAdapter.refresh(listc);

        View backpack_view = dialog.findViewById(R.id.backpack_view);
        int size = listc.size();
        // The badge is bound once to the backpack view and reused across rebuilds. An empty list
        // hides it; otherwise it shows the count, so three curricula show 3.
        if (badge == null)
            badge = new BadgeView(context).bindTarget(backpack_view).setGravityOffset(0, 2, true);
        if (size == 0) badge.hide(false);
        else
            badge.setBadgeNumber(size);
    }

}
