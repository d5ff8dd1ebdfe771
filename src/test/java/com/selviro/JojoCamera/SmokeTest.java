package com.selviro.JojoCamera;

import static org.junit.Assert.*;

import android.widget.ScrollView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        JojoCameraActivity a = Robolectric.buildActivity(JojoCameraActivity.class).setup().get();
        assertNull(a.screen);
    }
}
