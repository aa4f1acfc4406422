/*
 * Holds a country name with its code and orders entries by the pinyin spelling of the name, so a
 * list can be grouped under A to Z letters with a trailing "#" group.
 */
package com.taltalia.eye.account.ui.model;

import androidx.annotation.NonNull;

import com.taltalia.eye.account.tool.sidebar.Cn2Spell;
import com.taltalia.eye.account.tool.sidebar.FirstLetter;

public class CountryCode extends FirstLetter implements Comparable<CountryCode> {
    private String country;
    private String code;

    /**
     * An entry whose letter is "#" sorts after every lettered one; otherwise pinyin is compared
     * ignoring case, so "faguo" sorts before "Zhongguo".
     */
    @Override
    public int compareTo(@NonNull CountryCode another) {
        if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        }

        if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        }

        return pinyin.compareToIgnoreCase(another.getPinyin());
    }

    public CountryCode(String country, String code) {
        setCountry(country);
        setCode(code);

        // pinyin and firstLetter are inherited fields. firstLetter is the upper-cased first
        // character of the pinyin, so "meiguo" gives "M" and a leading digit or symbol becomes
        // "#". An empty pinyin would make substring throw.
        pinyin = Cn2Spell.getPinYin(country);

        firstLetter = pinyin.substring(0, 1).toUpperCase();
        if (!firstLetter.matches("[A-Z]")) {
            firstLetter = "#";
        }
    }

    public String getCode(){
        return code;
    }

    public String getCountry(){
        return country;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getPinyin(){
        return pinyin;
    }

    public void setCode(String code){
        this.code = code;
    }

    public void setCountry(String country){
        this.country = country;
    }
}
