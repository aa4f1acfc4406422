package com.taltalia.eye.publico.util;

import java.util.Locale;

/**
 * The app language as the bundled documents and layouts need it.
 */
public class LanguageUtil {
    /**
     * Languages of the privacy and service documents in the assets.
     */
    private static final String[] PROTOCOL_LANGUAGES = {"zh", "en"};

    private LanguageUtil() {
    }

    /**
     * The language code of the documents to show: the phone's language when the assets have it,
     * else English.
     */
    public static String getAssetsProtocolSupportLanguage() {
        String language = Locale.getDefault().getLanguage();
        for (String supported : PROTOCOL_LANGUAGES) {
            if (supported.equals(language)) {
                return language;
            }
        }
        return "en";
    }

    public static boolean isRussian() {
        return "ru".equals(Locale.getDefault().getLanguage());
    }
}
