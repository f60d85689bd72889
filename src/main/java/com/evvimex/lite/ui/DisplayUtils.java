/*
 * Groups display helpers: dp-to-pixel conversion, screen width, price text, URL encoding and
 * status bar height. The singleton captures the Context from AppContext when it is first created.
 * Only getStatusBarHeight uses that Context; the other methods take a Context or Activity as an
 * argument.
 */
package com.evvimex.lite.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.evvimex.lite.R;
import com.evvimex.lite.core.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Locale;

public class DisplayUtils {

    private static DisplayUtils instance;
    private Context context;

    public static DisplayUtils getInstance() {
        if (instance == null) {
            instance = new DisplayUtils();
        }
        return instance;
    }

    private DisplayUtils() {
        context = AppContext.getInstance().getContext();
    }

    public float dpToPx(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline: 8 dp at 480 dpi gives 24 px.
        return ((metrics.densityDpi / 160f) * dp);
    }

    @SuppressLint("NewApi")
    public int getScreenWidth(Activity activity) {
        int columnWidth;
        // Display.getSize needs API 13, so older devices use getWidth instead; either way the
        // result is in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            final Point point = new Point();
            display.getSize(point);
            columnWidth = point.x;
        } else {
            columnWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        }
        return columnWidth;
    }

    /**
     * Four exact values map to fixed string resources. Values strictly between 2,008,000,000 and
     * 2,009,000,000 become "<integer part minus 2,008,000,000>x<hundredths>", so 2,008,000,012.5
     * gives "12x50". Anything else is formatted as Indonesian rupiah.
     */
    public String formatPrice(double price, Context context) {
        String formatPrice = "";
        // Comparisons use a tolerance of 0.000001 instead of ==, so a double within that distance
        // of the code still matches.
        if ((Math.abs(price - 2_009_999_999) <= .000001)) {
            formatPrice = context.getString(R.string.price_please_call);
        } else if ((Math.abs(price - 2_009_999_998) <= .000001)) {
            formatPrice = context.getString(R.string.price_undisclose);
        } else if ((Math.abs(price - 2_009_999_997) <= .000001)) {
            formatPrice = context.getString(R.string.price_bidding);
        } else if ((Math.abs(price - 2_009_999_996) <= .000001)) {
            formatPrice = context.getString(R.string.price_special);
        } else if ((price > 2_008_000_000 && price < 2_009_000_000)) {
            // The fraction is rounded to whole hundredths, as it is not exact in binary.
            formatPrice = ((int) (price - 2_008_000_000)) + "x" + Math.round((price - Math.floor(price)) * 100);
        } else {
            NumberFormat idr = NumberFormat.getCurrencyInstance(new Locale("id", "ID"));
            Logger.info("price", "price "+price);
            Logger.info("price", "price2 "+idr.format(price));
            formatPrice = idr.format(price);
        }
        return formatPrice;
    }

    public String urlEncode(String keyword) {
        String result = "";

        try {
            // On failure the empty string is returned; with UTF-8, spaces become "+" and non-ASCII
            // characters become %XX byte escapes.
            result = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimen, and 0 is returned when it is not
        // defined.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
