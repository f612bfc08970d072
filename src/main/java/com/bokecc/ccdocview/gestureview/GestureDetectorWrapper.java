/*
 * Package-private GestureDetector subclass that only passes its context and GestureListener to the
 * platform constructor.
 */
package com.bokecc.ccdocview.gestureview;

import android.content.Context;
import android.view.GestureDetector;

class GestureDetectorWrapper extends GestureDetector {

    public GestureDetectorWrapper(Context context, GestureListener gestureListener) {
        super(context, gestureListener);
    }

}
