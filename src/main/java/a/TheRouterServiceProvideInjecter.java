/*
 * What TheRouter's Gradle plugin writes into the app in place of the router library's empty
 * a.TheRouterServiceProvideInjecter (the plugin doesn't run in this Maven build): the router
 * calls it to inject each @Autowired class and to add the app's flow tasks and routes. This app
 * declares only XPageTransferActivity's @Autowired field, no @Route, @ServiceProvider or
 * @FlowTask. It comes before the library on the class path, as the plugin's output does in the APK.
 */
package a;

import android.content.Context;

import com.therouter.flow.Digraph;
import com.torretix.online.core.XPageTransferActivity__TheRouter__Autowired;

public final class TheRouterServiceProvideInjecter {
    /** Set by the plugin: the injection below is complete, the router needn't scan the APK for it. */
    public static boolean asm = true;

    public static void trojan() {
    }

    public static void autowiredInject(Object obj) {
        XPageTransferActivity__TheRouter__Autowired.autowiredInject(obj);
    }

    public static void addFlowTask(Context context, Digraph digraph) {
    }

    public static void initDefaultRouteMap() {
    }
}
