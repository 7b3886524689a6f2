package com.talnelin.resourelib.module.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.talnelin.resourelib.module.rxbus2.RxBus;

import java.util.Locale;

/**
 * The app's own language: 0 follows the system, 1 English (en_US), 2 simplified Chinese (zh_CN),
 * 3 traditional Chinese (zh_TW). Stored as "save_language"; screens take it in attachBaseContext.
 */
public class MultiLanguageUtil {
    public static final String SAVE_LANGUAGE = "save_language";
    private static MultiLanguageUtil instance;
    private final Context mContext;

    private MultiLanguageUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new MultiLanguageUtil(context);
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    /**
     * The context with the chosen language; unchanged while the system's is followed.
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = getLocale(CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, 0));
        if (locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Keeps the choice, applies it to the application's resources and tells the screens.
     */
    public void updateLanguage(int languageType) {
        CommSharedUtil.getInstance(mContext).putInt(SAVE_LANGUAGE, languageType);
        Locale locale = getLocale(languageType);
        if (locale == null) {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        if (locale != null) {
            Resources resources = mContext.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        RxBus.getDefault().post(new OnChangeLanguageEvent(languageType));
    }

    private static Locale getLocale(int languageType) {
        switch (languageType) {
            case 1:
                return Locale.US;
            case 2:
                return Locale.SIMPLIFIED_CHINESE;
            case 3:
                return Locale.TRADITIONAL_CHINESE;
            default:
                return null;
        }
    }
}
