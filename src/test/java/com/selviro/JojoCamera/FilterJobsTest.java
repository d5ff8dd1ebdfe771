/*
 * Opens a red photo, picks entries from the filter list and checks pixels of the activity's base
 * bitmap and of each filter dialog's preview. Helpers open the list through the options menu,
 * place a blue stamp and count pixels by colour or by a predicate. Seek bars and palette swatches
 * are driven with synthetic touch events. Each drag goes past the bar's end, so progress lands on
 * its minimum or maximum whatever the bar's width. Most tests close the dialog at the end and
 * check what it left on the base bitmap or in the stamp list.
 */
package com.selviro.JojoCamera;

import static com.selviro.JojoCamera.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.function.IntPredicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 11 to 16: the filter list and the filter dialogs, on the red photo (320x240 on screen). */
@RunWith(RobolectricTestRunner.class)
public class FilterJobsTest {
    /** Opens the filter list from the options menu and taps a row. */
    private static void pickFilter(JojoCameraActivity activity, int row) {
        // The options item shows filterListDialog, whose list is then read back from the activity.
        shadowOf(activity).clickMenuItem(R.id.menu_filter);
        ListView list = activity.filterListDialog.findViewById(R.id.list_filter);
        // getView builds a fresh row only to serve as the clicked view; position and id both equal
        // row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Lets work the item click posted run, such as showing the chosen filter's dialog or
        // question.
        ShadowLooper.idleMainLooper();
    }

    /** Places a blue 100x100 stamp (30x30 on the image) and returns its centre on the image. */
    private static int[] blueStamp(JojoCameraActivity activity) {
        activity.addStampLayer(image(100, 100, Color.BLUE));
        float[] centre = {50, 50};
        // Mapping the stamp bitmap's centre (50, 50) through the stamp's matrix gives where it
        // sits on the base bitmap; the cast to int truncates to a pixel.
        activity.screen.currentStamp.matrix.mapPoints(centre);
        return new int[] {(int) centre[0], (int) centre[1]};
    }

    private static void answerYes() {
        // The latest alert dialog is the question asked before a filter touches a stamped photo.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private static Bitmap shown(ImageView view) {
        // The drawable must be a BitmapDrawable; any other kind makes the cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap shown(Dialog dialog) {
        // Every filter dialog shows its preview in the view with id image_view.
        return shown((ImageView) dialog.findViewById(R.id.image_view));
    }

    private static int count(Bitmap bitmap, IntPredicate test) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // All pixels are read once as ARGB ints, then each is tested in turn.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            n += test.test(pixel) ? 1 : 0;
        }
        return n;
    }

    private static int count(Bitmap bitmap, int color) {
        return count(bitmap, pixel -> pixel == color);
    }

    private static int centre(Bitmap bitmap) {
        // Integer halves: on the 320x240 photo this reads pixel (160, 120).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the view's vertical middle; the trailing 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    /** Drags the dialog's seek bar from its middle to the given end (0 left, 1 right) and lets go. */
    private static SeekBar drag(Dialog dialog, int id, int end) {
        SeekBar bar = dialog.findViewById(id);
        // Ten pixels past either end, so the thumb clamps to 0 or to the bar's maximum whatever
        // its width or padding.
        float x = end == 0 ? -10 : bar.getWidth() + 10;
        // The press starts in the middle, so reaching the end takes a real drag.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        // Runs work posted by the bar's listener, such as the preview redraw, before progress or
        // pixels are read.
        ShadowLooper.idleMainLooper();
        return bar;
    }

    /** Taps the blue swatch, the 14th of the palette's 16. */
    private static void tapBlue(Dialog dialog) {
        tapSwatch(dialog, 13);
    }

    /** Taps the palette's swatch at that index, from 0 on the left to 15. */
    private static void tapSwatch(Dialog dialog, int index) {
        PaletteView palette = dialog.findViewById(R.id.paletteview);
        // The integer division takes the swatch width first, and +1 lands one pixel inside the
        // swatch; on a palette 320 wide that is 20 per swatch, so index 13 taps x = 261.
        float x = palette.getWidth() / 16 * index + 1;
        touch(palette, MotionEvent.ACTION_DOWN, x);
        touch(palette, MotionEvent.ACTION_UP, x);
    }

    private static void close(Dialog dialog) {
        dialog.findViewById(R.id.btnClose).performClick();
        ShadowLooper.idleMainLooper();
        // Closing must dismiss the dialog, or the later checks on the base bitmap would come
        // before the filter was applied.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterListShowsNinePreviewsAndColourFiltersApplyAtOnce() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        for (ImageButton button : views(activity.getWindow().getDecorView(), ImageButton.class)) {
            // Buttons without a drawable are skipped before shadowOf is called on one.
            if (button.getDrawable() != null
                    && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.menu_filter_btn) {
                button.performClick();
            }
        }
        // A single idle after the loop lets the posted clicks open the filter list.
        ShadowLooper.idleMainLooper();
        Dialog filters = activity.filterListDialog;
        ListView list = filters.findViewById(R.id.list_filter);
        assertEquals(9, list.getAdapter().getCount());
        Bitmap[] previews = new Bitmap[9];
        for (int i = 0; i < 9; i++) {
            View row = list.getAdapter().getView(i, null, list);
            previews[i] = shown((ImageView) row.findViewById(R.id.row_filter));
            assertEquals(64, previews[i].getWidth()); // a fifth of the image
            assertEquals(activity.getString(FilterItem.filterNameIds[i]),
                    ((TextView) row.findViewById(R.id.row_textview1)).getText().toString());
        }
        // Preview 0 is grayscale red, 76 in each channel, and preview 2 is the negative of red,
        // cyan.
        assertEquals(Color.rgb(76, 76, 76), centre(previews[0]));
        assertEquals(Color.CYAN, centre(previews[2]));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // A pick closes the list and applies a colour filter at once, with no dialog.
        assertFalse(filters.isShowing());
        // Red's weighted luminance is 76; sepia tints 76 to (71, 59, 43); negative inverts that.
        assertEquals(Color.rgb(76, 76, 76), centre(activity.screen.baseBitmap));
        pickFilter(activity, 1);
        assertEquals(Color.rgb(71, 59, 43), centre(activity.screen.baseBitmap));
        pickFilter(activity, 2);
        // Filters stack on the current base: the negative of the sepia (71, 59, 43) is 255 minus
        // each channel, (184, 196, 212).
        assertEquals(Color.rgb(184, 196, 212), centre(activity.screen.baseBitmap));
    }

    @Test
    public void withStampsTheFilterAsksFirstAndYesFlattensThem() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        // The stamp is placed first, so the filter must ask before it can touch the photo.
        int[] stamp = blueStamp(activity);
        pickFilter(activity, 2);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_message_filter), shadowOf(question).getMessage());
        assertEquals(1, activity.screen.stamps.size());
        // Until the question is answered, the stamp stays a separate layer and the photo keeps its
        // red.
        assertEquals(Color.RED, centre(activity.screen.baseBitmap));

        press(question, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.screen.stamps.isEmpty());
        // After Yes the stamp is part of the photo, so the negative turns its blue to yellow and
        // the red background at (5, 5) to cyan.
        assertEquals(Color.YELLOW, activity.screen.baseBitmap.getPixel(stamp[0], stamp[1]));
        assertEquals(Color.CYAN, activity.screen.baseBitmap.getPixel(5, 5));
    }

    @Test
    public void thresholdDialogPreviewsFollowsItsBarAndCloseApplies() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        pickFilter(activity, 3);
        // Row 3 opens the seek bar dialog instead of applying anything at once.
        Dialog dialog = activity.filterSeekBarDialog;
        assertTrue(dialog.isShowing());
        // Red's channel average, 85, is under the starting limit of 125: grey.
        assertEquals(Color.rgb(85, 85, 85), centre(shown(dialog)));
        // Only the preview shows the filter; the base bitmap stays red until the dialog closes.
        assertEquals(Color.RED, centre(activity.screen.baseBitmap));

        assertEquals(0, drag(dialog, R.id.seekbar, 0).getProgress());
        // At a limit of 0, red's average of 85 is above it, so the pixel turns white.
        assertEquals(Color.WHITE, centre(shown(dialog)));
        close(dialog);
        // Closing applies the preview's current setting to the base bitmap.
        assertEquals(Color.WHITE, centre(activity.screen.baseBitmap));
    }

    @Test
    public void edgeDialogOutlinesTheStampAndItsBarClearsTheOutline() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        int[] stamp = blueStamp(activity);
        pickFilter(activity, 4);
        // The stamp makes the edge filter ask first; Yes flattens it into the photo before edges
        // are found.
        answerYes();
        Dialog dialog = activity.filterSeekBarDialog;
        // The red/blue border's gradient, 164, is over 125: black; the flat inside is white.
        assertTrue(count(shown(dialog), Color.BLACK) > 0);
        // Inside the flat blue stamp the gradient is 0, not over the limit, so its centre is
        // white.
        assertEquals(Color.WHITE, shown(dialog).getPixel(stamp[0], stamp[1]));

        assertEquals(255, drag(dialog, R.id.seekbar, 1).getProgress());
        // At a limit of 255 the red and blue border's gradient of 164 is no longer over it, so no
        // black is left.
        assertEquals(0, count(shown(dialog), Color.BLACK));
        close(dialog);
        Bitmap base = activity.screen.baseBitmap;
        // Every pixel of the base is white once the dialog closes with no edges left.
        assertEquals(base.getWidth() * base.getHeight(), count(base, Color.WHITE));
    }

    @Test
    public void speedLinesFollowCountRadiusAlphaAndColourAndCloseApplies() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        pickFilter(activity, 5);
        Dialog dialog = activity.speedLinesDialog;
        // Black pixels on the preview at the starting settings; the counts below are compared with
        // this one.
        int lines = count(shown(dialog), Color.BLACK);
        assertTrue(lines > 0);
        // Six lines: the third starts 2 px above the bottom right corner and ends past it, on the
        // bottom edge, so the bottom left stays clear.
        ((SeekBar) dialog.findViewById(R.id.seekbar_lines)).setProgress(6);
        assertEquals(Color.RED, activity.dialogBitmap.getPixel(100, 230));

        drag(dialog, R.id.seekbar_lines, 1);
        int more = count(shown(dialog), Color.BLACK);
        // More lines paint more pixels black.
        assertTrue(more > lines);
        // The radius never goes under 10; a smaller circle lets the lines reach further in.
        assertEquals(10, drag(dialog, R.id.seekbar_scope, 0).getProgress());
        assertTrue(count(shown(dialog), Color.BLACK) > more);
        drag(dialog, R.id.seekbar_alpha, 0);
        // At alpha 0 the lines leave no mark, and every preview pixel is the photo's red.
        assertEquals(0, count(shown(dialog), pixel -> pixel != Color.RED));
        drag(dialog, R.id.seekbar_alpha, 1);
        // Each colour draws the lines over the clean photo: green ones do not stay under blue.
        ((SeekBar) dialog.findViewById(R.id.seekbar_lines)).setProgress(40);
        tapSwatch(dialog, 10);
        // Swatch 10 paints the lines green.
        assertTrue(count(shown(dialog), Color.GREEN) > 0);
        tapBlue(dialog);
        assertTrue(count(shown(dialog), Color.BLUE) > 0);
        // After blue no black is left either: the chosen colour replaces the default black on
        // every line.
        assertEquals(0, count(shown(dialog), Color.BLACK));
        assertEquals(0, count(shown(dialog), Color.GREEN));

        close(dialog);
        Bitmap base = activity.screen.baseBitmap;
        assertTrue(count(base, Color.BLUE) > 0);
        assertEquals(0, count(base, Color.BLACK));
        // The photo's centre lies inside the clear circle, so it keeps its red after the lines are
        // applied.
        assertEquals(Color.RED, centre(base));
    }

    @Test
    public void mangaFollowsEdgeGrayscaleScopeAlphaAndColourAndCloseApplies() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        blueStamp(activity);
        pickFilter(activity, 6);
        // The stamp makes the manga filter ask first; Yes flattens it before the filter runs.
        answerYes();
        Dialog dialog = activity.mangaDialog;
        // Red and blue both average 85, over both mask limits (70 and 50): a white sheet hides
        // the dots, and the stamp's border is drawn in black.
        assertTrue(count(shown(dialog), Color.BLACK) > 0);
        assertEquals(Color.WHITE, shown(dialog).getPixel(5, 5));

        drag(dialog, R.id.seekbar_edge, 1);
        // At the edge bar's maximum no gradient is over the limit, so the stamp loses its black
        // outline.
        assertEquals(0, count(shown(dialog), Color.BLACK));
        // The mask limits now differ around 85: the sheet turns clear and the grey dots show.
        drag(dialog, R.id.seekbar_grayscale, 1);
        assertTrue(count(shown(dialog), pixel -> pixel != Color.WHITE) > 0);
        drag(dialog, R.id.seekbar_scope, 1);
        // At the scope bar's maximum the centre shows the grey dot colour, red's average of 85 in
        // each channel.
        assertEquals(Color.rgb(85, 85, 85), centre(shown(dialog)));
        // The mask the filter kept must still be alive, since the next render reads it again.
        assertFalse("the mask kept for the next render is alive", activity.mangaFilter.maskBitmap.isRecycled());
        drag(dialog, R.id.seekbar_scope, 0);
        drag(dialog, R.id.seekbar_alpha, 0);
        // With the scope back at its minimum and alpha 0, the preview shows nothing but white.
        assertEquals(0, count(shown(dialog), pixel -> pixel != Color.WHITE));
        drag(dialog, R.id.seekbar_alpha, 1);
        tapBlue(dialog);
        // Blue-tinted pixels are ones whose blue channel is above their red one.
        IntPredicate bluish = pixel -> Color.blue(pixel) > Color.red(pixel);
        assertTrue(count(shown(dialog), bluish) > 0);

        close(dialog);
        Bitmap base = activity.screen.baseBitmap;
        assertTrue(count(base, bluish) > 0);
        // After closing, no pure red is left on the base: the filter has covered the whole photo.
        assertEquals(0, count(base, Color.RED));
    }

    @Test
    public void statusCardDrawsItsFieldsRanksAndAlphaAndCloseAddsIt() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        pickFilter(activity, 7);
        // Row 7 opens the description dialog, which draws a card over the bottom of the photo.
        Dialog dialog = activity.descriptionDialog;
        // The 500x300 card is scaled to 256 px wide at the bottom of the photo; (262, 206) is a
        // blank spot of it.
        Bitmap card = shown(dialog);
        assertEquals(Color.WHITE, card.getPixel(262, 206));
        // The top left corner is outside the card and keeps the photo's red.
        assertEquals(Color.RED, card.getPixel(5, 5));

        EditText stand = dialog.findViewById(R.id.description_stand);
        EditText precise = dialog.findViewById(R.id.description_precise);
        EditText growth = dialog.findViewById(R.id.description_growth);
        stand.requestFocus();
        stand.setText("Star");
        precise.requestFocus();
        // Moving focus away from the stand field takes its text into the filter and redraws the
        // preview, so it no longer matches the first card.
        assertFalse(shown(dialog).sameAs(card));
        precise.setText("P");
        growth.requestFocus();
        growth.setText("G");
        // The last focus change takes the growth field's text into the filter.
        precise.requestFocus();
        assertEquals("Star", activity.descriptionFilter.standText);
        assertEquals("P", activity.descriptionFilter.preciseText);
        assertEquals("G", activity.descriptionFilter.growthText);

        // Each rank spinner writes its letter (A to E) into its own field.
        int[] spinners = {R.id.spinner_destructive, R.id.spinner_speed, R.id.spinner_range,
            R.id.spinner_staying, R.id.spinner_precise, R.id.spinner_growth};
        int[] fields = {R.id.description_destructive, R.id.description_speed, R.id.description_range,
            R.id.description_staying, R.id.description_precise, R.id.description_growth};
        for (int i = 0; i < 6; i++) {
            ((Spinner) dialog.findViewById(spinners[i])).setSelection(1 + i % 4);
            // The spinner's selection reaches its listener through the main looper.
            ShadowLooper.idleMainLooper();
            assertEquals("BCDE".substring(i % 4, i % 4 + 1), ((EditText) dialog.findViewById(fields[i])).getText().toString());
        }

        ((EditText) dialog.findViewById(R.id.description_ability)).setText("Ability");
        // Dragging the alpha bar redraws the card, which also reads the ability field's text into
        // the filter.
        drag(dialog, R.id.seekbar_alpha, 0);
        assertEquals("Ability", activity.descriptionFilter.abilityText);
        // At alpha 0 the card's blank spot no longer covers the photo, which shows its red there.
        assertEquals(Color.RED, shown(dialog).getPixel(262, 206));

        close(dialog);
        // Closing turns the card into one stamp layer instead of drawing it into the photo.
        assertEquals(1, activity.screen.stamps.size());
        Bitmap stamp = activity.screen.currentStamp.bitmap;
        // The stamp keeps the card's own 500 px width, not the 256 px it is scaled to on the
        // preview.
        assertEquals(500, stamp.getWidth());
        assertEquals(0, Color.alpha(stamp.getPixel(450, 250)));
        assertTrue(count(stamp, Color.BLACK) > 0);
        // The base bitmap itself is unchanged beneath the card's spot, since the card lives only
        // in the stamp.
        assertEquals(Color.RED, activity.screen.baseBitmap.getPixel(262, 206));
    }

    @Test
    public void speechBubbleFollowsItsControlsAndPresetAndCloseAddsIt() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        pickFilter(activity, 8);
        Dialog dialog = activity.speechBubbleDialog;
        EditText caption = dialog.findViewById(R.id.fukidashi_text);
        // An empty caption gives the baseline; the single character "8" must change the picture.
        caption.setText("");
        Bitmap empty = shown(dialog);
        caption.setText("8");
        Bitmap one = shown(dialog);
        assertFalse("a one-character caption is drawn", one.sameAs(empty));
        drag(dialog, R.id.seekbar_alpha, 0);
        // At alpha 0 the preview matches the empty-caption one, so alpha covers what the caption
        // adds.
        assertTrue(shown(dialog).sameAs(empty));
        drag(dialog, R.id.seekbar_alpha, 1);

        // The image button opens the preset picker in stampDialog.
        dialog.findViewById(R.id.fukidashi_image_button).performClick();
        Dialog picker = activity.stampDialog;
        ListView presets = picker.findViewById(R.id.list_icon);
        assertEquals(FilterPreset.presets.length, presets.getAdapter().getCount());
        presets.performItemClick(presets.getChildAt(1), 1, 1);
        assertFalse(picker.isShowing());
        // The filter holds the chosen preset object itself, not a copy with the same values.
        assertSame(FilterPreset.presets[1], activity.speechBubbleFilter.settings);
        // Choosing a preset also moves the font size bar to the preset's text size.
        assertEquals(FilterPreset.presets[1].textSize, ((SeekBar) dialog.findViewById(R.id.seekbar_font_size)).getProgress());
        Bitmap preset = shown(dialog);
        assertFalse(preset.sameAs(one));

        // The font size bar tops out at 200.
        assertEquals(200, drag(dialog, R.id.seekbar_font_size, 1).getProgress());
        assertFalse(shown(dialog).sameAs(preset));
        for (int id : new int[] {R.id.spinner_width_align, R.id.spinner_height_align}) {
            Bitmap before = shown(dialog);
            ((Spinner) dialog.findViewById(id)).setSelection(2);
            ShadowLooper.idleMainLooper();
            assertFalse(shown(dialog).sameAs(before));
        }
        assertEquals(2, activity.speechBubbleFilter.settings.layout);
        // Between them, the two alignment spinners have set both layout and flipped to 2.
        assertEquals(2, activity.speechBubbleFilter.settings.flipped);

        tapBlue(dialog);
        assertEquals(Color.BLUE, activity.speechBubbleFilter.settings.textColor);
        assertTrue(count(shown(dialog), Color.BLUE) > 0);
        // The box moves to the top left corner and grows to the whole bubble: white all over.
        drag(dialog, R.id.seekbar_x, 0);
        drag(dialog, R.id.seekbar_y, 0);
        drag(dialog, R.id.seekbar_width, 1);
        drag(dialog, R.id.seekbar_height, 1);
        Bitmap moved = shown(dialog);
        // Both corners are white: once moved to the top left and grown to full size, the box
        // covers the whole bubble.
        assertEquals(Color.WHITE, moved.getPixel(3, 3));
        assertEquals(Color.WHITE, moved.getPixel(moved.getWidth() - 3, moved.getHeight() - 3));

        close(dialog);
        // Closing adds the bubble as one stamp layer, drawn in blue, while the photo's centre
        // keeps its red.
        assertEquals(1, activity.screen.stamps.size());
        assertTrue(count(activity.screen.currentStamp.bitmap, Color.BLUE) > 0);
        assertEquals(Color.RED, centre(activity.screen.baseBitmap));
    }
}
