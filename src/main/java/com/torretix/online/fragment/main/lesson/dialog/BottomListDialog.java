/*
 * Shows a bottom-anchored dialog with a vertical list of lesson pages; tapping a row's label
 * passes that page's url to Utils.goWeb. The constructor inflates the layout and wires the close
 * icon before any data exists, so setData must be called after construction. Each setData call
 * replaces the whole adapter. show() first lets Dialog display the window, then pins it to the
 * bottom edge at full width with a standard dialog animation. The nested Adapter binds each
 * Lesson.Page to one row inflated from its own item layout.
 */
package com.torretix.online.fragment.main.lesson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.utils.Utils;

import java.util.List;

public class BottomListDialog extends Dialog {
    /**
     * Static and shared by all instances: each new dialog overwrites it, so it always holds the
     * application context of the most recently constructed dialog.
     */
    private static Context context = null;
    private RecyclerView recyclerView;
    private ImageView ivClose;

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        // Storing getApplicationContext keeps the static field from holding the context passed in;
        // the dialog itself still uses that context through super.
        BottomListDialog.context = context.getApplicationContext();
        init();
    }

    /**
     * Returns the application context stored by the most recently constructed dialog.
     */
    public static Context getAppContext() {
        return BottomListDialog.context;
    }

    private void init() {
        // Inflated with a null parent, so the root layout params from the XML are not applied;
        // show() sizes the window instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_page, null);
        setContentView(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        ivClose = view.findViewById(R.id.iv_close);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ivClose.setOnClickListener((v -> dismiss()));
    }

    public void setData(List<Lesson.Page> data) {
        // Each call builds a fresh Adapter over the given list, which is kept by reference, so
        // later edits to that list are not announced to the RecyclerView.
        recyclerView.setAdapter(new Adapter(data));
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are set only after super.show(); if getWindow() returns null, the
        // defaults stay.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    public static class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        private List<Lesson.Page> list;

        public Adapter(List<Lesson.Page> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            Lesson.Page model = list.get(position);

            // For a page value of 3 the row reads P3.
            holder.textView.setText("P" + model.page);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses this holder's own view context, which belongs to the dialog showing it.
                    Utils.goWeb(v.getContext(), model.url);
                }
            });
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_page_dialog_item, parent, false));
        }

        public static class VH extends RecyclerView.ViewHolder {

            TextView textView;

            public VH(@NonNull View itemView) {
                super(itemView);

                textView = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
