/*
 * Drives JojoCameraActivity under Robolectric as a user would. launch installs a stub media
 * provider before building the activity. click and clickImage find a view by its text or its
 * drawable and tap it. answer plays the gallery, camera or crop app for the request started last.
 * Each tap or answer idles the main looper, so posted work has run before the test checks
 * anything.
 */
package com.selviro.JojoCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a user does: buttons, and the picker, camera and crop apps' answers. */
final class AppDriver {
    /**
     * Shared by every answer to a gallery pick: each pick takes the current value and advances it,
     * so no two picks in a run share a URI.
     */
    private static int nextImage = 1;

    private AppDriver() {
    }

    static JojoCameraActivity launch() {
        // The provider is registered before the activity is built, so media access made during
        // setup already reaches it.
        media();
        // setup() takes the activity through create, start and resume, so its screen exists and
        // can be searched for views.
        return Robolectric.buildActivity(JojoCameraActivity.class).setup().get();
    }

    /** The device's media store, as far as the app reaches it: each insert gets a new row. */
    public static class Media extends ContentProvider {
        /**
         * Inserts so far; each insert's id is one above the last.
         */
        private int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Pre-increment: the first insert returns the URI with id 1001 appended, the second
            // 1002.
            return ContentUris.withAppendedId(uri, 1000 + ++rows);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The stub holds no rows: queries answer null, and updates and deletes report zero
            // rows changed.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    static void media() {
        // Registered under the media authority, which MediaStore's content URIs use, so the app's
        // media calls land here.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Clicks the dialog's button and lets its click arrive. */
    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs any work the click posted to the main thread before the caller looks at the result.
        ShadowLooper.idleMainLooper();
    }

    /** The views of a type under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root comes before its children, and children are visited in index order: a
        // depth-first, pre-order walk.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** Clicks the view on the activity's screen whose text is the string resource. */
    static void click(Activity activity, int textRes) {
        String text = activity.getString(textRes);
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            // contentEquals compares characters, so styled text still matches the plain string;
            // the first match in layout order wins.
            if (text.contentEquals(view.getText())) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No match fails the test instead of silently clicking nothing.
        throw new AssertionError("no view with text " + text);
    }

    /** Clicks the image button on the activity's screen that shows the drawable. */
    static void clickImage(Activity activity, int drawableRes) {
        for (ImageButton button : views(activity.getWindow().getDecorView(), ImageButton.class)) {
            // Compares the resource id Robolectric recorded when the button's drawable was
            // created.
            if (shadowOf(button.getDrawable()).getCreatedFromResId() == drawableRes) {
                button.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no image button " + drawableRes);
    }

    static Bitmap image(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel gets the same colour, so any pixel read later shows it.
        bitmap.eraseColor(color);
        return bitmap;
    }

    static byte[] png(int width, int height, int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the colour survives the round
        // trip exactly.
        image(width, height, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static void writePng(File file, int width, int height, int color) throws IOException {
        // Creates any missing folders so the crop output path can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(width, height, color));
        }
    }

    /** Gives the content resolver an image at uri, as the gallery or camera would. */
    static void register(Activity activity, Uri uri, int width, int height, int color) {
        byte[] data = png(width, height, color);
        // The supplier builds a new stream on each open, so the app can read the same URI more
        // than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(data));
    }

    /** Answers the request the app started last with an image; returns that request. */
    static Intent answer(Activity activity, int width, int height, int color) throws IOException {
        // Takes the next request recorded by startActivityForResult; if none was recorded, the
        // test fails at once.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no request started", started);
        Intent request = started.intent;
        Intent result = null;
        // Camera and crop requests name their output in EXTRA_OUTPUT; a gallery request has none,
        // and output stays unused there.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if ("com.android.camera.action.CROP".equals(request.getAction())) {
            // The crop answer is a real file at the output path, not a content stream.
            writePng(new File(output.getPath()), width, height, color);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // The camera answer is content at the output URI; result stays null, since the app
            // reads the image from that URI.
            register(activity, output, width, height, color);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            // The first pick in a run gets the URI ending in media/1, the next media/2, and so on;
            // it is returned as the result's data.
            Uri picked = Uri.parse("content://media/external/images/media/" + nextImage++);
            register(activity, picked, width, height, color);
            result = new Intent().setData(picked);
        }
        // RESULT_OK is delivered with the pick's intent, or with null for camera and crop.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        return request;
    }

    /** Starts the app and opens a red 200x150 photo through the main menu button. */
    static JojoCameraActivity openPhoto(int buttonText) throws IOException {
        JojoCameraActivity activity = launch();
        click(activity, buttonText);
        // Whichever app buttonText started, picker or camera, receives a 200x150 red image.
        answer(activity, 200, 150, Color.RED);
        return activity;
    }
}
