package com.zalnotra.ui.holder;

import android.app.Activity;

/**
 * The views of the one-to-one room: the base room's, the teacher's and the student's video in the
 * control area.
 */
public class OneToOneRootHolder extends TKBaseRootHolder {

    public OneToOneRootHolder(Activity activity) {
        super(activity);
    }
}
