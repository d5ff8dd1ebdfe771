/*
 * Checks that the default locale exactly equals Locale.JAPAN, so a bare "ja" locale yields false.
 */
package com.selviro.JojoCamera;

import android.util.Log;

public final class LocaleUtil {
    public static boolean isJapanLocale(){
        java.util.Locale locale = java.util.Locale.getDefault();
        Log.d("Locale is ", locale.toString());
		return locale.equals(java.util.Locale.JAPAN);
    }
}
