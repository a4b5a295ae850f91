/*
 * Picks the app language and returns a context that uses it. applyLocale first fills in a missing
 * setting through updateLanguageFromSystem, which maps the device locale to a key, looks it up in
 * LanguageDao and stores its id and key in AppSession. It then turns the stored code into a
 * Locale, sets it as the process default, and builds a context with that locale and the session
 * font scale.
 */
package app.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.TextUtils;

import com.syratro.syratro.model.LanguageItem;

import java.util.Locale;

import app.dao.LanguageDao;
import app.resources2.AppState;
import app.session.AppSession;

public class LanguageHelper {
    private final String languageId = "1";
    private final String languageCode = "zh-HK";

    public LanguageHelper() {
    }

    public static LanguageHelper getInstance() {
        return Holder.instance;
    }

    private static abstract class Holder {
        public static final LanguageHelper instance = new LanguageHelper();
    }

    public Context applyLocale(Context c) {
        Locale locale;

        // Only an empty language id triggers detection, so a saved choice is kept.
        if (TextUtils.isEmpty(AppSession.getInstance().getAppSetting().getLanguageId())){
            getInstance().updateLanguageFromSystem();
        }



        // zh-HK and de-rDE map to explicit language-country pairs; any other code, such as "en" or
        // "ro", becomes a bare-language Locale.
        if (AppSession.getInstance().getAppSetting().getLanguageCode().equals("zh-HK")) {
            locale = new Locale("zh", "HK");
            Locale.setDefault(locale);
        } else if (AppSession.getInstance().getAppSetting().getLanguageCode().equals("de-rDE")) {
            locale = new Locale("de", "DE");
            Locale.setDefault(locale);
        } else {
            locale = new Locale(AppSession.getInstance().getAppSetting().getLanguageCode());
            Locale.setDefault(locale);
        }
        Configuration configuration = AppState.getInstance().getContext().getResources().getConfiguration();
        // A stored scale of 0 means unset, so the normal scale of 1 is used.
        if (AppSession.getInstance().getFontScale() != 0) {
            configuration.fontScale = AppSession.getInstance().getFontScale();
        } else {
            configuration.fontScale = 1;
        }
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return c.createConfigurationContext(configuration);
    }

    public void updateLanguageFromSystem(){
        String lang = "zh-HK";

        // The key stays zh-HK for any Chinese-language locale. English gives en, Romanian-Romania
        // gives ro, German gives de-rDE, and anything else gives en; for example, ro_MD matches
        // none of these and becomes en.
        if(!Locale.getDefault().toString().equals("zh-HK") && !Locale.getDefault().getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())&& !Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE)) {
            if(!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                if(Locale.getDefault().equals(new Locale("ro", "RO"))){
                    lang = "ro";
                }else if(Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())||Locale.getDefault().getLanguage().equals(Locale.GERMANY.getLanguage())){
                    lang = "de-rDE";
                }else{
                    lang = "en";
                }
            } else {
                lang = "en";
            }
        }
        // Each key chosen above must exist in LanguageDao, because the result is used without a
        // null check.
        LanguageItem languageItem = LanguageDao.getInstance().findByAndroidKey(lang);

        AppSession.getInstance().setLanguage(languageItem.getId(),languageItem.getAndroid_key());

        if (TextUtils.isEmpty(AppSession.getInstance().getAppSetting().getLanguageCode())){
            AppSession.getInstance().setLanguage("1","en");
        }
    }
}
