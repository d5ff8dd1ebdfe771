/*
 * Keeps the speech-bubble preview in step with the caption field. After each edit it renders the
 * bubble from the activity's base image and the current text, then shows the result in the preview
 * view. Its only state is the activity reference, and it reads and writes several of that
 * activity's fields directly. The two other callbacks only log their arguments.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class CaptionTextWatcher implements TextWatcher
{

    final JojoCameraActivity activity;

    CaptionTextWatcher(JojoCameraActivity activity)
    {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
        Log.d("\u2605", "afterTextChanged()");
        // Each edit hands the filter a new ARGB_8888 copy of the base image at its own size, not
        // the base bitmap itself or the previous render.
        Bitmap bitmap = BitmapUtils.resizeBitmap(activity.screen.baseBitmap, activity.screen.baseBitmap.getWidth(), activity.screen.baseBitmap.getHeight());
        activity.speechBubbleFilter.sourceBitmap = bitmap;
        activity.speechBubbleFilter.settings.label = activity.fukidashiTextEdit.getText().toString();
        // The rendered bubble replaces dialogBitmap and is shown at once; invalidate asks the
        // preview view to redraw.
        Bitmap bitmap2 = activity.speechBubbleFilter.createBitmap(true);
        activity.dialogBitmap = bitmap2;
        activity.fukidashiImageView.setImageBitmap(activity.dialogBitmap);
        activity.fukidashiImageView.invalidate();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Logs the text before the change, with the start index, the number of characters being
        // replaced and the number replacing them.
        String s = String.valueOf(charsequence.toString());
        String s1 = (new StringBuilder(String.valueOf(s))).append(" start:").toString();
        String s2 = (new StringBuilder(String.valueOf(s1))).append(String.valueOf(i)).toString();
        String s3 = (new StringBuilder(String.valueOf(s2))).append(" count:").toString();
        String s4 = (new StringBuilder(String.valueOf(s3))).append(String.valueOf(j)).toString();
        String s5 = (new StringBuilder(String.valueOf(s4))).append(" after:").toString();
        String s6 = (new StringBuilder(String.valueOf(s5))).append(String.valueOf(k)).toString();
        Log.d("\u2605", (new StringBuilder("beforeTextChanged() s:")).append(s6).toString());
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        String s = String.valueOf(charsequence.toString());
        String s1 = (new StringBuilder(String.valueOf(s))).append(" start:").toString();
        String s2 = (new StringBuilder(String.valueOf(s1))).append(String.valueOf(i)).toString();
        String s3 = (new StringBuilder(String.valueOf(s2))).append(" before:").toString();
        String s4 = (new StringBuilder(String.valueOf(s3))).append(String.valueOf(j)).toString();
        String s5 = (new StringBuilder(String.valueOf(s4))).append(" count:").toString();
        String s6 = (new StringBuilder(String.valueOf(s5))).append(String.valueOf(k)).toString();
        Log.d("\u2605", (new StringBuilder("onTextChanged() s:")).append(s6).toString());
    }
}
