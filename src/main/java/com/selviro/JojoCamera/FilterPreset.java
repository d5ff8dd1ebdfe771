/*
 * Holds the settings for one speech-bubble image and its caption in public, mutable fields. The
 * shared table of presets is built with the private constructor, which sets common defaults and
 * then copies its arguments. The public constructor sets only layout and flipped, so the other
 * ints stay zero and label and typeface stay null until a caller assigns them.
 */
package com.selviro.JojoCamera;

import android.graphics.Color;
import android.graphics.Typeface;

public final class FilterPreset {

    public int iconRes, iconSmallRes;
    public int frameWidth, frameHeight;
    public int offsetX, offsetY;
    public int marginX, marginY;
    public int paddingX, paddingY;
    public int textSize, textColor, alpha;
    public String label;
    public Typeface typeface;
    public int layout;
    public int flipped;

    public FilterPreset() {
        layout = 0;
        flipped = 0;
    }

    /**
     * Starts from an empty label, opaque black text at full alpha, zero margins and a padding of
     * 10 on each axis, then copies the arguments over the matching fields.
     */
    private FilterPreset(int icon, int icon_small, int frameW, int frameH, int offX, int offY, int tSize, int pageLayout, int filpOption) {
        label = "";
        // Captions default to bold italic serif.
        typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);
        textColor = Color.BLACK;
        layout = 0;
        flipped = 0;

        iconRes = icon;
        iconSmallRes = icon_small;
        frameWidth = frameW;
        frameHeight = frameH;
        offsetX = offX;
        offsetY = offY;
        marginX = 0;
        marginY = 0;
        paddingX = 10;
        paddingY = 10;
        textSize = tSize;
        textColor = Color.BLACK;
        alpha = 255;
        layout = pageLayout;
        flipped = filpOption;
    }

    /**
     * Each row passes, in order, the large and small drawable, frame width and height, offset x
     * and y, text size, layout and flip value. The array is final but its entries' fields are
     * public, so a change to one preset is seen by everything that holds it.
     */
    public static final FilterPreset presets[] = {
            new FilterPreset(R.drawable.orehaningenwoyameruzo, R.drawable.orehaningenwoyameruzo_s, 195, 95, 65, 150, 55, 2, 1),
            new FilterPreset(R.drawable.orehaningenwotyouetsusuru, R.drawable.orehaningenwotyouetsusuru_s, 325, 80, 120, 200, 88, 0, 1),
            new FilterPreset(R.drawable.kimiga, R.drawable.kimiga_s, 130, 125, 205, 150, 130, 2, 1),
            new FilterPreset(R.drawable.nakumade, R.drawable.nakumade_s, 200, 95, 165, 245, 105, 2, 1),
            new FilterPreset(R.drawable.nagurunowoyamenai, R.drawable.nagurunowoyamenai_s, 180, 120, 105, 165, 70, 2, 1),
            new FilterPreset(R.drawable.kisamamiteiruna, R.drawable.kisamamiteiruna_s, 380, 180, 120, 360, 42, 0, 0),
            new FilterPreset(R.drawable.doushite, R.drawable.doushite_s, 144, 65, 77, 145, 40, 1, 1),
            new FilterPreset(R.drawable.saikou, R.drawable.saikou_s, 425, 115, 65, 260, 40, 1, 1),
            new FilterPreset(R.drawable.greatdesuyo, R.drawable.greatdesuyo_s, 320, 190, 120, 320, 65, 2, 0),
            new FilterPreset(R.drawable.omaehaimamadekutta, R.drawable.omaehaimamadekutta_s, 195, 90, 175, 345, 50, 1, 0),
    };

}
