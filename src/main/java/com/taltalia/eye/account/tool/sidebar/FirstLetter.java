package com.taltalia.eye.account.tool.sidebar;

/**
 * An entry of a list sorted and indexed by the first letter of its name's Latin spelling
 * ({@link Cn2Spell}); "#" for names that don't start with a letter.
 */
public class FirstLetter {
    protected String pinyin;
    protected String firstLetter;
}
