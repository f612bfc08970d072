/*
 * Shows a five-column grid of page numbers for the courseware the whiteboard manager holds as
 * current. A tap asks the whiteboard view to show that page and then closes the dialog. With no
 * current document the grid is empty.
 */
package com.zalnotra.course;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the current courseware; choosing one shows it.
 */
public class CourseThumbnailDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(5);
        List<String> pages = new ArrayList<>();
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // Pages are listed from 1, so a three-page document gives the cells "1", "2" and "3".
        int count = doc == null ? 0 : doc.getPagenum();
        for (int i = 1; i <= count; i++) {
            pages.add(String.valueOf(i));
        }
        grid.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, pages));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (WhiteBoardConfig.getsInstance().getWbView() != null) {
                // Grid positions start at 0, so position + 1 turns the tapped cell back into its
                // 1-based page number.
                WhiteBoardConfig.getsInstance().getWbView().interactiveJSSelectPage(position + 1, 0, true);
            }
            // The dialog closes even when there is no whiteboard view and the page change was
            // skipped.
            dismiss();
        });
        dialog.setContentView(grid);
        return dialog;
    }
}
