/*
 * Robolectric tests of the app's Glide setup and its status bar tint, run with the StandInServer
 * rule. Each image test builds a bare ImageView and starts a Glide load into it. It then waits for
 * the background fetch and drains the main looper, and checks either the bitmap size or the
 * resource the drawable came from. One test reads the builder's private options by reflection.
 * Another launches the main activity and inspects the last view added to its decor.
 */
package com.evvimex.lite.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.evvimex.lite.R;
import com.evvimex.lite.StandInServer;
import com.evvimex.lite.activity.MainPzLiteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    /**
     * The rule runs around each test; the localhost:8765 URLs and the calls("/nothing") count
     * depend on it.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns at once: into() sets the placeholder synchronously, fetches on Glide's loader thread
     * and posts any bitmap to the main looper.
     */
    private ImageView load(String url) {
        ImageView view = new ImageView(context);
        Glide.with(context).load(url).into(view);
        return view;
    }

    private static int createdFrom(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void servedImageLandsAsBitmapOfItsSize() {
        ImageView view = load("http://localhost:8765/img/product/101/101-a.jpg");
        // Checking the resource id as well keeps the wait from ending early in case the
        // placeholder is itself a BitmapDrawable.
        StandInServer.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && createdFrom(view.getDrawable()) != R.drawable.ic_no_image);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Nothing here downsamples, so the bitmap keeps the served file's own pixel size.
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
    }

    @Test
    public void failedOrEmptyLoadKeepsThePlaceholder() throws InterruptedException {
        ImageView failed = load("http://localhost:8765/nothing");
        ImageView empty = load("");
        // One recorded call proves the failed fetch went out; the empty URL never reaches the
        // server, because into() returns right after the placeholder.
        StandInServer.waitFor(() -> server.calls("/nothing").size() == 1);
        // The sleep lets the loader thread finish and post its result, and idle() runs that post,
        // so a wrongly set bitmap would show up.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_no_image, createdFrom(failed.getDrawable()));
        assertEquals(R.drawable.ic_no_image, createdFrom(empty.getDrawable()));
    }

    @Test
    public void glideHandsOutTheAppsManagerBuilderAndOptions() throws ReflectiveOperationException {
        assertTrue(Glide.with(context) instanceof GlideRequestManager);
        Object builder = Glide.with(context).load("http://localhost:8765/img/x.png");
        assertTrue(builder instanceof GlideRequestBuilder);
        // options is private, so it is read by reflection; a renamed field makes getDeclaredField
        // throw NoSuchFieldException.
        Field field = RequestBuilder.class.getDeclaredField("options");
        field.setAccessible(true);
        RequestOptions options = (RequestOptions) field.get(builder);
        assertTrue(options instanceof GlideRequestOptions);
        assertEquals(R.drawable.ic_no_image, options.get("placeholder"));
        assertEquals(DecodeFormat.PREFER_ARGB_8888, options.get("format"));
    }

    @Test
    public void resultsTintTheStatusBarOrange() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shopping.example/s/harga/phone"));
        MainPzLiteActivity main = Robolectric.buildActivity(MainPzLiteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // SystemBarTintManager appends its tint view to the decor, so it is expected as the last
        // child.
        View tint = decor.getChildAt(decor.getChildCount() - 1);
        // The exact class check rules out any layout that might sit last instead.
        assertEquals(View.class, tint.getClass());
        assertEquals(R.drawable.statusbar_orange, createdFrom(tint.getBackground()));
    }
}
