/*
 * Picks the app language and builds a context that uses it. When the customer has no language id,
 * wrapContextWithLocale first calls updateDefaultLocale to choose and store one from the device
 * locale. It then turns the stored language code into a Locale, makes that the JVM default, and
 * returns a context configured with it.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import app.config2.AppPreferences;
import app.dao.LanguageDao;
import app.ui.attrs.AppSession;

import com.syratro.syratro.model.LanguageItem;

import java.util.Locale;

public class LocaleHelper {
    private final String languageId = "1";
    private final String languageCode = "zh-HK";

    public LocaleHelper() {
    }

    public static LocaleHelper getInstance() {
        return InstanceHolder.instance;
    }


    public Context wrapContextWithLocale(Context baseContext) {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getLanguageId())) {
            getInstance().updateDefaultLocale();
        }

        Locale locale;
        // Only "zh-HK" and "de-rDE" are split into language and region; every other code is used
        // whole as the language.
        if (AppPreferences.getInstance().getCustomer().getLanguageCode().equals("zh-HK")) {
            locale = new Locale("zh", "HK");
            Locale.setDefault(locale);
        } else if (AppPreferences.getInstance().getCustomer().getLanguageCode().equals("de-rDE")) {
            locale = new Locale("de", "DE");
            Locale.setDefault(locale);
        } else {
            locale = new Locale(AppPreferences.getInstance().getCustomer().getLanguageCode());
            Locale.setDefault(locale);
        }

        // The configuration is read from the session context rather than from baseContext, then
        // applied to a new context derived from baseContext.
        Configuration configuration = AppSession.getInstance().getContext().getResources().getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            // From Android N the locale list is set as well, with this locale as its only entry.
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            return baseContext.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(locale);
            return baseContext.createConfigurationContext(configuration);
        }
    }

    public void updateDefaultLocale() {
        // Device locales map to "zh-HK", "en", "ro" or "de-rDE", with "en" for anything unmatched.
        // Romanian needs both language ro and country RO, so ro_MD gives "en".
        String languageCode = "zh-HK";

        if (Locale.getDefault().toString().equals("zh-HK")
                || Locale.getDefault().getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())
                || Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE)) {
            languageCode = "zh-HK";
        } else if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            languageCode = "en";
        } else if (Locale.getDefault().equals(new Locale("ro", "RO"))) {
            languageCode = "ro";
        } else if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage()) || Locale.getDefault().getLanguage().equals(Locale.GERMANY.getLanguage())) {
            languageCode = "de-rDE";
        } else {
            languageCode = "en";
        }

        LanguageItem item = LanguageDao.getInstance().findByAndroidKey(languageCode);

        AppPreferences.getInstance().setLanguage(item.getId(), item.getAndroid_key());

        // If the stored code is still empty after saving, language id "1" with code "en" is stored
        // instead.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getLanguageCode())) {
            AppPreferences.getInstance().setLanguage("1", "en");
        }
    }

    private static class InstanceHolder {
        public final static LocaleHelper instance = new LocaleHelper();
    }
}
