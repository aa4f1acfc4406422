package com.taltalia.eye.publico.common;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.widget.MyCheckEditView;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Input rules of the text fields: which characters a field accepts and how long it may be
 * (input filters), and the checks behind the confirm buttons (not empty, e-mail, IP or domain,
 * a new device verification code and its confirmation). A field may be a plain EditText or one
 * of the app's edit views that wrap one.
 */
public class InputCheckHelper {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern DOMAIN = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,63}$");
    /**
     * A device verification code: 6 to 32 letters and digits with at least one of each.
     */
    private static final Pattern VERIFICATION_CODE = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{6,32}$");

    private static final int DEFAULT_MAX_LENGTH = 32;
    private static final int ACCOUNT_MAX_LENGTH = 64;
    private static final int ADDRESS_MAX_LENGTH = 128;
    private static final int DEVICE_NAME_MAX_BYTES = 63;
    private static final int PASSWORD_MAX_LENGTH = 16;
    private static final int PWD_PROTECT_MAX_LENGTH = 16;

    /**
     * Told whether the field(s) being checked now pass.
     */
    public interface OnCheckListener {
        void onCheck(boolean isOK);
    }

    private InputCheckHelper() {
    }

    private static EditText editTextOf(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof MyCheckEditView) {
            return ((MyCheckEditView) view).getEtInput();
        }
        throw new IllegalArgumentException("not an input field: " + view);
    }

    /**
     * Lets through only characters that match allowed; the rest of the typed text is kept.
     */
    private static InputFilter charFilter(Pattern allowed) {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                String ch = new String(Character.toChars(codePoint));
                if (allowed.matcher(ch).matches()) {
                    sb.append(ch);
                } else {
                    changed = true;
                }
                i += Character.charCount(codePoint);
            }
            return changed ? sb.toString() : null;
        };
    }

    /**
     * Refuses emoji and other symbols outside the basic multilingual plane, and control
     * characters.
     */
    private static InputFilter noEmojiFilter(boolean allowSpace) {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int type = Character.getType(codePoint);
                boolean refuse = Character.charCount(codePoint) > 1 || type == Character.OTHER_SYMBOL
                        || type == Character.SURROGATE || Character.isISOControl(codePoint)
                        || (!allowSpace && Character.isWhitespace(codePoint));
                if (refuse) {
                    changed = true;
                } else {
                    sb.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            return changed ? sb.toString() : null;
        };
    }

    /**
     * Caps the text at maxBytes bytes of UTF-8 (a Chinese character counts 3).
     */
    private static InputFilter maxBytesFilter(int maxBytes) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int keep = maxBytes - (bytes(dest.subSequence(0, dstart)) + bytes(dest.subSequence(dend, dest.length())));
                if (keep <= 0) {
                    return "";
                }
                if (bytes(source.subSequence(start, end)) <= keep) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    String ch = new String(Character.toChars(codePoint));
                    if (bytes(sb) + bytes(ch) > keep) {
                        break;
                    }
                    sb.append(ch);
                    i += Character.charCount(codePoint);
                }
                return sb.toString();
            }
        };
    }

    private static int bytes(CharSequence text) {
        return text.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    private static void setFilters(View view, InputFilter... filters) {
        editTextOf(view).setFilters(filters);
    }

    // ------------------------------------------------------------------ filters

    /**
     * Accounts (e-mail or phone number): printable ASCII without spaces, up to 64 characters.
     */
    public static void setAccountInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[\\x21-\\x7E]")), new InputFilter.LengthFilter(ACCOUNT_MAX_LENGTH));
    }

    /**
     * Server addresses of the debug screen: host names, IPs, ports and paths.
     */
    public static void setDebugPageInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[A-Za-z0-9.:/_\\-\\[\\]]")), new InputFilter.LengthFilter(ADDRESS_MAX_LENGTH));
    }

    /**
     * Plain text: no emoji, no spaces, up to 32 characters.
     */
    public static void setDefaultInputFilter(View view) {
        setDefaultInputFilter(view, false);
    }

    /**
     * Plain text up to 32 characters, without emoji; spaces only when allowSpace.
     */
    public static void setDefaultInputFilter(View view, boolean allowSpace) {
        setEditTextDefaultInputFilter(view, allowSpace, DEFAULT_MAX_LENGTH);
    }

    /**
     * Plain text up to maxLength characters, without emoji; spaces only when allowSpace.
     */
    public static void setEditTextDefaultInputFilter(View view, boolean allowSpace, int maxLength) {
        setFilters(view, noEmojiFilter(allowSpace), new InputFilter.LengthFilter(maxLength));
    }

    /**
     * Names of door stations: text with spaces, no emoji, up to 63 bytes.
     */
    public static void setDefaultInputFilterVdp(View view) {
        setFilters(view, noEmojiFilter(true), maxBytesFilter(DEVICE_NAME_MAX_BYTES));
    }

    /**
     * Removes the characters matching forbiddenRegex (and emoji when filterEmoji) and caps the
     * text at maxBytes bytes.
     */
    public static void setEditTextInputFilter(View view, String forbiddenRegex, int maxBytes, boolean filterEmoji) {
        Pattern forbidden = Pattern.compile(forbiddenRegex);
        InputFilter regexFilter = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            String cleaned = forbidden.matcher(text).replaceAll("");
            return cleaned.equals(text) ? null : cleaned;
        };
        if (filterEmoji) {
            setFilters(view, regexFilter, noEmojiFilter(true), maxBytesFilter(maxBytes));
        } else {
            setFilters(view, regexFilter, maxBytesFilter(maxBytes));
        }
    }

    /**
     * Device names: text with spaces, without emoji and the characters &lt; &gt; " ' &amp; \, up
     * to 63 bytes.
     */
    public static void setDeviceNameInputFilter(View view) {
        setEditTextInputFilter(view, "[<>\"'&\\\\]", DEVICE_NAME_MAX_BYTES, true);
    }

    /**
     * Device ids: letters and digits, up to 32.
     */
    public static void setDeviceUidInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[A-Za-z0-9]")), new InputFilter.LengthFilter(DEFAULT_MAX_LENGTH));
    }

    /**
     * Verification (auth) codes of Qv devices: letters and digits, up to 32.
     */
    public static void setQvDeviceAuthCodeInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[A-Za-z0-9]")), new InputFilter.LengthFilter(DEFAULT_MAX_LENGTH));
    }

    /**
     * User names of Hs devices: printable ASCII without spaces, up to 32.
     */
    public static void setHsDeviceUsernameInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[\\x21-\\x7E]")), new InputFilter.LengthFilter(DEFAULT_MAX_LENGTH));
    }

    /**
     * Passwords of Hs devices: printable ASCII without spaces, up to 32.
     */
    public static void setHsDevicePasswordInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[\\x21-\\x7E]")), new InputFilter.LengthFilter(DEFAULT_MAX_LENGTH));
    }

    /**
     * Account passwords: printable ASCII without spaces, up to 16.
     */
    public static void setLoginPasswordInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[\\x21-\\x7E]")), new InputFilter.LengthFilter(PASSWORD_MAX_LENGTH));
    }

    /**
     * New account passwords: the login password rule.
     */
    public static void setRegisterPasswordInputFilter(View view) {
        setLoginPasswordInputFilter(view);
    }

    /**
     * The app's protection password: digits only, up to 16.
     */
    public static void setNewPwdProtectInputFilter(View view) {
        setFilters(view, charFilter(Pattern.compile("[0-9]")), new InputFilter.LengthFilter(PWD_PROTECT_MAX_LENGTH));
    }

    // ------------------------------------------------------------------ checks

    public static boolean checkIPFormat(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static boolean checkIpOrDomainFormat(String address) {
        return address != null && (checkIPFormat(address) || DOMAIN.matcher(address.trim()).matches());
    }

    /**
     * True for an e-mail address; otherwise the field shows why.
     */
    public static boolean checkEmailFormat(View view, String email) {
        boolean ok = email != null && EMAIL.matcher(email.trim()).matches();
        if (!ok) {
            showError(view, R.string.email_error);
        }
        return ok;
    }

    private static void showError(View view, int resId) {
        if (view instanceof MyCheckEditView) {
            ((MyCheckEditView) view).showInfo(resId);
        } else {
            Toast.makeText(view.getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    private static void afterTextChanged(View view, Runnable action) {
        editTextOf(view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.run();
            }
        });
    }

    /**
     * Shows resId under the field while it is empty.
     */
    public static void setNotEmptyCheck(View view, int resId) {
        afterTextChanged(view, () -> {
            boolean empty = TextUtils.isEmpty(editTextOf(view).getText().toString().trim());
            if (view instanceof MyCheckEditView) {
                if (empty) {
                    ((MyCheckEditView) view).showInfo(resId);
                } else {
                    ((MyCheckEditView) view).setHintVisibility(false);
                }
            } else if (empty) {
                editTextOf(view).setError(view.getContext().getString(resId));
            }
        });
    }

    /**
     * Tells listener after each change whether the field holds text.
     */
    public static void setNotEmptyCheck(View view, OnCheckListener listener) {
        afterTextChanged(view, () -> listener.onCheck(!TextUtils.isEmpty(editTextOf(view).getText().toString().trim())));
    }

    /**
     * Tells listener after each change whether the field holds text, and marks the empty field
     * with message.
     */
    public static void setNotEmptyCheck(View view, String message, OnCheckListener listener) {
        afterTextChanged(view, () -> {
            boolean ok = !TextUtils.isEmpty(editTextOf(view).getText().toString().trim());
            if (!ok) {
                editTextOf(view).setError(message);
            }
            listener.onCheck(ok);
        });
    }

    /**
     * As setNotEmptyCheck(view, message, listener), with hint shown in the empty field.
     */
    public static void setNotEmptyCheck(View view, String message, String hint, OnCheckListener listener) {
        editTextOf(view).setHint(hint);
        setNotEmptyCheck(view, message, listener);
    }

    /**
     * The new verification code of a device and its confirmation: the code must be 6 to 32
     * letters and digits with both kinds, differ from the device's current one, and the two fields
     * must match. listener hears the result after each change of either field.
     */
    public static void setDeviceVerificationCodeCheck(Device device, MyCheckEditView cevNew, MyCheckEditView cevConfirm, OnCheckListener listener) {
        setQvDeviceAuthCodeInputFilter(cevNew);
        setQvDeviceAuthCodeInputFilter(cevConfirm);
        Runnable check = () -> {
            String newCode = cevNew.getInputText();
            String confirm = cevConfirm.getInputText();
            boolean formatOk = VERIFICATION_CODE.matcher(newCode).matches();
            boolean changed = device == null || !newCode.equals(device.getAuthCode());
            if (!TextUtils.isEmpty(newCode) && !formatOk) {
                cevNew.showInfo(R.string.taltalia_key_verification_code_rule);
            } else {
                cevNew.setHintVisibility(false);
            }
            boolean match = newCode.equals(confirm);
            if (!TextUtils.isEmpty(confirm) && !match) {
                cevConfirm.showInfo(R.string.taltalia_key_notmatchpassword);
            } else {
                cevConfirm.setHintVisibility(false);
            }
            listener.onCheck(formatOk && changed && match);
        };
        afterTextChanged(cevNew, check);
        afterTextChanged(cevConfirm, check);
    }
}
