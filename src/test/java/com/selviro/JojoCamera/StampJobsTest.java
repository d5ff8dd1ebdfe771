/*
 * Robolectric checks on stamps: choosing one from the stamp list, placing, picking up, dragging
 * and pinching them on the `Screen` view, the flip, rotate, zoom and fade controls with their
 * shared seek bar, undo, clear, rotating the table image, and how a touch hits a stamp's box.
 * Helpers build touch events with one pointer per coordinate pair and send them either straight to
 * `Screen` or through the window's decor view. After each event the helpers render a frame, as the
 * display would. Results are read from `screen.stamps`, `screen.currentStamp`, the seek bar and
 * pixels of rendered frames or of the activity's bitmap.
 */
package com.selviro.JojoCamera;

import static com.selviro.JojoCamera.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 4 to 8: stamps, stamp controls, undo, clear and rotate, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StampJobsTest {
    private static final int DOWN = MotionEvent.ACTION_DOWN;
    private static final int UP = MotionEvent.ACTION_UP;
    private static final int MOVE = MotionEvent.ACTION_MOVE;
    /**
     * Pointer index 1 is shifted into the action's index bits, so these actions mean the second
     * finger goes down or up.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /** A touch event with one finger per (x, y) pair. */
    private static MotionEvent event(int action, float... xy) {
        // Each (x, y) pair is one finger; fingers get ids 0, 1 and so on in order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xy[2 * i];
            places[i].y = xy[2 * i + 1];
        }
        // The pointer count is n; the x and y precision are 1, and the source is the touchscreen,
        // so views treat the event as a finger.
        return MotionEvent.obtain(0, 0, action, n, fingers, places, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** What the view shows now: one frame of it, such as the Screen view or the whole window. */
    private static Bitmap frame(View view) {
        // The view must already be laid out: a zero width or height makes `createBitmap` throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Touches the canvas; the display then draws a frame, as it does between a finger's events. */
    private static void touch(Screen screen, int action, float... xy) {
        screen.dispatchTouchEvent(event(action, xy));
        frame(screen);
    }

    private static void tap(Screen screen, float x, float y) {
        touch(screen, DOWN, x, y);
        touch(screen, UP, x, y);
    }

    /** A finger's tap, through the window, at (x, y) of the mode 1 image; returns what the window then shows there. */
    private static int tapImage(JojoCameraActivity activity, float x, float y) {
        int[] at = new int[2];
        // The image's place in the window turns image coordinates into window coordinates for the
        // touches and for the pixel read.
        activity.screen.imageView.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(event(DOWN, at[0] + x, at[1] + y));
        window.dispatchTouchEvent(event(UP, at[0] + x, at[1] + y));
        return frame(window).getPixel(at[0] + (int) x, at[1] + (int) y);
    }

    /** Clicks a stamp control, which the user can do only while it is enabled. */
    private static void control(JojoCameraActivity activity, int textRes) {
        for (Button button : views(activity.stampControlLayout, Button.class)) {
            // The button is found by its text; the enabled check stands in for the user, since
            // `performClick` runs whether or not the button is enabled.
            if (activity.getString(textRes).contentEquals(button.getText())) {
                assertTrue(button.isEnabled());
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no control " + activity.getString(textRes));
    }

    private static SeekBar seekBar(JojoCameraActivity activity) {
        // The first SeekBar in the control layout is the one all the stamp controls share.
        return views(activity.stampControlLayout, SeekBar.class).get(0);
    }

    /** Drags the stamp seek bar's thumb with a finger, through the window, to a fraction of the bar's width. */
    private static void drag(JojoCameraActivity activity, float fraction) {
        SeekBar bar = seekBar(activity);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // The finger lands on the thumb at progress × width ÷ max; for example, progress 0 lands
        // on the bar's left edge.
        window.dispatchTouchEvent(event(DOWN, at[0] + bar.getProgress() * bar.getWidth() / (float) bar.getMax(), y));
        window.dispatchTouchEvent(event(MOVE, at[0] + fraction * bar.getWidth(), y));
        window.dispatchTouchEvent(event(UP, at[0] + fraction * bar.getWidth(), y));
    }

    /** Slides the stamp seek bar to a value and lets go. */
    private static void slide(JojoCameraActivity activity, int value) {
        SeekBar bar = seekBar(activity);
        // Calling the listener's start and stop around `setProgress` mimics a finger, so code that
        // acts only on release still runs.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
    }

    private static void assertControlsEnabled(JojoCameraActivity activity, boolean enabled) {
        for (int i = 0; i < activity.stampControlLayout.getChildCount(); i++) {
            assertEquals(enabled, activity.stampControlLayout.getChildAt(i).isEnabled());
        }
    }

    private static int stampColour(Activity activity, int index) {
        // The stamp's own resource is decoded and its pixel at (32, 32), the centre of a 64 px
        // stamp, is the colour a placed stamp shows.
        return BitmapFactory.decodeResource(activity.getResources(), Stamp.stampIds[index]).getPixel(32, 32);
    }

    private static void pickStamp(int position) {
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        ((ListView) list.findViewById(R.id.list_icon)).performItemClick(null, position, position);
        // Picking a stamp has to close the list.
        assertFalse(list.isShowing());
    }

    /** Adds a 100x50 gallery picture, blue left and green right, as a stamp (file button, "photo"). */
    private static StampItem addPictureStamp(JojoCameraActivity activity) {
        clickImage(activity, R.drawable.btn_file);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Bitmap picture = image(100, 50, Color.BLUE);
        Canvas canvas = new Canvas(picture);
        // Clipping to the right half makes `drawColor` paint only x 50 to 100 green, leaving the
        // left half blue.
        canvas.clipRect(50, 0, 100, 50);
        canvas.drawColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/500");
        // Reads of the picked URI now return these PNG bytes, so the activity's load of the chosen
        // picture gets this image.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // The file menu's item 1 started a picking activity; its result carries the picked URI
        // back to the activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        return activity.screen.currentStamp;
    }

    /** Answers the clear question that is showing. */
    private static void answerClear(Activity activity, int which) {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The message identifies the clear question, so a different latest dialog fails here
        // rather than being answered.
        assertEquals(activity.getString(R.string.dialog_message_clear), shadowOf(ask).getMessage());
        press(ask, which);
    }

    @Test
    public void stampListSetsTheStampThatATapDrawsIntoTheTableImage() throws Exception {
        // The `menu_photo2` layout draws stamps into `currentBitmap`, which the tap result and the
        // pixel reads check.
        JojoCameraActivity activity = openPhoto(R.string.menu_photo2);
        clickImage(activity, R.drawable.menu_stamp_btn);
        assertEquals(Stamp.smallStampIds.length,
                ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_icon)).getCount());
        pickStamp(3);
        assertEquals(3, activity.screen.stampIndex);

        assertEquals(stampColour(activity, 3), tapImage(activity, 60, 60));
        assertEquals(stampColour(activity, 3), activity.currentBitmap.getPixel(60, 60));
        // 30 px to the right of the tap lies outside the drawn stamp, so the photo's red shows
        // there.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(90, 60));
    }

    @Test
    public void canvasTouchPlacesPicksUpDragsAndPinchesStamps() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        Screen screen = activity.screen;
        shadowOf(activity).clickMenuItem(R.id.menu_change);
        pickStamp(2);
        int colour = stampColour(activity, 2);

        // While the finger is down the stamp is only previewed in the frame; it joins `stamps` on
        // the finger's up.
        touch(screen, DOWN, 100, 100);
        assertEquals(colour, frame(screen).getPixel(100, 100));
        assertTrue(screen.stamps.isEmpty());
        touch(screen, UP, 100, 100);
        assertEquals(1, screen.stamps.size());
        StampItem stamp = screen.currentStamp;

        // (105, 105) lies inside the placed stamp's box, so the touch picks that same stamp up,
        // taking it out of the list while it is held.
        touch(screen, DOWN, 105, 105);
        assertSame(stamp, screen.currentStamp);
        assertTrue(screen.stamps.isEmpty());
        touch(screen, MOVE, 200, 150);
        touch(screen, UP, 200, 150);
        assertEquals(1, screen.stamps.size());
        Bitmap shown = frame(screen);
        assertEquals(colour, shown.getPixel(200, 150));
        // Dragging moves the stamp, leaving the photo's red at its old place.
        assertEquals(Color.RED, shown.getPixel(100, 100));
        assertEquals(Color.RED, shown.getPixel(250, 200));

        touch(screen, DOWN, 200, 150);
        // The fingers start 100 px apart around the stamp and spread to 200 px apart before
        // lifting.
        touch(screen, SECOND_DOWN, 150, 150, 250, 150);
        touch(screen, MOVE, 100, 150, 300, 150);
        touch(screen, SECOND_UP, 100, 150, 300, 150);
        touch(screen, UP, 100, 150);
        assertEquals(1, screen.stamps.size());
        assertSame(stamp, screen.stamps.get(0));
        // Twice the finger gap doubles the stamp's 0.3: 64 px show as 38 around (200, 150).
        assertEquals(0.6f, stamp.scale, 1e-4f);
        shown = frame(screen);
        // At 0.6 the 64 px stamp spans 38 px, 19 either side of (200, 150): 15 px off is inside
        // it, 25 px off is outside.
        assertEquals(colour, shown.getPixel(215, 165));
        assertEquals(Color.RED, shown.getPixel(225, 175));
    }

    @Test
    public void stampControlsWaitForAStampThenFlipRotateZoomAndFade() throws Exception {
        // The same steps run in two layouts, `menu_photo` and `menu_photo4`.
        for (int open : new int[] {R.string.menu_photo, R.string.menu_photo4}) {
            JojoCameraActivity activity = openPhoto(open);
            Screen screen = activity.screen;
            // The controls stay disabled while the first stamp is only previewed and turn on once
            // the up event places it.
            assertControlsEnabled(activity, false);
            touch(screen, DOWN, 100, 100);
            assertControlsEnabled(activity, false);
            touch(screen, UP, 100, 100);
            assertControlsEnabled(activity, true);
            StampItem stamp = screen.currentStamp;

            // The bar runs from 0 to 390; on the 40 px bar of the 320 px screen a pixel is worth 9.75.
            control(activity, R.string.btn_rotate_stamp);
            drag(activity, 0.5f);
            assertEquals(195f, stamp.rotation, 10f);
            float rotation = stamp.rotation;
            control(activity, R.string.btn_zoom_stamp);
            drag(activity, 0.25f);
            // A quarter of the bar is 97.5 on the 0 to 390 scale, which the asserts read as a
            // scale of 0.975; in the same way 0.3 of the bar gives alpha 117.
            assertEquals(0.975f, stamp.scale, 0.1f);
            float scale = stamp.scale;
            control(activity, R.string.btn_alpha_stamp);
            drag(activity, 0.3f);
            assertEquals(117f, stamp.paint.getAlpha(), 10f);
            // Setting alpha must leave the rotation and scale made by the other controls
            // untouched.
            assertEquals(rotation, stamp.rotation, 0f);
            assertEquals(scale, stamp.scale, 0f);

            StampItem picture = addPictureStamp(activity);
            // The stamp's box starts at (x, y); 3 px in from the left edge of the 30 px wide
            // picture is in its blue half, and flipping it sideways brings the green half there.
            int x = (int) picture.x + 3;
            int y = (int) picture.y + 7;
            assertEquals(Color.BLUE, frame(screen).getPixel(x, y));
            control(activity, R.string.btn_flip_stamp);
            assertEquals(Color.GREEN, frame(screen).getPixel(x, y));
        }
    }

    @Test
    public void undoRemovesTheLastStampThenDisablesTheControls() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        Screen screen = activity.screen;
        int colour = stampColour(activity, 0);
        // Two taps at separate places make two stamps, the second becoming current.
        tap(screen, 60, 60);
        StampItem first = screen.currentStamp;
        tap(screen, 200, 150);

        // Undo removes only the last stamp and makes the earlier one current, so the controls stay
        // enabled.
        clickImage(activity, R.drawable.menu_undo_btn);
        assertEquals(1, screen.stamps.size());
        assertSame(first, screen.currentStamp);
        assertControlsEnabled(activity, true);
        assertEquals(Color.RED, frame(screen).getPixel(200, 150));
        assertEquals(colour, frame(screen).getPixel(60, 60));

        // Undoing the last remaining stamp empties the list and disables the controls again.
        clickImage(activity, R.drawable.menu_undo_btn);
        assertTrue(screen.stamps.isEmpty());
        assertControlsEnabled(activity, false);
        assertEquals(Color.RED, frame(screen).getPixel(60, 60));
    }

    @Test
    public void clearAsksThenRestoresTheLoadedImageWithoutStamps() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        Screen screen = activity.screen;
        tap(screen, 60, 60);
        clickImage(activity, R.drawable.menu_clear_btn);
        // Answering no must leave the stamp both in the list and in the frame.
        answerClear(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, screen.stamps.size());
        assertEquals(stampColour(activity, 0), frame(screen).getPixel(60, 60));

        clickImage(activity, R.drawable.menu_clear_btn);
        // Answering yes drops every stamp, shows the loaded image again and disables the controls.
        answerClear(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.stamps.isEmpty());
        assertEquals(Color.RED, frame(screen).getPixel(60, 60));
        assertControlsEnabled(activity, false);

        // In the table layout the stamps are drawn into the image itself.
        JojoCameraActivity table = openPhoto(R.string.menu_photo2);
        tapImage(table, 60, 60);
        assertEquals(stampColour(table, 0), table.currentBitmap.getPixel(60, 60));
        // In the table layout clear must also restore the pixels that stamps were drawn into.
        shadowOf(table).clickMenuItem(R.id.menu_clear);
        answerClear(table, DialogInterface.BUTTON_POSITIVE);
        assertTrue(table.screen.stamps.isEmpty());
        assertEquals(Color.RED, table.currentBitmap.getPixel(60, 60));
    }

    @Test
    public void rotateTurnsTheImageAQuarterTurnClockwise() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo2);
        int colour = stampColour(activity, 0);
        // The stamp is drawn into the bitmap at (30, 40), and the height is taken before the turn
        // for the mapping below.
        tapImage(activity, 30, 40);
        int height = activity.currentBitmap.getHeight();
        assertEquals(colour, activity.currentBitmap.getPixel(30, 40));

        clickImage(activity, R.drawable.menu_rev_btn);
        Bitmap turned = activity.currentBitmap;
        // A quarter turn swaps the sides, so the new width is the old height.
        assertEquals(height, turned.getWidth());
        // (x, y) moves to (height - 1 - y, x).
        assertEquals(colour, turned.getPixel(height - 1 - 40, 30));
        // The old spot of the stamp now holds photo red.
        assertEquals(Color.RED, turned.getPixel(30, 40));
    }

    @Test
    public void touchPicksAStampInsideItsBoxAndRotatedStampsUseTheBlendedBox() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        Screen screen = activity.screen;
        tap(screen, 100, 100); // 64 px at 0.3: the box runs from 90.4 to 109.6
        StampItem placed = screen.currentStamp;
        touch(screen, DOWN, 109, 91);
        assertSame(placed, screen.currentStamp);
        touch(screen, UP, 109, 91); // centred there now: x from 99.4 to 118.6
        // x 98 is left of the moved box, which starts at 99.4, so this touch misses and a new
        // stamp becomes current.
        touch(screen, DOWN, 98, 91);
        assertNotSame(placed, screen.currentStamp);

        // A 100x50 picture at 0.3 is 30x15; centred at (100, 100) its box is (85, 92.5) to (115, 107.5).
        JojoCameraActivity other = openPhoto(R.string.menu_photo);
        Screen canvas = other.screen;
        StampItem wide = addPictureStamp(other);
        // The box starts at (x, y), so 15 right and 7 down is near the middle of the 30x15
        // picture.
        touch(canvas, DOWN, wide.x + 15, wide.y + 7);
        assertSame(wide, canvas.currentStamp);
        touch(canvas, MOVE, 100, 100);
        touch(canvas, UP, 100, 100);
        control(other, R.string.btn_rotate_stamp);
        // On the rotate control the bar value is the angle, so 90 turns the stamp a quarter.
        slide(other, 90);
        // Turned by 90 degrees the box from (x, y) is 15 wide and 30 high.
        touch(canvas, DOWN, 110, 100);
        // Turned, the box spans x 85 to 100 and y 92.5 to 122.5, so x 110 misses; (96, 112) lies
        // inside it.
        assertNotSame(wide, canvas.currentStamp);
        touch(canvas, UP, 110, 100);
        touch(canvas, DOWN, 96, 112);
        assertSame(wide, canvas.currentStamp);
    }

    @Test
    public void undoWithoutStampsReturnsFalseAndChangesNothing() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        // The button click runs undo first; calling `undoStamp` again on the empty list returns
        // false and changes nothing.
        clickImage(activity, R.drawable.menu_undo_btn);
        assertFalse(activity.undoStamp());
        assertTrue(activity.screen.stamps.isEmpty());
        assertControlsEnabled(activity, false);
        assertEquals(Color.RED, frame(activity.screen).getPixel(60, 60));
    }

    @Test
    public void seekBarShowsTheCurrentStampsRotationScaleAndAlpha() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo4);
        Screen screen = activity.screen;
        SeekBar bar = seekBar(activity);
        tap(screen, 60, 60);
        control(activity, R.string.btn_rotate_stamp);
        // The rotate control gets 45, zoom gets 150 and alpha gets 100, all set on the first
        // stamp.
        slide(activity, 45);
        control(activity, R.string.btn_zoom_stamp);
        slide(activity, 150);
        control(activity, R.string.btn_alpha_stamp);
        slide(activity, 100);

        // A new stamp starts fully opaque, so the bar, still on the alpha control, shows 255.
        tap(screen, 200, 200);
        assertEquals(255, bar.getProgress());
        // After undo the first stamp is current again and the bar shows its alpha of 100;
        // switching controls then shows that stamp's zoom of 150 and rotation of 45.
        clickImage(activity, R.drawable.menu_undo_btn);
        assertEquals(100, bar.getProgress());
        control(activity, R.string.btn_zoom_stamp);
        assertEquals(150, bar.getProgress());
        control(activity, R.string.btn_rotate_stamp);
        assertEquals(45, bar.getProgress());
    }
}
