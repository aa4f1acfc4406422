package com.taltalia.publico.utils;

import com.taltalia.publico.common.SDKVariates;

import java.util.Locale;

/**
 * The language the SDK asks the servers for.
 */
public class QvLanguageUtil {

    /**
     * The app's current language as a tag ("en", "zh-CN", ...): the full tag when it is one of
     * the supported languages, else the bare language when that is, else the default language.
     */
    public static String getAppCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String full = locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry());
        if (SDKVariates.isSupportedLanguage(full)) {
            return full;
        }
        if (SDKVariates.isSupportedLanguage(locale.getLanguage())) {
            return locale.getLanguage();
        }
        return SDKVariates.defaultLanguage;
    }

    /**
     * The language of alarm notifications sent by the cloud: the app's current language.
     */
    public static String initMsgNotifyLang() {
        return getAppCurrentLanguage();
    }
}
