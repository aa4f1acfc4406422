/*
 * Checks passwords against a fixed pattern and installs input filters on EditText fields that cap
 * the text by character count and by UTF-8 byte length. The byte cap is measured over the whole
 * text the edit would produce, not just the typed part. Each setter replaces any filters already
 * on the field.
 */
package com.taltalia.eye.publico.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Length limits of text fields and the account password rule.
 */
public class InputCheckUtil {
    /**
     * Account passwords: 4 to 16 printable ASCII characters, no spaces.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{4,16}$");

    private InputCheckUtil() {
    }

    public static boolean checkPassword(String password) {
        // Null is rejected rather than throwing; "abc" fails on length and "pass word" fails on
        // its space.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Caps the text at maxBytes bytes of UTF-8.
     */
    public static void setEditTextInputFilter(EditText editText, int maxBytes) {
        editText.setFilters(new InputFilter[]{bytesFilter(maxBytes)});
    }

    /**
     * Caps the text at maxLength characters and maxBytes bytes of UTF-8.
     */
    public static void setEditTextInputFilter(EditText editText, int maxLength, int maxBytes) {
        // The framework runs filters in order, so the length filter trims first and the byte
        // filter sees its result.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), bytesFilter(maxBytes)});
    }

    private static InputFilter bytesFilter(int maxBytes) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The byte budget for the insert is maxBytes minus the bytes kept before and after
                // the replaced range. With maxBytes 10 and six ASCII characters already typed,
                // keep is 10 - 6 - 0 = 4.
                int keep = maxBytes - bytes(dest.subSequence(0, dstart)) - bytes(dest.subSequence(dend, dest.length()));
                StringBuilder sb = new StringBuilder();
                // Stepping by code point keeps a surrogate pair, such as a 4-byte emoji, whole.
                // With keep 4, typing "中中" keeps the first (3 bytes) and drops the second (6 > 4).
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    String ch = new String(Character.toChars(codePoint));
                    if (bytes(sb) + bytes(ch) > keep) {
                        return sb.toString();
                    }
                    sb.append(ch);
                    i += Character.charCount(codePoint);
                }
                // Null tells the framework to accept the source unchanged, since all of it fit.
                return null;
            }
        };
    }

    private static int bytes(CharSequence text) {
        return text.toString().getBytes(StandardCharsets.UTF_8).length;
    }
}
