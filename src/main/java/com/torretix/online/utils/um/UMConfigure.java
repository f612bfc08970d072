/*
 * Forwards SDK setup calls (init, preInit, setLogEnabled) to the common SDK's UMConfigure through
 * reflection. Before reflecting, each method also reads the SDK's umDebugLog field directly.
 * Unlike the analytics wrapper, a reflection failure is not silent: its stack trace is printed and
 * the method then returns normally.
 */
package com.torretix.online.utils.um;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.debug.UMLog;

import java.lang.reflect.Method;

public class UMConfigure {


        /**
         * 手机
         */
        public static final int DEVICE_TYPE_PHONE = 1;

        /**
         * 盒子
         */
        public static final int DEVICE_TYPE_BOX = 2;

        /**
         * The int.class lookup matches a primitive int parameter, and invoke unboxes deviceType
         * into it, for example DEVICE_TYPE_PHONE = 1 or DEVICE_TYPE_BOX = 2.
         */
        public static void init(Application context, String appkey, String channel, int deviceType, String pushSecret){

            try {
                UMLog umDebugLog = com.umeng.commonsdk.UMConfigure.umDebugLog;
                Object object = Class.forName("com.umeng.commonsdk.UMConfigure").newInstance();
                Method method = Class.forName("com.umeng.commonsdk.UMConfigure").getMethod("init", Context.class, String.class, String.class, int.class, String.class);
                method.invoke(object,context, appkey, channel, deviceType, pushSecret);
            } catch (Exception e) {
                // Errors are printed and not rethrown, so callers cannot tell whether init
                // succeeded.
                e.printStackTrace();
            }
        }

        /**
         * Looks up preInit with only the Context and two String parameters, with no device type or
         * push secret.
         */
        public static void preInit(Application context, String appkey, String channel){

            try {
                UMLog umDebugLog = com.umeng.commonsdk.UMConfigure.umDebugLog;
                Object object = Class.forName("com.umeng.commonsdk.UMConfigure").newInstance();
                Method method = Class.forName("com.umeng.commonsdk.UMConfigure").getMethod("preInit", Context.class, String.class, String.class);
                method.invoke(object,context, appkey, channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The lookup uses the primitive boolean.class, so it resolves only a
         * setLogEnabled(boolean) overload.
         */
        public static void setLogEnabled(boolean isTrue){
            try {
                UMLog umDebugLog = com.umeng.commonsdk.UMConfigure.umDebugLog;
                Object object = Class.forName("com.umeng.commonsdk.UMConfigure").newInstance();
                Method method = Class.forName("com.umeng.commonsdk.UMConfigure").getMethod("setLogEnabled", boolean.class);
                method.invoke(object,isTrue);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

}
