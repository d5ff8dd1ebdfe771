package com.selviro.JojoCamera;

import static com.selviro.JojoCamera.AppDriver.image;
import static com.selviro.JojoCamera.AppDriver.writePng;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BitmapUtils' pixel maths on small bitmaps, with values worked out from its formulas. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    /**
     * Black at half alpha (0x80); the filters here leave it as it is, or at least keep its alpha.
     */
    private static final int HALF_BLACK = 0x80000000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A bitmap of the given width whose pixels, row by row, are the colours given. */
    private static Bitmap bitmap(int width, int... colors) {
        // The height is colors.length / width, so the count must be a multiple of width.
        Bitmap bitmap = Bitmap.createBitmap(width, colors.length / width, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, width, 0, 0, width, colors.length / width);
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static Bitmap colours() {
        // 2x2, in row order: a mixed colour, white, blue and the half-transparent black.
        return bitmap(2, Color.rgb(10, 200, 30), Color.WHITE, Color.BLUE, HALF_BLACK);
    }

    @Test
    public void grayscaleSepiaAndNegativeFollowTheirFormulasAndKeepAlpha() {
        // Luminance is (117.2 B + 600.7 G + 306.1 R) / 1024: 123 for (10, 200, 30), 255 for
        // white, 29 for blue.
        Bitmap gray = colours();
        BitmapUtils.toGrayscale(gray);
        // Half-transparent black has luminance 0 and keeps its alpha, so it comes back unchanged.
        assertArrayEquals(new int[] {Color.rgb(123, 123, 123), Color.WHITE, Color.rgb(29, 29, 29), HALF_BLACK}, pixels(gray));

        // Sepia scales the luminance n to (240 n, 200 n, 145 n) / 255.
        Bitmap sepia = colours();
        BitmapUtils.toSepia(sepia);
        assertArrayEquals(new int[] {Color.rgb(115, 96, 69), Color.rgb(240, 200, 145), Color.rgb(27, 22, 16), HALF_BLACK},
                pixels(sepia));

        Bitmap negative = colours();
        BitmapUtils.invertColors(negative);
        int[] inverted = pixels(negative);
        assertEquals(Color.rgb(245, 55, 225), inverted[0]);
        assertEquals(Color.BLACK, inverted[1]);
        assertEquals(Color.YELLOW, inverted[2]);
        // Only the alpha of the half-transparent pixel is checked, not its colour channels.
        assertEquals(0x80, Color.alpha(inverted[3]));
    }

    @Test
    public void thresholdGreysAtOrUnderTheLimitAndWhitensAbove() {
        // Truncated channel averages: 91, 91, 92; the last two pixels are half transparent.
        Bitmap bitmap = bitmap(5, Color.rgb(90, 90, 93), Color.rgb(90, 90, 95), Color.rgb(90, 90, 96),
                HALF_BLACK, 0x80FFFFFF);
        // The limit is inclusive: averages of 91 turn grey, 92 turns white.
        BitmapUtils.threshold(bitmap, 91);
        int gray = Color.rgb(91, 91, 91);
        // The half-white pixel comes back as opaque white; half-transparent black is left as it
        // is.
        assertArrayEquals(new int[] {gray, gray, Color.WHITE, HALF_BLACK, Color.WHITE}, pixels(bitmap));
    }

    @Test
    public void sobelEdgesMarkInnerPixelsWhoseGradientIsOverTheLimit() {
        // Luma is (0.504 G + 0.257 R + 0.098 B) + 16: 235 for white, 16 for black, 81 for red.
        // A black right column: pixel (2, 1) has a horizontal gradient of 4 * 219 = 876; the
        // border, black column included, never becomes an edge.
        int w = Color.WHITE;
        int k = Color.BLACK;
        Bitmap column = bitmap(4, w, w, w, k, w, w, w, k, w, w, w, k);
        // true paints non-edges white; false leaves them fully transparent (0), as the next case
        // shows.
        BitmapUtils.sobelEdges(column, 875, true);
        assertArrayEquals(new int[] {w, w, w, w, w, w, k, w, w, w, w, w}, pixels(column));

        Bitmap clear = bitmap(4, w, w, w, k, w, w, w, k, w, w, w, k);
        BitmapUtils.sobelEdges(clear, 875, false);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, k, 0, 0, 0, 0, 0}, pixels(clear));

        Bitmap notOver = bitmap(4, w, w, w, k, w, w, w, k, w, w, w, k);
        // A limit equal to the gradient, 876, marks nothing: a gradient must be strictly over the
        // limit.
        BitmapUtils.sobelEdges(notOver, 876, true);
        assertEquals(0, countBlack(notOver));

        // A red bottom row: pixel (1, 2) has a vertical gradient of 4 * (235 - 81) = 616.
        int r = Color.RED;
        Bitmap row = bitmap(3, w, w, w, w, w, w, w, w, w, r, r, r);
        BitmapUtils.sobelEdges(row, 615, true);
        assertArrayEquals(new int[] {w, w, w, w, w, w, w, k, w, w, w, w}, pixels(row));
        Bitmap rowNotOver = bitmap(3, w, w, w, w, w, w, w, w, w, r, r, r);
        BitmapUtils.sobelEdges(rowNotOver, 616, true);
        assertEquals(0, countBlack(rowNotOver));
    }

    private static int countBlack(Bitmap bitmap) {
        int n = 0;
        for (int pixel : pixels(bitmap)) {
            n += pixel == Color.BLACK ? 1 : 0;
        }
        return n;
    }

    @Test
    public void rotate90TurnsClockwiseAndFlipMirrorsLeftToRight() {
        // 2 wide, 3 high: red and green on top, white in the middle, blue and yellow at the bottom.
        Bitmap source = bitmap(2, Color.RED, Color.GREEN, Color.WHITE, Color.WHITE, Color.BLUE, Color.YELLOW);
        Bitmap turned = BitmapUtils.rotate90(source);
        assertEquals(3, turned.getWidth());
        assertEquals(2, turned.getHeight());
        // Clockwise: the result's top row is the source's left column read from bottom to top.
        assertArrayEquals(new int[] {Color.BLUE, Color.WHITE, Color.RED, Color.YELLOW, Color.WHITE, Color.GREEN},
                pixels(turned));

        // Each row is reversed; the rows stay in their order.
        Bitmap flipped = BitmapUtils.flipHorizontal(bitmap(3, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.GRAY));
        assertArrayEquals(new int[] {Color.BLUE, Color.GREEN, Color.RED, Color.GRAY, Color.BLACK, Color.WHITE},
                pixels(flipped));
    }

    @Test
    public void scaleToScreenFitsTheLongerSideToTheShorterScreenSide() {
        // The screen is 320x470: the longer image side becomes 320, shrinking or enlarging.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap shrunk = BitmapUtils.scaleToScreen(activity, image(1600, 800, Color.RED));
        assertEquals(320, shrunk.getWidth());
        assertEquals(160, shrunk.getHeight());
        assertEquals(Color.RED, shrunk.getPixel(160, 80));
        // For 40x80 the height is the longer side, so the factor is 320 / 80 = 4 and the width
        // becomes 160.
        Bitmap enlarged = BitmapUtils.scaleToScreen(activity, image(40, 80, Color.RED));
        assertEquals(160, enlarged.getWidth());
        assertEquals(320, enlarged.getHeight());
    }

    @Test
    public void removeBlackPixelsClearsOnlyOpaqueBlack() {
        Bitmap bitmap = bitmap(4, Color.BLACK, Color.rgb(1, 0, 0), HALF_BLACK, Color.WHITE);
        BitmapUtils.removeBlackPixels(bitmap);
        // Only exact 0xFF000000 clears to 0; one step off in red or in alpha is kept.
        assertArrayEquals(new int[] {0, Color.rgb(1, 0, 0), HALF_BLACK, Color.WHITE}, pixels(bitmap));
    }

    @Test
    public void maskDifferenceClearsPixelsThatDifferFromTheOtherBitmapsTopLeft() {
        Bitmap bitmap = bitmap(2, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE);
        // other is 3x2; its top left 2x2 is red, blue / black, white, so green and blue differ and
        // are cleared.
        Bitmap other = bitmap(3, Color.RED, Color.BLUE, Color.GREEN, Color.BLACK, Color.WHITE, Color.BLUE);
        // The bitmap is changed in place and returned as itself.
        assertSame(bitmap, BitmapUtils.maskDifference(bitmap, other));
        assertArrayEquals(new int[] {Color.RED, 0, 0, Color.WHITE}, pixels(bitmap));
    }

    @Test
    public void decodersSampleDownLargeFiles() throws Exception {
        File file = folder.newFile("a.png");
        writePng(file, 40, 32, Color.RED);
        // A file that already fits is decoded at sample size 1, at its full 40 px width.
        assertEquals(40, BitmapUtils.decodeFileSampled(file, new int[] {40, 40}).getWidth());
        // 40x32 into 12x12: the larger ratio, 40 / 12, rounds up to a sample size of 4.
        Bitmap sampled = BitmapUtils.decodeFileSampled(file, new int[] {12, 12});
        assertEquals(10, sampled.getWidth());
        assertEquals(8, sampled.getHeight());
        assertEquals(Color.RED, sampled.getPixel(5, 4));

        assertEquals(40, BitmapUtils.decodeFileToSize(file.getPath(), 40).getWidth());
        // A ratio of exactly 2 takes the next power of two above it, 4.
        Bitmap toSize = BitmapUtils.decodeFileToSize(file.getPath(), 20);
        assertEquals(10, toSize.getWidth());
        assertEquals(8, toSize.getHeight());
        // A missing file gives null rather than an exception.
        assertNull(BitmapUtils.decodeFileToSize(new File(folder.getRoot(), "none.png").getPath(), 20));
    }
}
