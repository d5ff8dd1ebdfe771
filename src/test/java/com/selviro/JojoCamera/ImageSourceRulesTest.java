/*
 * Robolectric checks on two rules. First, `SavedFileAdapter.loadFiles` fills the list it is given
 * and returns that same list: it keeps entries already in the list, adds the folder's entries,
 * skips a name starting with a dot and orders the names newest first. Second, the file menu's crop
 * branch, fed a white then a black 60x60 answer, adds one stamp whose black pixels turned
 * transparent, while the red photo underneath is unchanged.
 */
package com.selviro.JojoCamera;

import static com.selviro.JojoCamera.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import java.io.File;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rules under the file lists and under the crop branch that makes a stamp. */
@RunWith(RobolectricTestRunner.class)
public class ImageSourceRulesTest {
    @Test
    public void fileListSkipsHiddenFilesAndPutsTheNewestNameFirst() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "JojoCamera");
        ArrayList<FileEntry> list = new ArrayList<>();
        // Nothing has been created under the folder yet, so the call adds no entries but must
        // still hand back the caller's own list.
        assertSame(list, SavedFileAdapter.loadFiles(list, folder.getPath()));
        assertTrue(list.isEmpty());

        // Directories count as entries here; ".thumbnails" is the dot name that must not appear in
        // the result.
        for (String name : new String[] {"2024-05-01.jpg", ".thumbnails", "2025-01-01.jpg", "2024-12-31.jpg"}) {
            assertTrue(new File(folder, name).mkdirs());
        }
        // An entry already in the list must survive the reload and be sorted in among the new
        // ones.
        list.add(new FileEntry(false, "2024-06-01.jpg"));
        SavedFileAdapter.loadFiles(list, folder.getPath());
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        // Names in year-month-day form sort newest first when ordered descending, so 2025-01-01
        // leads and 2024-05-01 comes last.
        assertArrayEquals(new String[] {"2025-01-01.jpg", "2024-12-31.jpg", "2024-06-01.jpg", "2024-05-01.jpg"}, names);
    }

    @Test
    public void croppedStampLosesItsBlackPixels() throws Exception {
        JojoCameraActivity activity = openPhoto(R.string.menu_photo);
        clickImage(activity, R.drawable.btn_file);
        ShadowLooper.idleMainLooper();
        // Item 3 of the file menu is the crop branch that ends in a stamp.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        answer(activity, 60, 60, Color.WHITE);
        answer(activity, 60, 60, Color.BLACK);
        assertEquals(1, activity.screen.stamps.size());
        assertEquals(Color.TRANSPARENT, activity.screen.currentStamp.bitmap.getPixel(1, 1));
        assertEquals(Color.RED, activity.screen.baseBitmap.getPixel(1, 1));
    }
}
