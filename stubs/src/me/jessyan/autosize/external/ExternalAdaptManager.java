/* Stand-in for AndroidAutoSize (me.jessyan.autosize), not served by the registry: only the members this app calls. */
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

/** The classes, not marked with CancelAdapt themselves, whose screens must not be adapted. */
public class ExternalAdaptManager {

    private final List<String> cancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (targetClass != null && !cancelAdaptList.contains(targetClass.getName())) {
            cancelAdaptList.add(targetClass.getName());
        }
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return targetClass != null && cancelAdaptList.contains(targetClass.getName());
    }
}
