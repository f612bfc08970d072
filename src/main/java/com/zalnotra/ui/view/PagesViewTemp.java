/*
 * Builds the whiteboard's page bar and decides whether this user may turn pages. Clicks on the
 * arrows go through turnPage, which checks getTurnPageState and the current document's page range
 * before asking the whiteboard view to select the page. getTurnPageState reads the user's role,
 * RoomSession.isClassBegin, the room setting and the static allTurnPage, and initStudentCanPage
 * greys out the arrows from its result. The static courseWorkSync is shared: the sync checkbox
 * writes it and reports it to the listener, and updateCourseZoomSync reads it back into the
 * checkbox.
 */
package com.zalnotra.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.dialog.ScreenshotPreviewDialog;
import com.zalnotra.utils.TKUserUtil;

import java.io.File;
import java.util.Locale;

/**
 * The page bar under the whiteboard: previous / next page, "page / pages", the zoom and, for the
 * teacher, the switch that keeps the students on the teacher's page.
 */
public class PagesViewTemp extends LinearLayout {

    /** The page the teacher shows; -1 before the room tells it. */
    public static int teacherCurrentPage = -1;
    /** The teacher lets every student turn pages. */
    public static boolean allTurnPage;
    /** The students follow the teacher's page and zoom. */
    public static boolean courseWorkSync = true;

    /**
     * Called when the sync checkbox changes, after courseWorkSync already holds the new value.
     */
    public interface onPageViewClickLisitener {
        void courseWorkSync(boolean isSync);
    }

    public TextView tvPrev;
    public TextView tvNext;
    public TextView tvPage;
    public TextView tvZoom;
    public CheckBox cbSync;
    public TextView tvRemark;
    private onPageViewClickLisitener listener;
    /**
     * collapsed and remarkVisible are combined: the notes button shows only when the bar is not
     * collapsed and notes are allowed, whichever setter ran last.
     */
    private boolean collapsed;
    private boolean remarkVisible = true;

    public PagesViewTemp(Context context) {
        this(context, null);
    }

    public PagesViewTemp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagesViewTemp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#99000000"));
        tvPrev = text(context, "<");
        tvPage = text(context, "");
        tvNext = text(context, ">");
        tvZoom = text(context, "100%");
        tvRemark = text(context, "Notes");
        cbSync = new CheckBox(context);
        cbSync.setText("Sync");
        cbSync.setTextColor(Color.WHITE);
        cbSync.setChecked(courseWorkSync);
        // Visibility is set once here from the role at construction time. updateCourseZoomSync
        // recomputes it and also shows the box for total authority.
        cbSync.setVisibility(TKUserUtil.mySelf_isTeacher() ? VISIBLE : GONE);
        addView(tvPrev);
        addView(tvPage);
        addView(tvNext);
        addView(tvZoom);
        addView(cbSync);
        addView(tvRemark);
        tvPrev.setOnClickListener(v -> turnPage(-1));
        tvNext.setOnClickListener(v -> turnPage(1));
        // Fires whenever the checked state changes, including setChecked from
        // updateCourseZoomSync, not only on taps.
        cbSync.setOnCheckedChangeListener((buttonView, isChecked) -> {
            courseWorkSync = isChecked;
            if (listener != null) {
                listener.courseWorkSync(isChecked);
            }
        });
        // Fills the page text from the current document, if there is one, and sets the arrows'
        // enabled state.
        updateLargeAndSmallState();
    }

    private TextView text(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        // The horizontal padding is 8 dp and the vertical padding is half of that.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    private void turnPage(int step) {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // Does nothing when no document is shown or the state is 1 or 2. This check holds even if
        // the arrows' enabled state was not refreshed.
        if (doc == null || getTurnPageState() != 0) {
            return;
        }
        int page = doc.getCurrentPage() + step;
        // Pages are 1-based, and a page count below 1 counts as 1. For example, next on page 3 of
        // 3 gives 4 and is dropped; with pagenum 0, only page 1 passes.
        if (page < 1 || page > Math.max(1, doc.getPagenum())) {
            return;
        }
        // Without a whiteboard view, no page change is made. The page label is not touched here;
        // updateLargeAndSmallState refreshes it.
        if (WhiteBoardConfig.getsInstance().getWbView() != null) {
            WhiteBoardConfig.getsInstance().getWbView().interactiveJSSelectPage(page, 0, true);
        }
    }

    /**
     * 0 lets this user turn pages; 1 the class is on and the teacher keeps the students on the
     * teacher's page; 2 the user may not turn pages at all.
     */
    public int getTurnPageState() {
        // The checks run in order and the first match wins: a missing self or the teacher, then
        // patrol, parent or auditor, then the state before class, then total authority or
        // allTurnPage.
        if (TKUserUtil.mySelf() == null || TKUserUtil.mySelf_isTeacher()) {
            return 0;
        }
        if (TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isAuditors()) {
            return 2;
        }
        if (!RoomSession.isClassBegin) {
            // Before class begins, only the room setting decides and allTurnPage is not consulted.
            return RoomControler.isStudentCanTurnPage() ? 0 : 2;
        }
        if (TKUserUtil.mySelf_isTotalAuthority() || allTurnPage) {
            return 0;
        }
        return 1;
    }

    public void initStudentCanPage(int turnPageState) {
        // Only state 0 enables the arrows; states 1 and 2 both disable them and dim them to 40%
        // alpha.
        boolean enable = turnPageState == 0;
        tvPrev.setEnabled(enable);
        tvNext.setEnabled(enable);
        tvPrev.setAlpha(enable ? 1f : 0.4f);
        tvNext.setAlpha(enable ? 1f : 0.4f);
    }

    /** A student's bar shows only the page numbers. */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        tvZoom.setVisibility(collapsed ? GONE : VISIBLE);
        tvRemark.setVisibility(collapsed || !remarkVisible ? GONE : VISIBLE);
    }

    public void setDefaultLayout() {
        updateLargeAndSmallState();
        initStudentCanPage(getTurnPageState());
    }

    public void setLargeAndSmall(float scale) {
        // For example, a scale of 1.25 rounds to 125 and shows "125%".
        tvZoom.setText(String.format(Locale.US, "%d%%", Math.round(scale * 100)));
    }

    public void setOnPageViewClickListener(onPageViewClickLisitener listener) {
        this.listener = listener;
    }

    public void setVisibilityRemark(boolean visibility) {
        remarkVisible = visibility;
        tvRemark.setVisibility(visibility && !collapsed ? VISIBLE : GONE);
    }

    public void showScreenshotPreviewDialog(File file) {
        Context context = getContext();
        // Shows the dialog only when the view sits in a FragmentActivity that is not finishing;
        // otherwise nothing is shown.
        if (context instanceof FragmentActivity && !((Activity) context).isFinishing()) {
            ScreenshotPreviewDialog.newInstance(file).show(((FragmentActivity) context).getSupportFragmentManager(),
                    ScreenshotPreviewDialog.class.getName());
        }
    }

    /** The sync switch follows the flag the teacher sent (or a total-authority change). */
    public void updateCourseZoomSync() {
        cbSync.setChecked(courseWorkSync);
        cbSync.setVisibility(TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isTotalAuthority() ? VISIBLE : GONE);
    }

    /** Shows the current page of the current document. */
    public void updateLargeAndSmallState() {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc != null) {
            // Both numbers are clamped to at least 1, so a document reporting page 0 of 0 shows "1
            // / 1". With no document, the text keeps its previous value.
            tvPage.setText(String.format(Locale.US, "%d / %d", Math.max(1, doc.getCurrentPage()), Math.max(1, doc.getPagenum())));
        }
        initStudentCanPage(getTurnPageState());
    }
}
