/*
 * XPageActivity that routes context, application context and resources through a
 * LocalizationActivityDelegate so pages follow the chosen language. It exposes setters and a
 * getter for that language, resets it to the system locale on request, and reapplies the student
 * locale before closing.
 */
package com.torretix.online.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.VirturlUtil;
import com.xuexiang.xpage.base.XPageActivity;

import java.util.Locale;

public class MyXPageActivity extends XPageActivity {

    /**
     * The framework calls attachBaseContext before onCreate, so this initializer instance serves
     * that call; onCreate then replaces it with a new delegate for everything afterwards.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localizationDelegate = new LocalizationActivityDelegate(this);
        localizationDelegate.onCreate();
        VirturlUtil.assistActivity(findViewById(android.R.id.content));
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Errors from super or the delegate are swallowed, so this method does not crash the
            // page on resume.
            localizationDelegate.onResume(this);
        } catch (Exception e) {

        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        try {
            // While finishing, plain resources are returned without the delegate; a delegate
            // failure also falls back to them.
            if (isFinishing()) {
                return super.getResources();
            } else {
                return localizationDelegate.getResources(super.getResources());
            }
        } catch (Exception e) {
            return super.getResources();
        }


    }

    public final void setLanguage(String language) {
        localizationDelegate.setLanguage(this, language);
    }

    public final void setLanguage(Locale locale) {
        localizationDelegate.setLanguage(this, locale);
    }

    public final Locale getCurrentLanguage() {
        return localizationDelegate.getLanguage(this);
    }

    public void rlocaleLocale() {
        // Stores the first system locale as the language, then reapplies the student locale
        // through MultiLanguageUtils.
        Locale locale = MultiLanguageUtils.getSystemLanguage().get(0);
        LanguageSetting.setLanguage(this, locale);
        MultiLanguageUtils.settingStudentLocale(this);
    }


    @Override
    public void finish() {
        // Reapplied before super.finish(), so it takes effect before the activity closes.
        MultiLanguageUtils.settingStudentLocale(this);
        super.finish();
    }
}
