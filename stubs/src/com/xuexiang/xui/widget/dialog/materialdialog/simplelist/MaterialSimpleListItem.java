/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.dialog.materialdialog.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class MaterialSimpleListItem {
    private final Builder mBuilder;

    private MaterialSimpleListItem(Builder builder) {
        mBuilder = builder;
    }

    public Drawable getIcon() {
        return mBuilder.icon;
    }

    public CharSequence getContent() {
        return mBuilder.content;
    }

    public int getIconPadding() {
        return mBuilder.iconPadding;
    }

    public static class Builder {
        private final Context mContext;
        protected Drawable icon;
        protected CharSequence content;
        protected int iconPadding;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder icon(int iconRes) {
            this.icon = ContextCompat.getDrawable(mContext, iconRes);
            return this;
        }

        public Builder iconPaddingDp(int paddingDp) {
            // Rounds to nearest, where the library truncates: 3 dp at density 2.625 is 7.875,
            // giving 8 here and 7 in the library.
            this.iconPadding = (int) (paddingDp * mContext.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}
