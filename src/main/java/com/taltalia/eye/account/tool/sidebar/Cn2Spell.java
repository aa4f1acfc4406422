package com.taltalia.eye.account.tool.sidebar;

import android.icu.text.Transliterator;

/**
 * The Latin spelling of a name, for sorting and indexing: Chinese characters become their pinyin
 * without tone marks ("中国" gives "zhongguo"), other letters stay as they are without accents.
 */
public class Cn2Spell {
    private static Transliterator transliterator;

    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
