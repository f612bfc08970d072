/*
 * Picks a locale (the device's primary one, an explicit language and country, or the app's stored
 * locale) and writes it into the Configuration of the given context's resources. It also updates
 * the application context's resources when that is a different object. changeLanguage and
 * settingStudentLocale both end in applyLocale and differ only in where the locale comes from.
 */
package com.torretix.online.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.torretix.online.CommonApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Switches the language of a context's resources.
 */
public class MultiLanguageUtils {

    /** The device's languages, first the primary one. */
    public static List<Locale> getSystemLanguage() {
        List<Locale> list = new ArrayList<>();
        // Resources.getSystem() reflects the device setting, not a locale this app applied to its
        // own resources.
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        for (int i = 0; i < locales.size(); i++) {
            list.add(locales.get(i));
        }
        // Keeps get(0) in the callers from failing on an empty list.
        if (list.isEmpty()) {
            list.add(Locale.getDefault());
        }
        return list;
    }

    /** Applies the language; a null language means the device's own. */
    public static void changeLanguage(Context context, String language, String country) {
        // An empty language, null or "", also falls back to the device language; a null country
        // becomes "", so ("ja", null) gives plain Japanese.
        Locale locale = TextUtils.isEmpty(language)
                ? getSystemLanguage().get(0)
                : new Locale(language, country == null ? "" : country);
        applyLocale(context, locale);
    }

    /** Applies the language of the logged-in student (the app's language). */
    public static void settingStudentLocale(Context context) {
        if (context == null) {
            return;
        }
        Locale locale = CommonApp.getInstance().getLocale();
        applyLocale(context, locale == null ? getSystemLanguage().get(0) : locale);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // updateConfiguration is deprecated but still changes this Resources object in place.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Context app = context.getApplicationContext();
        // The application context is updated too, so resources read through it use the same
        // language; this is skipped when the given context already is the application context.
        if (app != null && app != context) {
            Resources appResources = app.getResources();
            Configuration appConfiguration = appResources.getConfiguration();
            appConfiguration.setLocale(locale);
            appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
        }
    }
}
