/* Stand-in for AndroidAutoSize (me.jessyan.autosize), not served by the registry: only the members this app calls. */
package me.jessyan.autosize.internal;

/** Marks an activity or fragment whose screen must not be adapted. */
public interface CancelAdapt {
}
