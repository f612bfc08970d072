package com.zalnotra.ui.holder;

import android.app.Activity;

/**
 * The views of the large class: the base room's, the students' videos in the control area.
 */
public class OneToManyRootHolder extends TKBaseRootHolder {

    public OneToManyRootHolder(Activity activity) {
        super(activity);
    }
}
