/* Stand-in for Localization (com.akexorcist.localizationactivity), not served by the registry: only the members this app calls. */
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Gives an activity the language kept in LanguageSetting: its base context, application context
 * and resources use it, and the activity is recreated when the language changes.
 */
public class LocalizationActivityDelegate {

    private final Activity activity;
    private Locale currentLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        currentLanguage = getLanguage(activity);
    }

    /** Recreates the activity when the language was changed elsewhere while it was away. */
    public void onResume(Context context) {
        Locale language = getLanguage(context);
        if (currentLanguage != null && !currentLanguage.equals(language)) {
            currentLanguage = language;
            activity.recreate();
        }
    }

    public Context attachBaseContext(Context context) {
        return wrap(context, getLanguage(context));
    }

    public Context getApplicationContext(Context applicationContext) {
        return applicationContext;
    }

    @SuppressWarnings("deprecation")
    public Resources getResources(Resources resources) {
        Locale locale = getLanguage(activity);
        Configuration config = resources.getConfiguration();
        if (!locale.equals(config.getLocales().get(0))) {
            Configuration updated = new Configuration(config);
            updated.setLocale(locale);
            updated.setLocales(new LocaleList(locale));
            resources.updateConfiguration(updated, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void setLanguage(Context context, String language) {
        setLanguage(context, new Locale(language));
    }

    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(getLanguage(context))) {
            return;
        }
        LanguageSetting.setLanguage(context, locale);
        currentLanguage = locale;
        activity.recreate();
    }

    public Locale getLanguage(Context context) {
        Locale locale = context != null ? LanguageSetting.getLanguage(context) : null;
        return locale != null ? locale : Locale.getDefault();
    }

    private static Context wrap(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config);
    }
}
