/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: only the members this app calls. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
