/* Stand-in for Broccoli (me.samlss.broccoli), not served by the registry: only the members this app calls. */
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A view and the placeholder (a drawable or a colour) it shows while its data loads. */
public class PlaceholderParameter {

    private View view;
    private Drawable drawable;
    private int color;

    private PlaceholderParameter() {
    }

    public View getView() {
        return view;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getColor() {
        return color;
    }

    public static class Builder {
        private final PlaceholderParameter parameter = new PlaceholderParameter();

        public Builder setView(View view) {
            parameter.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            parameter.drawable = drawable;
            return this;
        }

        public Builder setColor(int color) {
            parameter.color = color;
            return this;
        }

        public PlaceholderParameter build() {
            return parameter;
        }
    }
}
