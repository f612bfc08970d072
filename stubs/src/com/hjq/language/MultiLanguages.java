/* Stand-in for MultiLanguages (com.hjq.language), not served by the registry: only the members this app calls. */
package com.hjq.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Keeps the app language chosen by the user in preferences and applies it to the resources of
 * the contexts it is given. Without a choice the system language is used.
 */
public final class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private static Context appContext;

    private MultiLanguages() {
    }

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Locale getSystemLanguage() {
        LocaleList list = Resources.getSystem().getConfiguration().getLocales();
        return list.isEmpty() ? Locale.getDefault() : list.get(0);
    }

    public static Locale getAppLanguage() {
        if (appContext == null) {
            return getSystemLanguage();
        }
        return getAppLanguage(appContext);
    }

    public static Locale getAppLanguage(Context context) {
        SharedPreferences sp = prefs(context);
        String language = sp.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return getSystemLanguage();
        }
        return new Locale(language, sp.getString(KEY_COUNTRY, ""));
    }

    /** Stores the language and applies it to the context's resources; true when it changed. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        if (locale == null) {
            return false;
        }
        boolean changed = !locale.equals(getAppLanguage(context));
        prefs(context).edit().putString(KEY_LANGUAGE, locale.getLanguage()).putString(KEY_COUNTRY, locale.getCountry()).apply();
        apply(context, locale);
        return changed;
    }

    /** Forgets the chosen language, so the system language applies again. */
    public static void clearAppLanguage(Context context) {
        if (context == null) {
            return;
        }
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        apply(context, getSystemLanguage());
    }

    /** A string resource read in the given language. */
    public static String getLanguageString(Context context, Locale locale, int id) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources().getString(id);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        if (appContext != null && appContext != context) {
            Resources appResources = appContext.getResources();
            appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        }
    }
}
