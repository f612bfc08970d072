package com.bokecc.common.application;

import android.content.Context;

/**
 * The application context the CC SDK works with, set when the SDK is initialised.
 */
public class ApplicationData {

    public static Context globalContext;
}
