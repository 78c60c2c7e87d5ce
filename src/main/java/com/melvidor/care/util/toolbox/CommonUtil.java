/*
 * Gathers static helpers that the rest of the app calls directly, with no instance state. They
 * convert units and numbers into display strings, build and fire Android intents for dialing,
 * maps, store pages, sharing and custom tabs, and read or write flags in the shared preferences
 * from CareApplication. The share helpers hand text or an image to an installed messaging package
 * when it is present and to the system chooser otherwise, and some of them then log an analytics
 * event. OnKeyboardListener is the only stateful type; it needs init(Activity) before it reports
 * anything.
 */
package com.melvidor.care.util.toolbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.db.model.Doctor;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.PollStatus;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.util.CareThumbor;
import com.b.a.a_2;
import com.google.android.gms.common.g;

import io.b.h.b_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

/**
 * Helper class used to provide some static methods used across code.
 */
public class CommonUtil {
    private static final String TAG = "CommonUtil";

    public static final String HP_APP_PACKAGE_NAME = "com.hp.android.print";
    public static final String PRINTHAND_APP_PACKAGE_NAME = "com.dynamixsoftware.printhand";
    public static final String SAMSUNG_APP_PACKAGE_NAME = "com.sec.print.mobileprint";
    private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");

    /** Common interface to provide for a callback after task completes asynchronously **/
    public interface Callback {

        /** Callback for asynchronous task completion **/
        void callBack(boolean result);
    }

    /** Interface to check if an element exists in a collection **/
    public interface ContainsComparator<T, U> {

        /** Checks if the element is part of the collection **/
        public boolean equalsObject(T element, U item);
    }

    /**
     * Integer width and height pair; getScaledDimension takes two of these and returns a new one
     * sized to fit inside the second.
     */
    public static class Dimension {

        /** Width field of the {@link Dimension} **/
        public int width;

        /** Height field of the {@link Dimension} **/
        public int height;

        /** Constructor to set dimensions **/
        Dimension(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /** Constructor to set dimensions **/
        public Dimension(float width, float height) {
            // The float constructor truncates toward zero, so 10.9f by 4.2f becomes 10 by 4.
            this.width = (int) width;
            this.height = (int) height;
        }
    }

    /**
     * Watches an activity's content view and reports whether the soft keyboard appears to be open;
     * init(Activity) must run first, since it both sets the threshold and registers the listener.
     */
    public static class OnKeyboardListener {

        private float one_inch;

        /**
         * The listener is added to the content view's ViewTreeObserver and is never removed, so it
         * keeps firing for as long as that view tree exists.
         */
        private void setListenerToRootView(final Activity activity) {
            final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The root view spans the whole window, while the content view shrinks when
                    // the keyboard resizes the window, so the difference approximates the keyboard
                    // height; it runs on every global layout pass, not only on changes.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    if (heightDiff > one_inch) { // if more than 1 inch, it means
                        // keyboard is open
                        onKeyboardVisible(true);
                    } else {
                        onKeyboardVisible(false);
                    }
                }
            });
        }

        /**
         * 160 dp is one inch by definition, so one_inch holds one physical inch in pixels; on a
         * 480 dpi screen that is 480.
         */
        public void init(final Activity activity) {
            one_inch = convertDpToPixel(160, activity);
            setListenerToRootView(activity);
        }

        /**
         * Does nothing here; a subclass that overrides it receives true or false on every layout
         * pass, often with the same value repeated.
         */
        public void onKeyboardVisible(boolean visible) {

        }

    }

    /**
     * Static method to check if the current thread is main UI thread
     */
    public static boolean isUIThread() {
        // Looper.myLooper() returns null on a thread without a looper, so such threads yield
        // false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns a capitalized string of the input
     * 
     * <ul>
     * <li>For NULL input, string returned is NULL</li>
     * <li>Other blank characters just return existing string</li>
     * <li>Any number is just returned by itself</li>
     * <li>Special characters are separators: space, apostrophe, full stop</li>
     * <li>For all other substrings separated by separator, first character is capitalized
     * and rest of the characters are made lower case</li>
     * </ul>
     * 
     * @param input
     * @return <code>String</code>
     */
    public static String capitalizeString(String input) {
        if (input == null) return null;
        // Lower-cases everything first, then upper-cases only the first letter after the start or
        // after whitespace, a period or an apostrophe; "o'NEIL mary-ann" becomes "O'Neil Mary-ann"
        // because a hyphen is not a separator.
        char[] chars = input.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            }
            else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') {
                found = false;
            }
        }
        return String.valueOf(chars);
    }

    /**
     * To get the ellipsize string
     * 
     * @param txt
     * @param length
     * @return <code>String</code>
     */
    public static String ellipsize(String txt, int length) {
        int LENGTH = length;
        int initNumLenght = 3;

        // Keeps the total within length by cutting to length minus 3 and appending three dots;
        // with length 10 a 15-character text becomes 7 characters plus "...". Null or short enough
        // text comes back unchanged.
        if ((txt != null) && (txt.length() > LENGTH) && (txt.length() >= initNumLenght)) {
            return txt.substring(0, LENGTH - initNumLenght).concat("...");
        }
        return txt;
    }

    public static int getMathCeil(int numberators, int divisor) {
        // Integer ceiling without floating point: 7 and 3 give 6/3+1 = 3, and 6 and 3 give 5/3+1 =
        // 2. A zero numerator yields 1, since -1/divisor truncates toward zero.
        return ((numberators - 1) / divisor) + 1;
    }

    /**
     * converts dips to pixels
     * 
     * @param dp
     * @param context
     * @return int
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // One dp is one pixel at 160 dpi, so the scale is densityDpi/160; 16 dp at 480 dpi gives
        // 16 * 3 = 48 px, and the result is rounded to the nearest pixel.
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    /**
     * Converts pixels to dp
     * 
     * @param px
     * @param context
     * @return float
     */
    public static float convertPixelToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel, left unrounded; 48 px at 480 dpi gives 16.0 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Indexed by the scientific exponent divided by 3, so exponent 3 picks "k", 6 picks "m", 9
     * picks "b" and 12 picks "t"; MAX_LENGTH caps the length of formatMoney's result.
     */
    private static String[] suffix = new String[] { "", "k", "m", "b", "t" };
    private static int MAX_LENGTH = 4;

    public static String formatMoney(double number) {
        // The "##0E0" pattern writes the number in engineering notation with an exponent that is a
        // multiple of 3; the exponent is then replaced by its suffix, so 1000000 formats as "1E6",
        // and 6/3 = 2 turns it into "1m".
        String r = new DecimalFormat("##0E0").format(number);
        r = r.replaceAll("E[0-9]", suffix[Character.getNumericValue(r.charAt(r.length() - 1)) / 3]);
        // Removes the character just before the trailing suffix while the text is longer than 4
        // characters, or while a dot sits directly before the suffix letter, so "1.m" shrinks to
        // "1m".
        while (r.length() > MAX_LENGTH || r.matches("[0-9]+\\.[a-z]")) {
            r = r.substring(0, r.length() - 2) + r.substring(r.length() - 1);
        }
        return r;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive; manufacturer "acme" with model "acme X1" gives "Acme
        // X1", and with model "X1" gives "Acme X1" as well, by joining the two.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as it was; null or empty input
     * gives "".
     */
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Method to get android version
     * 
     * @return <code>String</code>
     */
    public static String getAndroidVersion() {
        String androidVersion = android.os.Build.VERSION.RELEASE;
        // Returns "" rather than null when the release string is empty.
        return TextUtils.isEmpty(androidVersion) ? "" : androidVersion;
    }

    /**
     * To hide keyboard.
     * 
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        // Needs a focused view for its window token; if nothing has focus the keyboard is left as
        // it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /* compare two versions, return 0 if both are equal, positive value if version1 is greater
         negative value if version2 is greater. */
    public static Integer versionCompare(String str1, String str2) {
        try {
            // Splits on literal dots and skips the leading parts that are equal as strings;
            // "1.2.10" against "1.2.9" stops at index 2.
            String[] vals1 = str1.split("\\.");
            String[] vals2 = str2.split("\\.");
            int i = 0;
            // set index to first non-equal ordinel or length of shortest version string
            while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
                i++;
            }
            // compare first non-equal ordinal number
            if (i < vals1.length && i < vals2.length) {
                // The first differing parts are compared as integers, so 10 beats 9 and the result
                // is 1, even though "10" sorts before "9" as a string; only the sign is kept.
                int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
                return Integer.signum(diff);
            }
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            else {
                // When one version is a prefix of the other, the longer one ranks higher: "1.2"
                // against "1.2.0" returns -1.
                return Integer.signum(vals1.length - vals2.length);
            }
        } catch (Exception e) {
            // A differing part that is not an integer throws NumberFormatException; the exception
            // is passed to a_2.e().c.a and the versions are reported as equal with 0.
            a_2.e().c.a(e);
            return 0;
        }
    }

    /**
     * To check if the app is installed on the device or not.
     *
     * @param context
     * @param packageName
     *            Ex: com.example.yourapp
     * @return true if installed, false if not.
     */
    public static boolean isAppInstalled(final Context context, final String packageName) {
        final PackageManager pm;
        boolean appInstalled = false;
        // A null context or a NameNotFoundException from the package manager both give false; the
        // lookup itself is the only test of installation.
        if (context != null) {
            pm = context.getPackageManager();
            try {

                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                appInstalled = false;
            }
        }

        return appInstalled;
    }

    public static String getVersionName(Context context, final String packageName) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                // Returns the installed version name of any package, or null when the context is
                // null or the package is unknown.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return null;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with no extra flags and returns null if the lookup
            // throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Method to get intent that will make a phone call
     * 
     * @param value
     * @return Intent
     */
    public static Intent getCallIntent(String value) {
        String scheme = "tel:";
        String number = scheme + value;

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
        // NEW_TASK lets a non-activity context start it.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            // Tries the store app's market scheme first; when no activity handles it,
            // ActivityNotFoundException routes to the web listing below.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            // The browser fallback carries the same package id and flags, and it is not wrapped in
            // its own catch.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * To check for valid email format
     * 
     * @param target
     * @return boolean
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Null or empty input is rejected before matching the platform's email address
            // pattern, which must match the whole sequence.
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Returns a printable format of the input Array List
     * 
     * @param list
     * @return String in printable format of the input array list
     */
    public static String getPrettyString(ArrayList<String> list) {
        if ((null == list) || list.size() == 0) {
            return "";
        } else {
            // List.toString() yields "[a, b]", and cutting the first and last characters leaves
            // "a, b"; null or empty lists give "".
            String prettyText = list.toString();
            return prettyText.substring(1, prettyText.length() - 1);
        }
    }

    /**
     * Returns a printable format with break line of the input Array List
     * 
     * @param list
     * @return String in printable format of the input array list
     */
    public static String getPrettyStringVertical(ArrayList<String> list, boolean isHtml) {
        String self = "";
        if (isHtml) {
            self = "<br>";
        } else {
            self = "\n";
        }

        String temp = getPrettyString(list);
        // Turns every ", " into the chosen line break, so an element that itself contains ", " is
        // also split across lines.
        return temp != null ? temp.replaceAll(", ", self) : "";
    }

    /**
     * Method to enable strict mode to log all strict mode violations
     * 
     * @param context
     */
    public static void enableStrictMode(Context context) {
        // The policies are installed only when isDebuggable() is true, and the context argument is
        // not read.
        if (isDebuggable()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().build());
        }
    }

    /**
     * Method will throw exception for non main thread calls
     */
    public static void assertBackgroundThreadOnDebug() {
        // Throws only when both checks hold, so callers on a background thread, or in a
        // non-debuggable build, pass straight through.
        if (isDebuggable() && isUIThread()) {
            throw new IllegalStateException(
                    "Long running operation called from Main thread. Use background thread instead.");
        }
    }

    /**
     * Method to check if the application is debuggable or not
     * 
     * @return <code>boolean</code>
     */
    public static boolean isDebuggable() {
        // Returns a constant false, so enableStrictMode and assertBackgroundThreadOnDebug, which
        // depend on it, never act.
        return false;
    }

    /**
     * Method to check if the input collection is empty or not
     * 
     * @param collection
     * @return
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        // Treats null the same as an empty collection, so callers can skip a separate null check;
        // the Map overload below works the same way.
        return collection == null || collection.isEmpty();
    }

    /**
     * Method to check if the map is empty or not
     * 
     * @param map
     * @return
     */
    public static <S, T> boolean isEmpty(Map<S, T> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Helper method to convert the null calls to string object to null
     * 
     * @param object
     * @return string representation or null
     */
    public static String toString(Object object) {
        // Unlike String.valueOf, null input returns null rather than the text "null".
        if (object == null) return null;
        return object.toString();
    }

    public static Intent getClinicLocationIntent(Doctor doctor) {
        Intent i = null;
        if (doctor != null && doctor.clinicLocation != null) {
            String clinicName = doctor.clinicName;

            // Builds a geo URI whose query repeats the coordinates with the clinic name in
            // parentheses as a label; for 12.9, 77.6 and "City Clinic" the query becomes
            // 12.9%2C77.6%28City%20Clinic%29 after Uri.encode. It returns null when the doctor or
            // location is missing.
            String labelLocation = "geo:" + doctor.clinicLocation.latitude + "," + doctor.clinicLocation.longitude;
            String uriString = labelLocation
                    + "?q="
                    + Uri.encode(doctor.clinicLocation.latitude + "," + doctor.clinicLocation.longitude + "(" + clinicName
                            + ")");
            Uri uri = Uri.parse(uriString);

            i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }

    /* Color Burn Function
     * return a int color code with specific color burning value
     */
    public static int colorBurn(int color) {
        float burnScale = 0.90f;

        // Takes bits 16-23, 8-15 and 0-7 in turn and scales each by 0.9 with floor, so 0xFF8040
        // gives 229, 115 and 57.
        int red = (int) Math.floor(((color >> 16) & 0xFF) * burnScale);
        int blue = (int) Math.floor(((color >> 8) & 0xFF) * burnScale);
        int green = (int) Math.floor((color & 0xFF) * burnScale);

        // Color.rgb writes the three values back in the same positions they came from and sets
        // full alpha, so any transparency in the input is lost.
        color = Color.rgb(red, blue, green);
        return color;
    }

    /**
     * Handles sharing of articles and contests
     * 
     * @param object
     */
    public static void share(Context context, Object object) {

        // Builds one plain-text message for an Article, Contest or Question and sends it. Articles
        // and contests use title, author line, body and a footer with the short URL. Questions use
        // a string resource plus a URL. Any other object leaves content and author empty.
        String author = "";
        String content = "";
        String body = "";
        String footer = "\nTo read, install Babygogo from ";
        String messageToShare = "";

        if (object instanceof Article) {
            Article mArticle = ((Article) object);

            if (mArticle.author != null) {
                author = "\nBy " + mArticle.author.name;
            }

            content = mArticle.title;
            footer = "\nTo read, install Babygogo from " + mArticle.shortUrl;
        }

        if (object instanceof Contest) {
            Contest mContest = (Contest) object;

            if (mContest.author != null) {
                author = "\nBy " + mContest.author.name;
            }

            content = mContest.title;
            // Html.fromHtml puts U+FFFC in place of embedded objects such as images; replacing it
            // with a space keeps that marker out of the shared text.
            body = Html.fromHtml(mContest.body).toString().replace('\uFFFC', ' ');
            footer = footer + mContest.shortUrl;

        }

        if (object instanceof Question) {
            Question mQuestion = (Question) object;
            // With a short URL the question's own link is used; a question with answers gets
            // question_has_answer, and one without gets question_without_answer formatted with the
            // author bio or "".
            if (!TextUtils.isEmpty(mQuestion.shortUrl)) {
                if (!isEmpty(mQuestion.answers)) {
                    messageToShare = context.getString(R.string.question_has_answer) + " " + mQuestion.shortUrl;
                } else {
                    messageToShare = context.getString(R.string.question_without_answer,
                            (TextUtils.isEmpty(mQuestion.authorBio) ? "" : mQuestion.authorBio)) + " " + mQuestion.shortUrl;
                }
            } else {
                // Without a short URL the app share URL from Config is used when Config exists and
                // the URL is non-empty, otherwise the literal fallback.
                Config mConfig = Config.getConfig();
                if (!isEmpty(mQuestion.answers)) {
                    messageToShare = context.getString(R.string.question_has_answer)
                            + " "
                            + ((mConfig != null && isNotEmpty(mConfig.appShareUrl)) ? mConfig.appShareUrl : "app.example/share");
                } else {
                    messageToShare = context.getString(R.string.question_without_answer,
                            (TextUtils.isEmpty(mQuestion.authorBio) ? "" : mQuestion.authorBio))
                            + " "
                            + ((mConfig != null && isNotEmpty(mConfig.appShareUrl)) ? mConfig.appShareUrl : "app.example/share");
                }
            }
        }

        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Questions send only messageToShare; articles and contests send content, author, a blank
        // line, body and footer.
        if (object instanceof Question) {
            intent.putExtra(Intent.EXTRA_TEXT, messageToShare);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, content + author + "\n" + "\n" + body + footer);
        }
        // The intent is aimed straight at the named package when it is installed, skipping the
        // chooser; otherwise the chooser lists every handler of text/plain.
        if (isAppInstalled(context, "com.whatsapp")) {
            intent.setPackage("com.whatsapp");
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    /**
     * Sharing only app link
     *
     */
    public static void shareApp(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Config mConfig = Config.getConfig();
        String appShareText = "";
        // Config's share text wins when present and non-empty; otherwise the share_message
        // resource is used, and Config.getShareUrl() is appended directly with no separator.
        if (mConfig == null || !isNotEmpty(mConfig.appShareText)) {
            appShareText = context.getString(R.string.share_message);
        } else {
            appShareText = mConfig.appShareText;
        }
        // Always goes through the chooser, unlike share, and attaches a subject from
        // share_subject.
        String messageToShare = appShareText + Config.getShareUrl();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, messageToShare);
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public static SpannableString combineStringsStyles(Context context, String text1, int textAppearance1, String text2,
            int textAppearance2, String seperator) {
        // The separator is appended to text1 only when text2 is non-empty, so "Jane", " - " and "5
        // min" give "Jane - 5 min", while an empty text2 leaves just "Jane".
        text1 = !TextUtils.isEmpty(text2) ? text1 + seperator : text1;
        text1 = TextUtils.isEmpty(text1) ? "" : text1;
        text2 = TextUtils.isEmpty(text2) ? "" : text2;
        SpannableString fullText = new SpannableString(text1 + text2);
        // The first appearance covers [0, len(text1)) and the second covers the rest; with "Jane -
        // " and "5 min" that is 0 to 7 and 7 to 12.
        fullText.setSpan(new TextAppearanceSpan(context, textAppearance1), 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fullText.setSpan(new TextAppearanceSpan(context, textAppearance2), text1.length(), text1.length() + text2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fullText;
    }

    /**
     * Method returns the devices height and width in pixels
     * 
     * @param context
     * @return
     */
    public static int[] getWindowSize(Context context) {
        int measuredWidth = 0;
        int measuredHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // API 17 and later read the size through Display.getSize; older releases fall back to the
        // deprecated getWidth and getHeight. Index 0 holds width and index 1 height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            display.getSize(size);
            measuredWidth = size.x;
            measuredHeight = size.y;
        } else {
            measuredWidth = display.getWidth();
            measuredHeight = display.getHeight();
        }
        return new int[] { measuredWidth, measuredHeight };
    }

    /**
     * Method returns the width of the screen
     * 
     * @param context
     * @return
     */
    public static int getWindowWidth(Context context) {
        // Each of these two wrappers re-queries the display for one element of the array.
        return getWindowSize(context)[0];
    }

    /**
     * Method returns the height of the screen
     * 
     * @param context
     * @return
     */
    public static int getWindowHeight(Context context) {
        return getWindowSize(context)[1];
    }

    /**
     * Method lets caller check is user is current user
     * 
     * @param remoteId
     */
    public static boolean isCurrentUser(String remoteId) {
        // Compares against the user object from CareServiceHelper.getUser(); a null id or no user
        // gives false.
        User mUser = CareServiceHelper.getUser();
        if (remoteId == null || mUser == null) return false;
        else {
            if (remoteId.equals(mUser.remote_id)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Request code passed to the dialog call in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Method to check if google play services are available
     * 
     * @param activity
     */
    public static boolean checkPlayServices(Activity activity) {
        g googleAPI = g.a();
        // googleAPI.a(activity) returns an int status; nonzero sends control into the branches
        // below, and both of them return false.
        int result = googleAPI.a(activity);
        // 0 means the services are available
        if (result != 0) {
            // When googleAPI.a(result) is true, a dialog built from the result and request code
            // 9000 is shown, and the activity stays open.
            if (googleAPI.a(result)) {
                googleAPI.a(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                return false;
            } else {
                Log.i(TAG, "This device is not supported.");
                // Otherwise the activity is finished after logging, so the caller should not
                // continue with it.
                activity.finish();
                return false;
            }
        }
        return true;
    }

    /**
     * method to share Bitmap to a whatsapp
     */
    public static void shareImageWhatsApp(final Context context, final String url, final String sourceScreen,
            final String mImageShareUrl, final boolean trackEvent) {

        // A bitmap that cannot be loaded shares nothing, and the failure is logged.
        CompressImageUtil.createBitmap(CareApplication.getAppContext(), url, 816, 816).b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a()).c(new b_2<Bitmap>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failed to load image for sharing", e);
                    }

                    @Override
                    public void onNext(final Bitmap bitmap) {
                        // Text selection depends on trackEvent: false uses Config's album text or
                        // the album_share_text resource, and true uses Config's image text or "".
                        // The share URL always follows on a new line.
                        Config mConfig = Config.getConfig();
                        String mAlbumShareText = !trackEvent ? ((mConfig != null && mConfig.albumShareText != null) ? mConfig.albumShareText
                                : context.getString(R.string.album_share_text))
                                : ((mConfig != null && mConfig.mImageShareText != null) ? mConfig.mImageShareText : "");
                        mAlbumShareText = mAlbumShareText + System.getProperty("line.separator") + mImageShareUrl;

                        // An analytics event is requested only when trackEvent is set; a null
                        // event makes shareBitmapWhatsApp skip tracking.
                        Event resultEvent = trackEvent ? Event.IMAGE_SHARED : null;
                        CommonUtil.shareBitmapWhatsApp(context, bitmap, sourceScreen, url, mAlbumShareText, resultEvent);
                    }
                });
    }

    public static void shareBitmapWhatsApp(Context context, Bitmap bitmap, String sourceScreen, String url, String messageToShare,
            Event shareType) {
        Uri bmpUri = null;
        File mediafile;
        FileOutputStream fout = null;
        // Get access to the URI for the bitmap
        File root = new File(context.getCacheDir(), "images");
        // Images go under the cache directory in "images"; mkdirs has no effect when the folder
        // already exists.
        root.mkdirs();
        // The millisecond timestamp keeps names distinct across separate shares, so an earlier
        // file is not overwritten.
        String imageFileName = "IMG_" + new java.util.Date().getTime() + ".png";
        final String mImagePath = root + "/" + imageFileName;
        try {
            fout = new FileOutputStream(mImagePath);
        } catch (FileNotFoundException e) {
            a_2.e().c.a(e);
        }
        // Compress image and write it to the output stream
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
        try {
            fout.close();
        } catch (IOException e) {
            a_2.e().c.a(e);
        }
        // The File is rebuilt from root and name so that it points at the PNG just written at
        // mImagePath.
        mediafile = new File(root, imageFileName);
        // FileProvider turns the cache file into a content URI other apps can read; the authority
        // must match a provider declared for this app, or getUriForFile throws
        // IllegalArgumentException.
        bmpUri = FileProvider.getUriForFile(context, "com.melvidor.care.fileprovider", mediafile);

        if (bmpUri != null) {
            // Construct a ShareIntent with link to image

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/png");
            if (isNotEmpty(messageToShare)) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, messageToShare);
            }
            if (isAppInstalled(context, "com.whatsapp")) {
                shareIntent.setPackage("com.whatsapp");
                context.startActivity(shareIntent);
            } else {
                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
            // Tracking runs only after the activity has started and only for a non-null event, and
            // the same sharedTo value is recorded whichever branch ran.
            if (shareType == null) return;

            HashMap<String, Object> mPropertyMap = null;
            mPropertyMap = new EventProperty.Builder().sharedTo("Whatsapp").build();
            mPropertyMap.put(EventProperty.SOURCE.getString(), sourceScreen);
            // The url argument is stored under URL for image shares and under ID for profile
            // shares, so callers pass the matching value.
            if (shareType.equals(Event.IMAGE_SHARED)) mPropertyMap.put(EventProperty.URL.getString(), url);
            if (shareType.equals(Event.USER_PROFILE_SHARED)) mPropertyMap.put(EventProperty.ID.getString(), url);

            AnalyticsManager.trackEvent(shareType, mPropertyMap);
        }
    }

    public static Bitmap getViewBitmap(View view) {
        // Measuring with UNSPECIFIED in both directions lets the view take its preferred size, and
        // that size becomes the bitmap size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // ARGB_8888 keeps transparency; a view that measures to zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(c);
        return b;
    }

    public static String encode(String uri) {
        URL url = null;
        try {
            // The string is first parsed as a URL so it can be split into its parts.
            url = new URL(uri);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URI uri2 = null;
        try {
            // The multi-argument URI constructor quotes characters that are illegal in each part,
            // and toASCIIString percent-encodes non-ASCII, so a path "a b" comes back as "a%20b".
            uri2 = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(),
                    url.getRef());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return uri2.toASCIIString();
    }

    public static String getThumborUri(String uri, int width, int height) {
        try {
            // The source URI is URL-encoded as UTF-8 before it goes to the CareThumbor builder
            // with the target width and height and the WEBP constant. If encoding throws, the
            // exception goes to a_2.e().c.a and the input uri is returned unchanged.
            uri = CareThumbor.getInstance().a(URLEncoder.encode(uri, "UTF-8")).a(width, height)
                    .a(com.d.a.b_2.a(com.d.a.b_2.c_2.WEBP)).a(com.d.a.b_2.e()).a().b();
        } catch (UnsupportedEncodingException e) {
            a_2.e().c.a(e);
        }
        return uri;
    }

    public static String getThumborUriWithUpscale(String uri, int width, int height) {
        try {
            // Same as getThumborUri except the a(com.d.a.b_2.e()) step is left out of the chain.
            uri = CareThumbor.getInstance().a(URLEncoder.encode(uri, "UTF-8")).a(width, height)
                    .a(com.d.a.b_2.a(com.d.a.b_2.c_2.WEBP)).a().b();
        } catch (UnsupportedEncodingException e) {
            a_2.e().c.a(e);
        }
        return uri;
    }

    public static String getThumborUriWithoutSmart(String uri, int width, int height) {
        try {
            // Same chain again without either the e() step or the trailing a() call.
            uri = CareThumbor.getInstance().a(URLEncoder.encode(uri, "UTF-8")).a(width, height)
                    .a(com.d.a.b_2.a(com.d.a.b_2.c_2.WEBP)).b();
        } catch (UnsupportedEncodingException e) {
            a_2.e().c.a(e);
        }
        return uri;
    }

    public static String getThumborUriWithFit(String uri, int width, int height) {
        try {
            // Replaces the e() and a() steps with com.d.a.b_2.a_2.NORMAL.
            uri = CareThumbor.getInstance().a(URLEncoder.encode(uri, "UTF-8")).a(width, height)
                    .a(com.d.a.b_2.a(com.d.a.b_2.c_2.WEBP)).a(com.d.a.b_2.a_2.NORMAL).b();
        } catch (UnsupportedEncodingException e) {
            a_2.e().c.a(e);
        }
        return uri;
    }

    public static void shareVideoWhatsApp(final Context context, final String mImageShareUrl, final String sourceScreen) {

        // Shares a text link made of the youtube_pre_url_string resource, a space and the given
        // URL.
        String link = context.getString(R.string.youtube_pre_url_string) + " " + mImageShareUrl;
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);

        // Analytics are recorded only when the named package is installed; chooser shares are not
        // tracked here.
        if (isAppInstalled(context, "com.whatsapp")) {
            shareIntent.setPackage("com.whatsapp");
            context.startActivity(shareIntent);
            HashMap<String, Object> mPropertyMap = null;
            mPropertyMap = new EventProperty.Builder().sharedTo("Whatsapp").build();
            mPropertyMap.put(EventProperty.SOURCE.getString(), sourceScreen);
            mPropertyMap.put(EventProperty.URL.getString(), mImageShareUrl);
            AnalyticsManager.trackEvent(Event.VIDEO_SHARED, mPropertyMap);
        } else {
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }

    public static String getYoutubeURL(String mYoutubeId) {
        return "https://www.youtube.com/watch?v=" + mYoutubeId;
    }

    public static Dimension getScaledDimension(Dimension imgSize, Dimension boundary) {
        // Fits the image inside the boundary while keeping its aspect ratio, and never scales up.
        // 2000x1000 in 1000x1000 gives 1000x500; 800x1600 in 1000x1000 skips the width step, then
        // gives 500x1000.
        int original_width = imgSize.width;
        int original_height = imgSize.height;
        int bound_width = boundary.width;
        int bound_height = boundary.height;
        int new_width = original_width;
        int new_height = original_height;

        // first check if we need to scale width
        if (original_width > bound_width) {
            // scale width to fit
            new_width = bound_width;
            // scale height to maintain aspect ratio
            new_height = (new_width * original_height) / original_width;
        }

        // then check if we need to scale even with the new height
        if (new_height > bound_height) {
            // scale height to fit instead
            new_height = bound_height;
            // scale width to maintain aspect ratio
            new_width = (new_height * original_width) / original_height;
        }

        // Both steps use integer division, so results are truncated; 999 * 1000 / 1001 gives 998.
        return new Dimension(new_width, new_height);
    }

    public static InputStream getFileFromAssets(Context ctx, String filename) {
        AssetManager am = ctx.getAssets();
        try {
            // Returns an open stream the caller must close, or null when the asset cannot be
            // opened.
            InputStream is = am.open(filename);
            return is;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean ensureFirstTime(String key) {
        // Returns true exactly once per key: the first call finds no flag, stores true and returns
        // true, and every later call returns false. No preferences gives false.
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return false;
        boolean rate = mSharedPreferences.getBoolean(key, false);
        if (rate == false) {
            mSharedPreferences.edit().putBoolean(key, true).apply();
        }
        return rate == false;
    }

    public static void setNewUser() {
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return;
        // Sets NEW_USER only when it is not already true, so repeated calls do no extra write.
        if (!mSharedPreferences.getBoolean("NEW_USER", false)) {
            mSharedPreferences.edit().putBoolean("NEW_USER", true).apply();
        }
    }

    public static void setOldUser() {
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return;
        // Clears NEW_USER unconditionally; isNewUser then returns false.
        mSharedPreferences.edit().putBoolean("NEW_USER", false).apply();
    }

    public static boolean isNewUser() {
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return false;
        // A missing key or missing preferences both read as not new.
        return mSharedPreferences.getBoolean("NEW_USER", false);
    }

    public static boolean fromNthTimeOnly(String key, int nthTime) {
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return false;
        // Counts calls per key starting from 1 and returns true from the nthTime-th call onward.
        // With nthTime 3 the results are false, false, true, true, and the stored count stops
        // growing at 4, because counts above nthTime are not written.
        int count = mSharedPreferences.getInt(key, 1);
        if (count >= nthTime) {
            if (count <= nthTime) {
                mSharedPreferences.edit().putInt(key, count + 1).apply();
            }
            return true;
        } else if (count < nthTime) {
            mSharedPreferences.edit().putInt(key, count + 1).apply();
            return false;
        }
        return false;
    }

    public static boolean isToolTipShown(String key) {
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return false;
        // Reads the same boolean that ensureFirstTime(key) sets, so after a first-time call with
        // that key this returns true.
        return mSharedPreferences.getBoolean(key, false);
    }

    public static boolean isTablet(Context context) {
        // Covers both the large and extra-large size classes, since the masked value is compared
        // with >=.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void navigateToActivitySimple(Activity currentActivity, Class targetActivityClass) {
        // Does nothing for a null or finishing activity; the empty bundle is passed as activity
        // options.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Bundle bundle = new Bundle();
            Intent i = new Intent(currentActivity, targetActivityClass);
            android.support.v4.app.ActivityCompat.startActivity(currentActivity, i, bundle);
        }
    }

    public static void navigateToActivityForResult(Activity currentActivity, Class targetActivityClass, int requestCode) {
        Bundle bundle = new Bundle();
        Intent i = new Intent(currentActivity, targetActivityClass);
        // No null or finishing check here, unlike navigateToActivitySimple; the result arrives in
        // the activity's onActivityResult with requestCode.
        android.support.v4.app.ActivityCompat.startActivityForResult(currentActivity, i, requestCode, bundle);
    }

    public static boolean containsIgnoreCase(List<String> list, String q) {
        // The list and each item must be non-null; a null q matches nothing, because
        // equalsIgnoreCase(null) is false.
        for (String item : list) {
            if (item.equalsIgnoreCase(q)) {
                return true;
            }
        }
        return false;
    }

    /**
     * checks and returns for the item in the collection
     * 
     * @param collection
     * @param item
     * @param comparator
     */
    public static <T, U> int contains(Collection<T> collection, U item, ContainsComparator<T, U> comparator) {
        // Returns the position in iteration order of the first element the comparator matches, or
        // -1; for unordered collections that position follows the collection's iteration order.
        int index = -1;
        for (T t : collection) {
            index++;

            if (comparator.equalsObject(t, item)) {
                return index;
            }
        }
        return -1;
    }

    public static boolean isMarshmallow() {
        // True on API 23 and above.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static boolean isNotEmpty(String text) {
        // Null and "" both give false.
        if (text == null) return false;
        return !TextUtils.isEmpty(text);
    }

    public static String getChildPronoun(Gender gender) {
        // Anything other than MALE, including null, gives "her"; getChildRelation below follows
        // the same rule.
        return gender == Gender.MALE ? "his" : "her";
    }

    public static String getUserPronoun(Gender gender) {
        // Unlike getChildPronoun, a null gender gives the neutral "him/her".
        if (gender == null) return "him/her";
        return gender == Gender.MALE ? "him" : "her";
    }

    public static String getChildRelation(Gender gender) {
        return gender == Gender.MALE ? "son" : "daughter";
    }

    public static int getCurrentAppVersion() {
        int versionCode = 0;
        try {
            // Reads this app's versionCode; if the lookup throws, 0 is returned after the stack
            // trace is printed.
            versionCode = CareApplication.getAppContext().getPackageManager()
                    .getPackageInfo(CareApplication.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean showUpdateCard() {

        // No config, no update version, or a "later" date still pending all hide the card;
        // otherwise it shows when the installed code is below updateVersion.
        if (Config.getConfig() == null || Config.getConfig().updateVersion == null || isLaterClicked()) {
            return false;
        }

        return versionCompare(getCurrentAppVersion(), Config.getConfig().updateVersion);
    }

    public static boolean versionCompare(int infVersion, int saveVersion) {
        // True only when the first argument is strictly lower, so equal versions give false.
        return (infVersion < saveVersion) ? true : false;
    }

    /**
     * With no stored date the default is today, so this returns false. Once a date is stored it
     * returns true only on days before that date.
     */
    public static boolean isLaterClicked() {
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return false;
        String oldDate = mSharedPreferences.getString("NEXT_DAY_DATE",
                DateUtil.toDateOnlyString(DateUtil.getCurrentDate()));
        Date laterDate = DateUtil.parseOnlyDate(oldDate);
        return !DateUtil.isToday(laterDate) && laterDate.after(DateUtil.getCurrentDate());

    }

    public static void saveReminderForTomorrow() {
        SharedPreferences mSharedPreferences = CareApplication.getAppSharedPrefs();
        if (mSharedPreferences == null) return;

        // Stores tomorrow's date; isLaterClicked then returns true for the rest of today, which
        // keeps showUpdateCard false until the date arrives.
        mSharedPreferences
                .edit()
                .putString("NEXT_DAY_DATE",
                        DateUtil.toDateOnlyString(DateUtil.addDays(DateUtil.getCurrentDate(), 1))).apply();
    }

    public static boolean matchesWebsiteURLPattern(String input) {
        int patternSensitiveFlag = Pattern.MULTILINE | Pattern.DOTALL;
        // Matches anywhere in the text because find is used; the scheme must be http, https, ftp
        // or a leading capital H form, and the last character must not be punctuation such as '.'
        // or ','.
        String strPattern = "\\b(https?|Https?|ftp)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(strPattern, patternSensitiveFlag);
        Matcher m = p.matcher(input);
        return m.find();
    }

    public static boolean isBabygogoLink(Uri manageUrl) {
        // Needs a non-null scheme and host, since both are dereferenced; the scheme must be http
        // or https and the host must equal one of two fixed names, ignoring case. isShopLink
        // applies the same rule to a single host.
        return (manageUrl.getScheme().equalsIgnoreCase("http") || manageUrl.getScheme().equalsIgnoreCase("https"))
                && ((manageUrl.getHost().equalsIgnoreCase("link.example"))
                || (manageUrl.getHost().equalsIgnoreCase("bnc.lt")));
    }

    public static boolean isShopLink(Uri manageUrl) {
        return (manageUrl.getScheme().equalsIgnoreCase("http") || manageUrl.getScheme().equalsIgnoreCase("https"))
                && (manageUrl.getHost().equalsIgnoreCase("shop.example"));
    }

    public static String getYoutubeId(String videoURI) {
        // The lookbehind finds one of several path or encoded markers and captures what follows up
        // to '#', '&', '?' or a newline; a path continuing youtu.be/ with abc123?t=5 yields
        // abc123. No match gives "".
        String pattern = "(?<=youtube.com\\/watch\\?v=|\\/videos\\/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D..%2Fvideos%2F|embed%..F|youtu.be%2F|%2Fv%..F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.MULTILINE | Pattern.DOTALL);
        Matcher matcher = compiledPattern.matcher(videoURI);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    public static void openChromeTab(Activity activity, Uri manageUrl) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // set custom toolbar color
        builder.setToolbarColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.primary));
        // show website title on the toolbar
        builder.setShowTitle(true);
        // Adds the default share item to the tab menu; the toolbar uses R.color.primary.
        builder.addDefaultShareMenuItem();
        // build custom tabs intent
        CustomTabsIntent customTabsIntent = builder.build();
        // only on Lollipop MR1 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // send different referrer
            customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://" + activity.getPackageName()));
        }

        // The referrer extra is set only on API 22 and above, where EXTRA_REFERRER exists;
        // launchUrl then opens the tab from the activity.
        customTabsIntent.launchUrl(activity, manageUrl);
    }

    /**
     * Checks whether the current thread is the main thread
     * 
     * @return
     */
    public static boolean isMainThread() {
        // Same test as isUIThread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int findConvMsgPositionByUUID(List<ConvMessage> messageList, String messageUUID) {
        if (isEmpty(messageList)) {
            return -1;
        }
        // Null entries are skipped; each non-null message must have a non-null uuid, since equals
        // is called on it.
        for (int i = 0; i < messageList.size(); i++) {
            ConvMessage message = messageList.get(i);
            if (message != null && message.uuid.equals(messageUUID)) {
                return i;
            }
        }
        return -1;
    }

    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; 0 means the resource was
        // not found.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Ordered thresholds so floorEntry can pick the largest one not above a value; 1500 maps to
     * 1000 and "K".
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
    }

    public static String getRoundedMetricFormat(long value) {
        // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment hereif
        if (value == Long.MIN_VALUE) return getRoundedMetricFormat(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + getRoundedMetricFormat(-value);
        if (value < 1000) return Long.toString(value); // deal with easy case

        // The value is at least 1000 here, so floorEntry always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one decimal digit: 1500 / 100 = 15.
        long quotient = value / (divideBy / 10);
        // Shows a decimal only below 100 tenths and when it is nonzero; 15 gives "1.5K", 20 gives
        // "2K", and 999999 gives quotient 9999, so "999K".
        boolean truncate = quotient < 100 && (quotient / 10d) != (quotient / 10);
        return truncate ? (quotient / 10d) + suffix : (quotient / 10) + suffix;
    }

    public static ContestStatus getContestStatus(Date startDate, Date endDate) {
        Date now = new Date();
        // Checks run in order with strict before/after comparisons; a time equal to either bound
        // matches none of them and falls through to UPCOMING.
        if (now.before(startDate)) return ContestStatus.UPCOMING;
        if (now.after(startDate) && now.before(endDate)) return ContestStatus.ONGOING;
        if (now.after(startDate) && now.after(endDate)) return ContestStatus.COMPLETED;

        return ContestStatus.UPCOMING;
    }

    public static PollStatus getPollStatus(Date endDate) {
        Date now = new Date();
        // Before the end is ONGOING, and the end instant itself and anything after it count as
        // COMPLETED.
        if (now.before(endDate)) return PollStatus.ONGOING;
        if (now.after(endDate)) return PollStatus.COMPLETED;
        return PollStatus.COMPLETED;
    }

}
