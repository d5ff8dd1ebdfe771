/*
 * Drives the camera activity through Robolectric from its main menu into each way of opening a
 * picture, and checks which editing mode, canvas and bitmap result. It then covers the options
 * menu, the back key, the exit confirmation and the banner. Each test builds its own activity
 * through the statically imported driver helpers and feeds picked or captured images of a known
 * size and colour back as activity results. It then reads the activity's public fields, such as
 * screen, editMode and currentBitmap. The default locale is JVM-wide state, so it is saved per
 * test instance and restored after every test.
 */
package com.selviro.JojoCamera;

import static com.selviro.JojoCamera.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import java.io.File;
import java.util.Locale;
import net.nend.android.NendAdView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1, 2, 3, 20, 21, 22 and 23: the main menu, opening photos, menus, back, exit and ads. */
@RunWith(RobolectricTestRunner.class)
public class StartAndOpenJobsTest {
    /**
     * Captured when the test instance is built, before any test body runs, so the after-hook can
     * undo the switch to Japanese made by the banner test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void assertRed(android.graphics.Bitmap bitmap) {
        // Samples only the centre pixel, so a bitmap that was scaled, rotated or cropped still
        // passes while its middle stays red; a 200 by 150 image is checked at (100, 75).
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    private static AlertDialog latestAlert() {
        // Work posted to show a dialog only runs once the main looper idles; without this the
        // latest alert could still be the previous one or null.
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void mainMenuShowsButtonsBannerAndNewestSavedImage() throws Exception {
        // One 40 by 30 blue image in the JojoCamera folder of external storage gives the
        // saved-images button a picture to show.
        writePng(new File(Environment.getExternalStorageDirectory(), "JojoCamera/a.jpg"), 40, 30, Color.BLUE);
        JojoCameraActivity activity = launch();
        // No canvas exists while the main menu is shown.
        assertNull(activity.screen);
        assertEquals(10, views(root(activity), Button.class).size());
        assertEquals(1, views(root(activity), AdView.class).size());
        Button saved = null;
        for (Button button : views(root(activity), Button.class)) {
            // The saved-images button is found by its text; index 1 of the compound drawables is
            // the top drawable, where the thumbnail is expected.
            if (activity.getString(R.string.menu_filedata).contentEquals(button.getText())) {
                saved = button;
            }
        }
        assertTrue(saved.getCompoundDrawables()[1] instanceof BitmapDrawable);
    }

    @Test
    public void photoAndCameraOpenTheStampCanvas() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        assertEquals(0, activity.editMode);
        assertRed(activity.screen.baseBitmap);
        // Right after a picture is opened in mode 0, the first child of the stamp controls is
        // disabled.
        assertFalse(activity.stampControlLayout.getChildAt(0).isEnabled());
        // The canvas measures to its size alone, without the measure specs' mode bits.
        assertEquals(activity.screen.getWidth(), activity.screen.getMeasuredWidthAndState());
        assertEquals(activity.screen.getHeight(), activity.screen.getMeasuredHeightAndState());

        // Picking the camera from the options menu must start an image-capture request, which is
        // answered with a 120 by 90 green image.
        shadowOf(activity).clickMenuItem(R.id.menu_camera);
        Intent request = answer(activity, 120, 90, Color.GREEN);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        assertEquals(Color.GREEN, activity.screen.baseBitmap.getPixel(5, 5));
    }

    @Test
    public void cropLayoutsCropFirstThenOpenTheCanvas() throws Exception {
        JojoCameraActivity activity = launch();
        // The crop layouts take two results: the pick or capture first, then its crop. Only the
        // second image reaches the canvas, so red, and later green, wins over the blue pick.
        click(activity, R.string.menu_photo3);
        answer(activity, 200, 150, Color.BLUE);
        Intent crop = answer(activity, 100, 100, Color.RED);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Checks the crop request carries an aspectX of 1; 0 is the default returned when the
        // extra is absent.
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(0, activity.editMode);
        assertRed(activity.screen.baseBitmap);

        activity.showMainMenu();
        click(activity, R.string.menu_camera3);
        answer(activity, 200, 150, Color.BLUE);
        answer(activity, 100, 100, Color.GREEN);
        assertEquals(Color.GREEN, activity.screen.baseBitmap.getPixel(5, 5));
    }

    @Test
    public void tableLayoutShowsThePhotoInModeOne() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo2);
        assertEquals(1, activity.editMode);
        // In mode 1 the image view sits two levels under a TableLayout, and the picture is held in
        // currentBitmap rather than in the canvas's base bitmap.
        assertTrue(((View) activity.screen.imageView.getParent().getParent()) instanceof TableLayout);
        assertRed(activity.currentBitmap);

        activity.showMainMenu();
        click(activity, R.string.menu_camera2);
        answer(activity, 120, 90, Color.GREEN);
        assertEquals(1, activity.editMode);
        assertEquals(Color.GREEN, activity.currentBitmap.getPixel(5, 5));
    }

    @Test
    public void fullScreenEditorTurnsTheImageToTheScreen() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo4);
        assertEquals(3, activity.editMode);
        // Mode 3 builds a portrait panel on the canvas.
        assertNotNull(activity.screen.portraitPanel);
        // A landscape photo on the portrait screen is turned upright.
        assertTrue(activity.screen.baseBitmap.getHeight() > activity.screen.baseBitmap.getWidth());
        assertRed(activity.screen.baseBitmap);
    }

    @Test
    public void cancelledPickLeavesTheScreen() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        Screen screen = activity.screen;
        shadowOf(activity).clickMenuItem(R.id.menu_photo);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data must not replace the screen or its bitmap.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertSame(screen, activity.screen);
        assertRed(screen.baseBitmap);
    }

    @Test
    public void sharedImageAsksHowToEdit() {
        // The URI is registered with a 200 by 150 red image before setup, so the image can be read
        // when the activity handles the send intent during creation.
        Uri uri = Uri.parse("content://media/external/images/media/77");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        org.robolectric.android.controller.ActivityController<JojoCameraActivity> controller =
                Robolectric.buildActivity(JojoCameraActivity.class, send);
        media();
        register(controller.get(), uri, 200, 150, Color.RED);
        JojoCameraActivity activity = controller.setup().get();
        // A shared image opens a choice dialog instead of the menu; its second item leads to mode
        // 3.
        shadowOf(latestAlert()).clickOnItem(1);
        assertEquals(3, activity.editMode);
        assertRed(activity.screen.baseBitmap);

        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        media();
        JojoCameraActivity closed = Robolectric.buildActivity(JojoCameraActivity.class, view).setup().get();
        // For a view intent, the third item of the same dialog finishes the activity.
        shadowOf(latestAlert()).clickOnItem(2);
        assertTrue(closed.isFinishing());
    }

    @Test
    public void optionsMenuFollowsTheScreen() throws Exception {
        JojoCameraActivity activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        // The same RoboMenu is prepared twice, so the counts only hold if the menu is rebuilt each
        // time: nine items on the main menu, six once a picture is open.
        activity.onPrepareOptionsMenu(menu);
        assertEquals(9, menu.size());
        assertNotNull(menu.findItem(R.id.menu_filedata));

        click(activity, R.string.menu_photo);
        answer(activity, 200, 150, Color.RED);
        activity.onPrepareOptionsMenu(menu);
        assertEquals(6, menu.size());
        int height = activity.screen.baseBitmap.getHeight();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_revolve));
        // Rotating turns the picture so that its old height becomes its new width.
        assertEquals(height, activity.screen.baseBitmap.getWidth());
    }

    @Test
    public void backKeyAsksThenReturnsToMenuOrExits() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        // The first back press on an open picture asks to return to the menu; a second press, on
        // the menu, asks to exit.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog back = latestAlert();
        assertEquals(activity.getString(R.string.dialog_message_back), shadowOf(back).getMessage());
        press(back, DialogInterface.BUTTON_POSITIVE);
        assertNull(activity.screen);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = latestAlert();
        assertEquals(activity.getString(R.string.dialog_message_exit), shadowOf(exit).getMessage());
        // Declining the exit keeps the activity running; the same dialog is then accepted.
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitButtonAsksThenFinishes() {
        JojoCameraActivity activity = launch();
        click(activity, R.string.menu_exit);
        // The exit button goes through the same confirmation as the back key.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerStandInFollowsLocaleAndRetriesFailedLoads() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        AdView ad = views(root(activity), AdView.class).get(0);
        AdRequest first = ad.request;
        assertNotNull(first);
        // The listener is driven by hand with a no-fill error, and the app must then ask again
        // with a new request object.
        ad.listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.NO_FILL);
        assertNotNull(ad.request);
        assertNotSame(first, ad.request);

        // Under the Japanese locale the nend banner replaces the AdMob one.
        Locale.setDefault(Locale.JAPAN);
        JojoCameraActivity japanese = launch();
        assertEquals(1, views(root(japanese), NendAdView.class).size());
        assertEquals(0, views(root(japanese), AdView.class).size());
    }
}
