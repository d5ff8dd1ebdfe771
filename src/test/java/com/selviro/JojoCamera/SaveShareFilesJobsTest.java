/*
 * Robolectric checks on saving, sharing, the saved-image list, its viewer, deleting files and the
 * more menu, driven through the activity's buttons, menu items and dialogs. Images are written
 * under the emulated external storage before the activity opens. Results are read back from the
 * files on disk, the latest toast, the intents the activity started and the content resolver's
 * inserts. Local helpers find a dialog's `list_icon` list, click a row and long-press a row by
 * real touch events, idling the main looper so posted dialog and list work has run before anything
 * is checked.
 */
package com.selviro.JojoCamera;

import static com.selviro.JojoCamera.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 10, 17, 18 and 19: save, share, the saved images, deleting them and the more menu. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareFilesJobsTest {
    private static File folder(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /**
     * Idling first lets a dialog that was posted to the main looper actually show before the
     * latest one is fetched.
     */
    private static AlertDialog latestAlert() {
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static ListView list(Dialog dialog) {
        return (ListView) dialog.findViewById(R.id.list_icon);
    }

    private static void clickItem(ListView list, int position) {
        // A row view is built from the adapter because the click needs one; the position doubles
        // as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Holds a finger on the row, through the dialog's window, past the long-press timeout, then lifts it. */
    private static void longPress(Dialog dialog, int position) {
        // Idling lets the list lay out, so its rows exist as children with real sizes and places.
        ShadowLooper.idleMainLooper();
        // Child index equals list position only while the list is scrolled to its top, which holds
        // for these short lists.
        View row = list(dialog).getChildAt(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        // Sending the touches to the decor view makes them go through the dialog's normal hit
        // testing, as a real finger would.
        View window = dialog.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The clock moves past the tap timeout plus the long-press timeout, with 100 ms to spare,
        // so the long click fires while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The up event keeps the original down time, so both events form one gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Two saved images: a.jpg blue and b.jpg green. */
    private static void savedImages() throws Exception {
        writePng(new File(folder("JojoCamera"), "a.jpg"), 40, 30, Color.BLUE);
        writePng(new File(folder("JojoCamera"), "b.jpg"), 40, 30, Color.GREEN);
    }

    @Test
    public void saveWritesTheImageWithItsStampsAndSaysWhere() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        activity.addStampLayer(image(40, 40, Color.BLUE));
        clickImage(activity, R.drawable.menu_save_btn);
        // Exactly one file must exist, so `saved[0]` is the image that was just written.
        File[] saved = folder("JojoCamera").listFiles();
        assertEquals(1, saved.length);
        // The toast is the success text with the file's path appended.
        assertEquals(activity.getString(R.string.msg_save_success) + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The written file must have the base bitmap's width, not the screen's.
        assertEquals(activity.screen.baseBitmap.getWidth(), written.getWidth());
        // The JPEG keeps the photo's red and, at the screen's centre, the stamp's blue.
        assertTrue(Color.red(written.getPixel(5, 5)) > 200 && Color.blue(written.getPixel(5, 5)) < 60);
        int stamp = written.getPixel(160, 235);
        assertTrue(Color.blue(stamp) > 200 && Color.red(stamp) < 60);
        // The gallery learns of the new file.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> saved[0].getAbsolutePath().equals(insert.getContentValues().getAsString("_data"))));
    }

    @Test
    public void saveFailureSaysSo() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        // A plain file named JojoCamera sits where the save folder should be, so nothing can be
        // written inside that folder.
        folder("JojoCamera").getParentFile().mkdirs();
        assertTrue(folder("JojoCamera").createNewFile());
        // The save is triggered through the options menu item here rather than the image button.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertEquals(activity.getString(R.string.msg_save_failed), ShadowToast.getTextOfLatestToast());
        // With no bitmap nothing is written: the save fails and leaves no empty file.
        File empty = new File(folder("Other"), "a.jpg");
        assertFalse(BitmapUtils.saveJpegToGallery(activity.getContentResolver(), "a.jpg", 0, empty.getPath(), null));
        assertFalse(empty.exists());
    }

    @Test
    public void shareSavesThenOffersTheFile() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        clickImage(activity, R.drawable.menu_share_btn);
        // Share starts a chooser whose `EXTRA_INTENT` is the actual `ACTION_SEND`.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share saves first, so the folder holds exactly the one file that the send intent must
        // point to.
        File saved = folder("JojoCamera").listFiles()[0];
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void savedImagesListOpensTheViewerToBrowseAndEdit() throws Exception {
        savedImages();
        JojoCameraActivity activity = launch();
        click(activity, R.string.menu_filedata);
        ListView list = list(activity.fileDataDialog);
        // The list shows both files, with b.jpg ahead of a.jpg because names are ordered newest
        // first.
        assertEquals(2, list.getCount());
        assertEquals("b.jpg", ((FileEntry) list.getItemAtPosition(0)).name);
        // Clicking row 0 opens the viewer on b.jpg, which is green.
        clickItem(list, 0);

        ImageViewerDialog viewer = activity.fileSelectDialog;
        assertEquals(Color.GREEN, viewer.currentBitmap.getPixel(0, 0));
        // Next steps to the following list entry, a.jpg, which is blue.
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals(Color.BLUE, viewer.currentBitmap.getPixel(0, 0));
        // Tapping the image is what shows the viewer's button row.
        viewer.mainImage.performClick();
        assertEquals(View.VISIBLE, viewer.buttonLayout.getVisibility());

        viewer.editButton.performClick();
        // Choosing item 0 of the edit question sets edit mode 0 and loads the viewed blue image as
        // the base bitmap; the viewer closes.
        shadowOf(latestAlert()).clickOnItem(0);
        assertEquals(0, activity.editMode);
        assertEquals(Color.BLUE, activity.screen.baseBitmap.getPixel(0, 0));
        assertFalse(viewer.isShowing());
    }

    @Test
    public void viewerSharesAndDeletesAfterAQuestion() throws Exception {
        savedImages();
        JojoCameraActivity activity = launch();
        click(activity, R.string.menu_filedata);
        // Row 1 is a.jpg, the blue one.
        clickItem(list(activity.fileDataDialog), 1);
        ImageViewerDialog viewer = activity.fileSelectDialog;

        viewer.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(folder("JojoCamera"), "a.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.btn_delete).performClick();
        // Confirming the delete removes a.jpg from disk, and the viewer falls back to the
        // remaining b.jpg.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder("JojoCamera"), "a.jpg").exists());
        assertEquals(activity.getString(R.string.msg_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.GREEN, viewer.currentBitmap.getPixel(0, 0));
    }

    @Test
    public void longPressDeletesASavedImageAfterAQuestion() throws Exception {
        savedImages();
        JojoCameraActivity activity = launch();
        click(activity, R.string.menu_filedata);
        // Row 0 is b.jpg; the long press must bring up a question and must not also count as a tap
        // that opens the viewer.
        longPress(activity.fileDataDialog, 0);
        assertTrue(latestAlert().isShowing());
        assertNull("the tap opened the viewer too", activity.fileSelectDialog);
        // Answering no keeps the file, and the list stays usable for a second long press.
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(folder("JojoCamera"), "b.jpg").exists());
        longPress(activity.fileDataDialog, 0);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder("JojoCamera"), "b.jpg").exists());
        // After a confirmed delete the list dialog is closed and its field cleared.
        assertNull(activity.fileDataDialog);
    }

    @Test
    public void moreMenuAddsAnImageAsAStamp() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        clickImage(activity, R.drawable.btn_file);
        // Item 1 of the file menu asks for a picture and adds the answer as a stamp.
        shadowOf(latestAlert()).clickOnItem(1);
        answer(activity, 30, 20, Color.BLUE);
        assertEquals(1, activity.screen.stamps.size());
        assertEquals(Color.BLUE, activity.screen.currentStamp.bitmap.getPixel(0, 0));

        clickImage(activity, R.drawable.btn_file);
        // With no collage images on storage, item 4 starts a store link with the "market" scheme.
        shadowOf(latestAlert()).clickOnItem(4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        // Without a store app the menu just closes.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickImage(activity, R.drawable.btn_file);
        shadowOf(latestAlert()).clickOnItem(4);
        assertFalse(latestAlert().isShowing());
    }

    @Test
    public void moreMenuAddsACollageImageAsAStamp() throws Exception {
        // Once an image exists in the ImageCollageFront folder, item 4 lists that folder instead
        // of starting the store link.
        writePng(new File(folder("ImageCollageFront"), "c.png"), 30, 20, Color.GREEN);
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        clickImage(activity, R.drawable.btn_file);
        shadowOf(latestAlert()).clickOnItem(4);
        ListView list = list(activity.fileDataDialog);
        assertEquals("c.png", ((FileEntry) list.getItemAtPosition(0)).name);
        // A long press on the row asks a question, and answering no must add no stamp.
        longPress(activity.fileDataDialog, 0);
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.screen.stamps.isEmpty());
        // A plain click adds the file as a stamp and closes the list.
        clickItem(list, 0);
        assertEquals(1, activity.screen.stamps.size());
        assertEquals(Color.GREEN, activity.screen.currentStamp.bitmap.getPixel(0, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
