/*
 * Lays a full-size overlay over the courseware dialog holding a menu with Rename and Delete and a
 * hidden one-line rename editor. Tapping Rename swaps the menu for the editor and reports
 * onRenameUi(false); committing a non-blank name reports onRenameUi(true) and then hands the
 * trimmed name over, while Delete goes straight to the listener. A tap on the overlay outside both
 * panels closes it, and showing it again starts from the menu. setFile and setShareDoc decide
 * which entries appear, so the caller sets them before showing it.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.zalnotra.room.RoomVariable;

/**
 * The "more" menu of a file in the courseware dialog, laid over the dialog: Rename (own
 * uploads on the personal tab) and Delete; a tap outside the menu closes it.
 */
public class CourseMoreRenameLayoutView extends FrameLayout {

    /** The menu's answers to the courseware dialog. */
    public interface onCourseDelectRenameLisitener {
        /** The rename editor opened (false: hide the list) or closed (true). */
        void onRenameUi(boolean visibility);

        void onDelectCourse();

        void onRenameCommit(String courseReName);
    }

    private onCourseDelectRenameLisitener lisitener;
    private final LinearLayout menu;
    private final TextView tvRename;
    private final TextView tvDelete;
    private final LinearLayout renameEditor;
    private final EditText etName;
    private boolean isGuide;

    public CourseMoreRenameLayoutView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CourseMoreRenameLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseMoreRenameLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        tvRename = new TextView(context);
        tvRename.setText("Rename");
        tvRename.setPadding(pad, pad, pad, pad);
        tvDelete = new TextView(context);
        tvDelete.setText("Delete");
        tvDelete.setPadding(pad, pad, pad, pad);
        menu.addView(tvRename);
        menu.addView(tvDelete);
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        renameEditor = new LinearLayout(context);
        renameEditor.setOrientation(LinearLayout.HORIZONTAL);
        renameEditor.setBackgroundColor(Color.WHITE);
        renameEditor.setPadding(pad, pad, pad, pad);
        etName = new EditText(context);
        etName.setSingleLine(true);
        Button btCommit = new Button(context);
        btCommit.setText(android.R.string.ok);
        // Zero width with weight 1 lets the name field take all the width the OK button leaves.
        renameEditor.addView(etName, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        renameEditor.addView(btCommit);
        renameEditor.setVisibility(GONE);
        addView(renameEditor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(v -> close());
        // These empty listeners take taps on the menu and the editor, so they don't fall through
        // to the overlay and close it.
        menu.setOnClickListener(v -> { });
        renameEditor.setOnClickListener(v -> { });
        tvRename.setOnClickListener(v -> {
            menu.setVisibility(GONE);
            renameEditor.setVisibility(VISIBLE);
            if (lisitener != null) lisitener.onRenameUi(false);
        });
        tvDelete.setOnClickListener(v -> {
            if (lisitener != null) lisitener.onDelectCourse();
        });
        btCommit.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            // A name that is empty after trimming is ignored and the editor stays open.
            if (TextUtils.isEmpty(name)) return;
            if (lisitener != null) {
                // The listener hears the editor is done before it gets the name; the view itself
                // neither hides nor clears the editor here.
                lisitener.onRenameUi(true);
                lisitener.onRenameCommit(name);
            }
        });
    }

    public CourseMoreRenameLayoutView(Context context, boolean isGuide) {
        this(context, (AttributeSet) null);
        // isGuide is set only after the chained constructor runs, and it only affects setFile
        // calls made afterwards.
        this.isGuide = isGuide;
    }

    private void close() {
        // onRenameUi(true) is reported only if the editor was open, so the listener brings back
        // what it hid; closing from the menu reports nothing.
        if (renameEditor.getVisibility() == VISIBLE && lisitener != null) {
            lisitener.onRenameUi(true);
        }
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing resets the overlay to the menu; hiding leaves the inner panels as they are.
        if (visibility == VISIBLE) {
            menu.setVisibility(VISIBLE);
            renameEditor.setVisibility(GONE);
        }
        super.setVisibility(visibility);
    }

    public void setDelectRenameLisitener(onCourseDelectRenameLisitener lisitener) {
        this.lisitener = lisitener;
    }

    /** Places the menu at the given distance from the right edge, at height y. */
    public void setDialogLayout(int right, int y) {
        // The cast holds because menu was added to this FrameLayout with FrameLayout params; the
        // margins are in pixels.
        LayoutParams lp = (LayoutParams) menu.getLayoutParams();
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.rightMargin = right;
        lp.topMargin = y;
        menu.setLayoutParams(lp);
    }

    /** A personal file: only the uploader may rename it; the editor starts with its name. */
    public void setFile(String uploadThirdUserId, int fileCategory, String fileName) {
        // An empty uploader id counts as the user's own, as does one equal to RoomVariable.userid;
        // any other uploader hides Rename, and so does guide mode.
        boolean own = TextUtils.isEmpty(uploadThirdUserId) || TextUtils.equals(uploadThirdUserId, RoomVariable.userid);
        tvRename.setVisibility(own && !isGuide ? VISIBLE : GONE);
        etName.setText(fileName);
    }

    /** A room file (not the personal tab): it can be taken out of the room, not renamed. */
    public void setShareDoc(ShareDoc shareDoc, int selectedType) {
        // For any type but 1, Rename is hidden even if setFile showed it, so this call must come
        // after setFile; Delete shows only when a ShareDoc is given.
        if (selectedType != 1) {
            tvRename.setVisibility(GONE);
        }
        tvDelete.setVisibility(shareDoc != null ? VISIBLE : GONE);
    }
}
