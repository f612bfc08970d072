/* Stand-in for Broccoli (me.samlss.broccoli), not served by the registry: only the members this app calls. */
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows placeholders over views while their data loads: show() gives each view its placeholder
 * background (and hides a TextView's text); removing them gives the views back their own look.
 */
public class Broccoli {

    private final List<PlaceholderParameter> parameters = new ArrayList<>();
    private final Map<View, Saved> saved = new LinkedHashMap<>();

    private static final class Saved {
        Drawable background;
        ColorStateList textColors;
    }

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            parameters.add(parameter);
        }
        return this;
    }

    public Broccoli addPlaceholders(PlaceholderParameter... parameters) {
        if (parameters != null) {
            for (PlaceholderParameter p : parameters) {
                addPlaceholder(p);
            }
        }
        return this;
    }

    public void show() {
        for (PlaceholderParameter p : parameters) {
            View view = p.getView();
            if (!saved.containsKey(view)) {
                Saved s = new Saved();
                s.background = view.getBackground();
                if (view instanceof TextView) {
                    s.textColors = ((TextView) view).getTextColors();
                }
                saved.put(view, s);
            }
            view.setBackground(p.getDrawable() != null ? p.getDrawable() : new ColorDrawable(p.getColor()));
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(0);
            }
        }
    }

    /** Gives every view its own look back and forgets the placeholders. */
    public void removeAllPlaceholders() {
        for (Map.Entry<View, Saved> e : saved.entrySet()) {
            View view = e.getKey();
            view.setBackground(e.getValue().background);
            if (view instanceof TextView && e.getValue().textColors != null) {
                ((TextView) view).setTextColor(e.getValue().textColors);
            }
        }
        saved.clear();
        parameters.clear();
    }

    /** Same as removeAllPlaceholders, and drops everything this instance held. */
    public void clearAllPlaceholders() {
        removeAllPlaceholders();
    }
}
