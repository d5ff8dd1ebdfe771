/*
 * Static bitmap helpers for decoding, fitting, rotating, filtering and saving images. The sampled
 * decoders work in two passes. First they read only the image bounds. Then they decode again from
 * a fresh stream, with a sample size derived from the requested size. Every per-pixel filter
 * copies the pixels into an int array in row-major order (index y * width + x), rewrites them,
 * erases the bitmap and writes the array back, so it changes the bitmap in place and needs a
 * mutable one. The matrix-based transforms return new bitmaps instead, and saveJpegToGallery
 * writes a JPEG to a path and registers it with the media store.
 */
package com.selviro.JojoCamera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    /**
     * Height of the default display in pixels, looked up through the window system service;
     * getScreenWidth reads the width the same way, and the min and max helpers below combine the
     * two.
     */
    public static float getScreenHeight(Activity activity) {
        return ((WindowManager)activity.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    // Weighted luminance of a colour, with weights scaled by 1024
    private static int luminance(int color) {
        // The three weights add up to just over 1024, so white (255, 255, 255) sums to about
        // 261120 and returns 255 after the divide; the int cast applies to f3 before the integer
        // division by 1024.
        float f1 = (float) (117.225472 * Color.blue(color));
        float f2 = f1 + (float) (600.689664 * Color.green(color));
        float f3 = f2 + (float) (306.085888 * Color.red(color));
        return (int)f3 / 1024;
    }

    /**
     * Scales uniformly so the source's longer side matches the screen's shorter side, so the
     * result fits in either orientation. For example, a 4000x3000 image on a 1080x1920 screen gets
     * scale 1080 / 4000 = 0.27 and becomes 1080x810. A source smaller than the screen is enlarged
     * the same way.
     */
    public static Bitmap scaleToScreen(Activity activity, Bitmap bitmap) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        Log.d("ImageUtils", "srcWidth = " + String.valueOf(srcWidth) + " px, srcHeight = " + String.valueOf(srcHeight) + " px");

        Matrix matrix = new Matrix();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;

        Log.d("ImageUtils", "screenWidth = " + String.valueOf(screenWidth) + " px, screenHeight = " + String.valueOf(screenHeight) + " px");

        float screenMinSize = Math.min(screenWidth, screenHeight);
        float srcMaxSize = Math.max(srcWidth, srcHeight);

        Log.d("ImageUtils", "screenMinSize = " + String.valueOf(screenMinSize) + ", srcMaxSize = " + String.valueOf(srcMaxSize));

        float scale = screenMinSize / srcMaxSize;
        matrix.postScale(scale, scale);
        // Filtering is on, so the scaled pixels are smoothed rather than picked from the nearest
        // source pixel.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        int dstWidth = scaledBitmap.getWidth();
        int dstHeight = scaledBitmap.getHeight();

        Log.d("ImageUtils", "dstWidth = " + String.valueOf(dstWidth) + " px, dstHeight = " + String.valueOf(dstHeight) + " px");

        return scaledBitmap;
    }

    /**
     * dstImageSize is {width, height}. The URI is opened twice because the bounds-only read in
     * readImageSize consumes the first stream, and the sampled decode needs a fresh one from the
     * start.
     */
    public static Bitmap decodeUriSampled(ContentResolver resolver, Uri uri, int[] dstImageSize) throws IOException {
        InputStream input = resolver.openInputStream(uri);
        int[] srcImageSize = readImageSize(input);
        input.close();
        input = resolver.openInputStream(uri);
        Bitmap bitmap = decodeStreamSampled(input, srcImageSize, dstImageSize);
        input.close();
        return bitmap;
    }

    /**
     * Returns a new bitmap turned 90 degrees with width and height swapped, so 400x300 becomes
     * 300x400. The input is first copied through resizeBitmap at its own size, so the rotation
     * works on an ARGB_8888 copy rather than the input itself.
     */
    public static Bitmap rotate90(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0F);
        Bitmap copy = resizeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(copy, 0, 0, copy.getWidth(), copy.getHeight(), matrix, true);
    }

    /**
     * Does not scale: it creates an empty ARGB_8888 bitmap of the given size and draws the source
     * unscaled at the top-left corner. Smaller sizes crop the right and bottom edges, larger ones
     * leave transparent space there, and equal sizes give a mutable copy. A null source returns
     * null.
     */
    public static Bitmap resizeBitmap(Bitmap srcBitmap, int width, int height) {
        Bitmap resultBitmap = null;
        if (srcBitmap != null) {
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawBitmap(srcBitmap, 0.0F, 0.0F, paint);
        }
        return resultBitmap;
    }

    /**
     * Makes every pixel of bitmap that differs from the pixel at the same place in other
     * transparent, leaves matching pixels as they were, and returns the same bitmap it changed.
     * other must be at least as wide and tall as bitmap, since its pixels are read over bitmap's
     * full area.
     */
    public static Bitmap maskDifference(Bitmap bitmap, Bitmap other) {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int[] pixels = new int[i * j];
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        int[] otherPixels = new int[i * j];
        other.getPixels(otherPixels, 0, i, 0, 0, i, j);
        int k = 0;
        while (k < j) {
            int m = 0;
            while (m < i) {
                if (pixels[(k * i + m)] != otherPixels[(k * i + m)])
                    pixels[(k * i + m)] = Color.TRANSPARENT;
                m++;
            }
            k++;
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
        return bitmap;
    }

    /**
     * Uses the same two-pass decode as decodeUriSampled but reads from a file. The bounds read
     * uses up the first stream, so a second stream is opened for the sampled decode.
     */
    public static Bitmap decodeFileSampled(File file, int[] dstImageSize) throws IOException {
        FileInputStream input = new FileInputStream(file);
        int[] srcImageSize = readImageSize(input);
        input.close();
        input = new FileInputStream(file);
        Bitmap bitmap = decodeStreamSampled(input, srcImageSize, dstImageSize);
        input.close();
        return bitmap;
    }

    private static Bitmap decodeStreamSampled(InputStream input, int[] src, int[] dst) {
        // Takes the larger of the width and height ratios, rounded up, so that neither side stays
        // above the target after sampling. A 4000x3000 source for a 1000x1000 target gives
        // max(4.0, 3.0) = 4.
        int scaleFactor = (int) Math.ceil(Math.max((double)src[0] / dst[0], (double)src[1] / dst[1]));
        // A failed bounds read or a zero source size gives a ratio of zero or less, so the factor
        // falls back to 1, which means no subsampling.
        if (scaleFactor <= 0)
            scaleFactor = 1;
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inJustDecodeBounds = false;
        outOptions.inSampleSize = scaleFactor;
        return BitmapFactory.decodeStream(input, null, outOptions);
    }

    /**
     * Decodes the file with a power-of-two sample size chosen from maxSize. It returns null when
     * the bounds read reports a zero width or height.
     */
    public static Bitmap decodeFileToSize(String path, int maxSize) {
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, outOptions);
        int width = outOptions.outWidth;
        int height = outOptions.outHeight;
        Bitmap resultBitmap = null;
        if (width != 0 && height != 0) {
            // An image that already fits within maxSize on both sides is decoded at full size.
            if (width <= maxSize && height <= maxSize) {
                outOptions.inJustDecodeBounds = false;
                resultBitmap = BitmapFactory.decodeFile(path, outOptions);
            } else {
                boolean useWidth = false;
                float maxF = (float)maxSize;
                float widthF = (float)width / maxF;
                float heightF = (float)height / maxF;
                if (widthF > heightF)
                    useWidth = true;
                // The larger of the two ratios is used, so the longer side decides the sampling.
                float scaleF = useWidth ? widthF : heightF;
                int sampleSize = 1;
                // Doubles until the sample size is strictly greater than the ratio. For 3000x2000
                // with maxSize 1000 the ratio is 3, the loop goes 1, 2, 4, and the decoded image
                // is 750x500. An exact ratio of 2 also yields 4, not 2.
                while (scaleF >= sampleSize)
                    sampleSize *= 2;
                outOptions.inJustDecodeBounds = false;
                outOptions.inSampleSize = sampleSize;
                resultBitmap = BitmapFactory.decodeFile(path, outOptions);
            }
        }
        return resultBitmap;
    }

    /**
     * A pixel whose plain average of red, green and blue is at most limit becomes that gray and
     * keeps its alpha. A brighter pixel becomes opaque white. For example, (90, 120, 150) averages
     * 120, so limit 128 turns it into gray 120 and limit 100 turns it white.
     */
    public static void threshold(Bitmap bitmap, int limit) {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int[] pixels = new int[i * j];
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        int k = 0;
        while (k < j) {
            int m = 0;
            while (m < i) {
                int n = pixels[(k * i + m)];
                int n2 = (Color.red(n) + (Color.blue(n) + Color.green(n))) / 3;
                if (n2 <= limit) {
                    pixels[(k * i + m)] = Color.argb(Color.alpha(pixels[(k * i + m)]), n2, n2, n2);
                } else {
                    pixels[(k * i + m)] = Color.WHITE;
                }
                m++;
            }
            k++;
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
    }

    // Pixels whose Sobel gradient exceeds the threshold become black, the rest white or transparent
    public static void sobelEdges(Bitmap bitmap, int threshold, boolean fillWhite) {
        // Works in three passes: a luma value for every pixel, a gradient for each interior pixel,
        // then the output colour. Every output pixel is replaced, so the original colours and
        // alpha are lost.
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int[] pixels = new int[i * j];
        int[] luma = new int[i * j];
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        double[] gradients = new double[luma.length];
        int k = 0;
        while (k < pixels.length)
        {
            int m = pixels[k];
            // In the ARGB layout n is green, i1 is red and i2 is blue; each luma value is their
            // weighted sum plus 16.
            int n = m >> 8 & 0xFF;
            int i1 = m >> 16 & 0xFF;
            int i2 = m & 0xFF;
            luma[k] = ((int)(0.504D * n + 0.257D * i1 + 0.098D * i2) + 16);
            k++;
        }
        // k walks columns and m walks rows, skipping the one-pixel border because each step reads
        // all eight neighbours; gradients on the border stay 0.
        k = 1;
        while (k < i - 1)
        {
            int m = 1;
            while (m < j - 1)
            {
                double d1 = 0.0D;
                double d2 = 0.0D;
                // d1 is the horizontal difference (right column minus left, middle row weighted 2)
                // and d2 is the vertical one (lower row minus upper). A vertical step from luma 16
                // to 116 gives d1 = 200 + 100 + 100 = 400, d2 = 0 and a gradient of 400.
                d1 += 2 * (luma[(k + 1 + m * i)] - luma[(k - 1 + m * i)]);
                d1 += luma[(k + 1 + (m - 1) * i)] - luma[(k - 1 + (m - 1) * i)];
                d1 += luma[(k + 1 + (m + 1) * i)] - luma[(k - 1 + (m + 1) * i)];
                d2 += 2 * (luma[(k + (m + 1) * i)] - luma[(k + (m - 1) * i)]);
                d2 += luma[(k + 1 + (m + 1) * i)] - luma[(k + 1 + (m - 1) * i)];
                d2 += luma[(k - 1 + (m + 1) * i)] - luma[(k - 1 + (m - 1) * i)];
                gradients[(k + m * i)] = Math.sqrt(d1 * d1 + d2 * d2);
                m++;
            }
            k++;
        }
        k = 0;
        while (k < pixels.length)
        {
            // Border pixels keep a gradient of 0, so with a non-negative threshold they never turn
            // black.
            if (gradients[k] > threshold)
            {
                pixels[k] = Color.BLACK;
            }
            else if (fillWhite)
            {
                pixels[k] = Color.WHITE;
            }
            else
            {
                pixels[k] = Color.TRANSPARENT;
            }
            k++;
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
    }

    /**
     * Makes sure the parent directory exists. If the file already exists, it registers that file
     * with the media store without writing to it. Otherwise it writes bitmap as a JPEG to the
     * newly created file and registers that. It returns false when bitmap is null for a new file
     * or when creating or opening the file throws.
     */
    public static boolean saveJpegToGallery(ContentResolver resolver, String title, long time_mills, String path, Bitmap bitmap) {
        boolean result = true;
        FileOutputStream fileOutputStream = null;
        android.content.ContentValues values = null;
        File outputFile = new File(path);
        File parentFile = outputFile.getParentFile();
        if (parentFile.exists() == false) {
            parentFile.mkdirs();
        }
        try {
            if (outputFile.createNewFile() == false) {
                // createNewFile returned false because the file is already there, so its contents
                // are left as they are, the file is only added to the media store, and the result
                // stays true.
                values = new android.content.ContentValues(7);
                values.put(Media.TITLE, title);
                values.put(Media.DISPLAY_NAME, outputFile.getName());
                values.put(Media.DATE_TAKEN, Long.valueOf(time_mills));
                values.put(Media.MIME_TYPE, "image/jpeg");
                // The _data column carries the absolute path, so the media store entry points at
                // this file on disk.
                values.put("_data", outputFile.getAbsolutePath());
                resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
            } else {
                fileOutputStream = new FileOutputStream(outputFile);
                if (bitmap != null) {
                    // Quality 100 is the highest JPEG quality setting.
                    bitmap.compress(CompressFormat.JPEG, 100, fileOutputStream);
                    // The new JPEG is registered with the media store so the gallery shows it.
                    values = new android.content.ContentValues(7);
                    values.put(Media.TITLE, title);
                    values.put(Media.DISPLAY_NAME, outputFile.getName());
                    values.put(Media.DATE_TAKEN, Long.valueOf(time_mills));
                    values.put(Media.MIME_TYPE, "image/jpeg");
                    values.put("_data", outputFile.getAbsolutePath());
                    resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    // With no bitmap there is nothing to write: the save fails and the empty file
                    // is removed.
                    outputFile.delete();
                    result = false;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        // The stream is closed after the try block on every path that opened it. Any error from
        // closing is ignored, so it cannot change the result.
        if (fileOutputStream != null)
        {
            try
            {
                fileOutputStream.close();
            }
            catch (Throwable ignored)
            {
            }
        }
        return result;
    }

    /**
     * Decodes only the header with inJustDecodeBounds, so no pixel memory is allocated, and
     * returns {width, height}. The stream is left read past the header, which is why callers
     * reopen their source before the real decode.
     */
    private static int[] readImageSize(InputStream input) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        return new int[] { options.outWidth, options.outHeight };
    }

    public static float getScreenWidth(Activity activity) {
        return ((WindowManager)activity.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    /**
     * Only exact opaque black (0xFF000000) becomes transparent; near-black or partly transparent
     * black pixels stay.
     */
    public static void removeBlackPixels(Bitmap bitmap)
    {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int[] pixels = new int[i * j];
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        int k = 0;
        while (k < j) {
            int m = 0;
            while (m < i) {
                if (pixels[(k * i + m)] == Color.BLACK)
                    pixels[(k * i + m)] = Color.TRANSPARENT;
                m++;
            }
            k++;
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
    }

    public static float getMinScreenSize(Activity activity) {
        return Math.min(getScreenWidth(activity), getScreenHeight(activity));
    }

    /**
     * XOR with 0xFFFFFF turns each of red, green and blue into 255 minus its value and leaves
     * alpha unchanged, so 0xFF204060 becomes 0xFFDFBF9F.
     */
    public static void invertColors(Bitmap bitmap) {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int[] pixels = new int[i * j];
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        int k = 0;
        while (k < j) {
            int m = 0;
            while (m < i) {
                pixels[(k * i + m)] = (pixels[(k * i + m)] ^ 0xFFFFFF);
                m++;
            }
            k++;
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
    }

    public static float getMaxScreenSize(Activity activity) {
        return Math.max(getScreenWidth(activity), getScreenHeight(activity));
    }

    /**
     * Each pixel becomes the gray of its luminance, keeping its alpha.
     */
    public static void toGrayscale(Bitmap bitmap) {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int[] pixels = new int[i * j];
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        int k = 0;
        while (k < j) {
            int m = 0;
            while (m < i) {
                int n = luminance(pixels[(k * i + m)]);
                pixels[(k * i + m)] = Color.argb(Color.alpha(pixels[(k * i + m)]), n, n, n);
                m++;
            }
            k++;
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
    }

    /**
     * Tints the luminance toward brown by scaling it into each channel: luminance 255 gives (240,
     * 200, 145) and 128 gives (120, 100, 72), with alpha kept.
     */
    public static void toSepia(Bitmap bitmap) {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int[] pixels = new int[i * j];
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        int k = 0;
        while (k < j) {
            int m = 0;
            while (m < i) {
                int n = luminance(pixels[(k * i + m)]);
                pixels[(k * i + m)] = Color.argb(Color.alpha(pixels[(k * i + m)]), 240 * n / 255, 200 * n / 255, 145 * n / 255);
                m++;
            }
            k++;
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
    }

    /**
     * Mirrors the image left to right with scale (-1, 1); filtering is off because each pixel maps
     * to exactly one pixel.
     */
    public static Bitmap flipHorizontal(Bitmap bitmap)
    {
        Matrix matrix = new Matrix();
        matrix.postScale(-1.0F, 1.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
