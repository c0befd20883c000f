/*
 * Checks the splash screen. AppRun.startSplash creates it and returns the intent it starts. The
 * test requires the logo and reminder views to exist and that intent to name MainActivity.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsItsViewsAndOpensMainActivity() {
        Intent next = AppRun.startSplash();
        assertNotNull(AppRun.splash.findViewById(R.id.logo_gif_img));
        assertNotNull(AppRun.splash.findViewById(R.id.remind_text));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
