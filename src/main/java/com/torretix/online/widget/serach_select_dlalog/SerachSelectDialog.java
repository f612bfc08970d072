/*
 * Shows a searchable list of texts in a dialog built by the nested Builder. The builder stores the
 * full list as strings, plus a second list of the entries on show that backs the list adapter.
 * Each keystroke, search-button tap or keyboard search refilters that shown list in place. A tap
 * maps the shown position back to its index in the full list, reports both to the listener and
 * dismisses the dialog.
 */
package com.torretix.online.widget.serach_select_dlalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torretix.online.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog that lists texts with a search box above them: typing (or the search button) narrows
 * the list to the texts that contain the search, and tapping one reports it and closes.
 */
public class SerachSelectDialog extends Dialog {

    public SerachSelectDialog(Context context) {
        super(context);
    }

    public SerachSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Sizes the window to the given fractions of the activity's screen width and height. */
    public void setDialogWindowAttr(double widthRatio, double heightRatio, Activity activity) {
        Window window = getWindow();
        if (window == null || activity == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The fractions of the screen size are truncated, so 0.8 of a 1080-pixel-wide screen gives
        // 864 pixels.
        lp.width = (int) (metrics.widthPixels * widthRatio);
        lp.height = (int) (metrics.heightPixels * heightRatio);
        window.setAttributes(lp);
    }

    public static class Builder {

        /** Hears the chosen text and its index in the full list. */
        public interface OnSelectedListiner {
            void onSelected(String resultValue, int index);
        }

        private final Context mContext;
        /**
         * The full list as given by setListData; the indexes reported to the listener count into
         * it.
         */
        private final List<String> mListData = new ArrayList<>();
        /**
         * The adapter's backing list. It is only ever cleared and refilled, never replaced,
         * because the adapter would otherwise keep showing the old list.
         */
        private final List<String> mShown = new ArrayList<>();
        private String mTitle = "";
        private OnSelectedListiner mSelectedListiner;
        private SerachSelectDialog mDialog;
        private SearchView mSearchView;
        private ArrayAdapter<String> mAdapter;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setListData(List<?> listData) {
            mListData.clear();
            if (listData != null) {
                for (Object o : listData) {
                    // Each element becomes its String.valueOf text, so a null element shows as
                    // "null".
                    mListData.add(String.valueOf(o));
                }
            }
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title == null ? "" : title;
            return this;
        }

        public Builder setSelectedListiner(OnSelectedListiner listener) {
            mSelectedListiner = listener;
            return this;
        }

        /** Narrows the list to the entries that contain the search text (all when it is empty). */
        public void searchBtnOnClick() {
            // Matching is a case-insensitive substring search. Before show there is no search box
            // or adapter, so the shown list simply gets every entry.
            String key = mSearchView == null ? "" : mSearchView.getSearchText().toLowerCase();
            mShown.clear();
            for (String s : mListData) {
                if (key.isEmpty() || s.toLowerCase().contains(key)) {
                    mShown.add(s);
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        public SerachSelectDialog show() {
            // Each call builds a new dialog and resets the shown list to every entry. The layout
            // must contain R.id.listview; the title, buttons and search box are optional.
            mDialog = new SerachSelectDialog(mContext);
            mDialog.setContentView(R.layout.dialog_select_search);
            TextView title = mDialog.findViewById(R.id.tv_dialog_select_title);
            if (title != null) {
                title.setText(mTitle);
                title.setVisibility(mTitle.isEmpty() ? View.GONE : View.VISIBLE);
            }
            mSearchView = mDialog.findViewById(R.id.searchView);
            mShown.clear();
            mShown.addAll(mListData);
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mShown);
            ListView listView = mDialog.findViewById(R.id.listview);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                String value = mShown.get(position);
                // Equal texts all match or all miss a search, and filtering keeps their order, so
                // the k-th copy of a text in the shown list is its k-th copy in the full list. For
                // example, searching a full list of a, b, a for "a" shows a, a. Tapping position 1
                // gives skip 1 and a starting index of 0. The loop then adds 1 plus the position
                // of a in the sublist b, a, which is 1, giving index 2.
                int skip = Collections.frequency(mShown.subList(0, position), value);
                int index = mListData.indexOf(value);
                while (skip-- > 0) {
                    index += 1 + mListData.subList(index + 1, mListData.size()).indexOf(value);
                }
                if (mSelectedListiner != null) {
                    mSelectedListiner.onSelected(value, index);
                }
                mDialog.dismiss();
            });
            View searchButton = mDialog.findViewById(R.id.btn_dialog_select_search);
            if (searchButton != null) {
                searchButton.setOnClickListener(v -> searchBtnOnClick());
            }
            View close = mDialog.findViewById(R.id.imb_dialog_select_close);
            if (close != null) {
                close.setOnClickListener(v -> mDialog.dismiss());
            }
            if (mSearchView != null) {
                mSearchView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Refilters after every edit, so the list follows the typing.
                        searchBtnOnClick();
                    }
                });
                mSearchView.setOnEditorActionListener((v, actionId, event) -> {
                    // Consumes the search action; other actions fall through to the default
                    // handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchBtnOnClick();
                        return true;
                    }
                    return false;
                });
            }
            mDialog.show();
            return mDialog;
        }
    }
}
