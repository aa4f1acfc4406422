/*
 * Groups independent static helpers that share no state beyond constant patterns and extension
 * tables. Screen-side methods read a laid-out root view and write its long and short sides into
 * SpUtil, and the open-fold variant also copies them into the unfolded-screen values. Date methods
 * format and parse with a new English-locale SimpleDateFormat on each call, and parsing falls back
 * to the current time. The file-type helpers share one extension extractor, and the network
 * helpers take the capability path on API 23 and later and the NetworkInfo path below it.
 */
package com.taltalia.eye.publico.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.window.layout.FoldingFeature;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Small helpers: dates, file types, networks, fold postures, colours and screen sides.
 */
public class Utils {

    /**
     * HH is the 24-hour field, so 2 PM is written as 14, not 02.
     */
    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    /**
     * One or more ASCII digits with nothing else, so an empty string, a sign or a decimal point
     * fails.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]+$");
    /**
     * Lower-case entries, compared with equals against the lower-cased result of getExtension, so
     * PNG still matches png.
     */
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "gif", "webp"};
    /**
     * Compared the same way as the image list; ts and h264 count as video by extension alone.
     */
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "avi", "mkv", "mov", "ts", "h264", "h265", "flv"};

    // ------------------------------------------------------------------ screen

    /**
     * Stores the long and short side of the laid-out root view (SpUtil screen side lengths).
     */
    public static void calculateScreenSide(View rootView) {
        // Before layout the view reports 0 by 0, and storing that would put zeros into the saved
        // sides, so the call returns without writing.
        if (rootView == null || rootView.getWidth() == 0 || rootView.getHeight() == 0) {
            return;
        }
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // Independent of orientation: a 1080 by 2340 view and a 2340 by 1080 view both store 2340
        // as long and 1080 as short.
        SpUtil.getInstance().setScreenLongSideLength(Math.max(width, height));
        SpUtil.getInstance().setScreenShortSideLength(Math.min(width, height));
    }

    /**
     * Like {@link #calculateScreenSide}, for a folding phone that is open: the sides are also
     * stored as the unfolded screen's sides.
     */
    public static void calculateScreenSideOpen(View rootView) {
        // Repeats the zero check so that, when nothing new was measured, the expanded values below
        // are not copied from older stored sides.
        if (rootView == null || rootView.getWidth() == 0 || rootView.getHeight() == 0) {
            return;
        }
        calculateScreenSide(rootView);
        // Reads back the sides that calculateScreenSide just wrote, so that call must come first.
        SpUtil.getInstance().setExpandStraightScreenLong(SpUtil.getInstance().getScreenLongSideLength());
        SpUtil.getInstance().setExpandStraightScreenShort(SpUtil.getInstance().getScreenShortSideLength());
    }

    /**
     * Half opened with a horizontal hinge (the phone stands like a laptop).
     */
    public static boolean isTableTopPosture(FoldingFeature feature) {
        // A null feature, when no hinge is reported, gives false.
        return feature != null
                && feature.getState() == FoldingFeature.State.HALF_OPENED
                && feature.getOrientation() == FoldingFeature.Orientation.HORIZONTAL;
    }

    /**
     * Half opened with a vertical hinge (held like a book).
     */
    public static boolean isBookPosture(FoldingFeature feature) {
        return feature != null
                && feature.getState() == FoldingFeature.State.HALF_OPENED
                && feature.getOrientation() == FoldingFeature.Orientation.VERTICAL;
    }

    // ------------------------------------------------------------------ strings and arrays

    /**
     * @return true when a value occurs more than once
     */
    public static boolean checkStringRepeat(String[] array) {
        if (array == null) {
            return false;
        }
        // HashSet.add returns false for a value already present, which ends the scan at the first
        // repeat; null entries count too, so two nulls are a repeat.
        Set<String> set = new HashSet<>();
        for (String s : array) {
            if (!set.add(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContains(Integer[] array, int value) {
        if (array == null) {
            return false;
        }
        for (Integer item : array) {
            // Null entries are skipped before unboxing, since unboxing null would throw
            // NullPointerException.
            if (item != null && item == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL_PATTERN.matcher(text).matches();
    }

    /**
     * @return true when text is made of decimal digits only
     */
    public static boolean isNumer(String text) {
        return text != null && NUMBER_PATTERN.matcher(text).matches();
    }

    /**
     * @return true when text is a JSON object or array
     */
    public static boolean isJSON(String text) {
        // Covers both null and empty text.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String trimmed = text.trim();
        // Trimming keeps leading whitespace from hiding the bracket; only the first character
        // picks object or array parsing, so text such as a bare number is false.
        try {
            if (trimmed.startsWith("{")) {
                new JSONObject(trimmed);
                return true;
            }
            if (trimmed.startsWith("[")) {
                new JSONArray(trimmed);
                return true;
            }
        } catch (Exception ignored) {
        }
        // Reached when a constructor throws on bad syntax or when the text starts with neither
        // bracket.
        return false;
    }

    // ------------------------------------------------------------------ dates

    public static String date2Str(Date date) {
        return date2Str(date, DEFAULT_DATE_PATTERN);
    }

    public static String date2Str(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads; the English locale keeps digits and month names the same in every device
        // language.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; the current time when text cannot be parsed.
     */
    public static Date strToDate(String text) {
        return strToDate(text, DEFAULT_DATE_PATTERN);
    }

    /**
     * Parses text with pattern; the current time when it cannot be parsed.
     */
    public static Date strToDate(String text, String pattern) {
        if (text != null) {
            try {
                // parse reads from the start of text and may stop before its end, so trailing
                // characters do not always cause a failure.
                Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
            }
        }
        // Null text, unparseable text and a null result all return the current time, so a caller
        // cannot tell a failure from a real parse.
        return new Date();
    }

    // ------------------------------------------------------------------ files

    private static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // The dot must come after the last slash: in dir.v1/file the dot belongs to the folder, so
        // there is no extension, and clip.MP4 gives mp4.
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * MIME type from the file extension; "*&#47;*" when unknown.
     */
    public static String getMimeType(String path) {
        String ext = getExtension(path);
        // An empty extension skips the lookup; MimeTypeMap returns null for an unknown extension,
        // and both cases fall to the wildcard.
        String type = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }

    public static boolean isImageFileUri(String path) {
        String ext = getExtension(path);
        // A linear scan over six entries; photo.JPG gives jpg and matches.
        for (String e : IMAGE_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFileUri(String path) {
        String ext = getExtension(path);
        for (String e : VIDEO_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when some installed app can handle the intent
     */
    public static boolean hasApplication(Context context, Intent intent) {
        // Flag 0 applies no filtering; an empty list means that no activity resolves the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    // ------------------------------------------------------------------ network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetwork and NetworkCapabilities are used from API 23; older systems fall back
        // to NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            // The internet capability means the network declares internet access, not that access
            // has been checked to work.
            return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiAvailable(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileAvailable(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean hasTransport(Context context, int transport, int legacyType) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Scans every network, not only the default one, so Wi-Fi counts as available even
            // while cellular carries traffic.
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(transport)
                        && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return true;
                }
            }
            return false;
        }
        // legacyType selects the same transport on the pre-23 NetworkInfo path.
        NetworkInfo info = cm.getNetworkInfo(legacyType);
        return info != null && info.isConnected();
    }

    // ------------------------------------------------------------------ colours and images

    /**
     * Text colour readable on the given background: black on light, white on dark.
     */
    public static int getTitleColor(int backgroundColor) {
        // Weighted brightness scaled to 0..1; pure yellow (255, 255, 0) gives about 0.886, so the
        // text is black.
        double luminance = (0.299 * Color.red(backgroundColor)
                + 0.587 * Color.green(backgroundColor)
                + 0.114 * Color.blue(backgroundColor)) / 255;
        // A luminance of exactly 0.5 counts as dark and gets white.
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * Colour matrix that changes only contrast: scale 0 keeps the image, -0.5 halves the contrast
     * (towards grey), positive values raise it.
     */
    public static ColorMatrix setContrastScaleOnly(float scale) {
        // Each channel is multiplied by c = scale + 1, and translate = (1 - c) * 127.5 keeps
        // mid-grey fixed; for scale -0.5, c is 0.5 and translate is 63.75, so 0 maps to 63.75 and
        // 255 to 191.25.
        float contrast = scale + 1f;
        float translate = (1f - contrast) / 2f * 255f;
        ColorMatrix matrix = new ColorMatrix();
        // A row-major 4 by 5 matrix whose first four columns multiply R, G, B and A and whose
        // fifth adds the offset; the alpha row leaves alpha unchanged.
        matrix.set(new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0});
        return matrix;
    }

    /**
     * Sets the bitmap, fading it in when animate is true.
     */
    public static void setImageBitmap(ImageView imageView, Bitmap bitmap, boolean animate) {
        // The bitmap is set first so that the fade shows the new image; the view ends fully
        // opaque.
        imageView.setImageBitmap(bitmap);
        if (animate) {
            // Alpha starts at 0 each time, so a view that is already showing blanks and then fades
            // in over 300 ms.
            ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }
}
