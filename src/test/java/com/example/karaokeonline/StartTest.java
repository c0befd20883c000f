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
        AppRun.api();
        StartActivity splash = org.robolectric.Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.logo_gif_img));
        assertNotNull(splash.findViewById(R.id.remind_text));
        Intent next = AppRun.startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startShowsTheHomePage() {
        MainActivity main = AppRun.start();
        System.out.println(AppRun.screenText(main));
        assertNotNull(main.findViewById(R.id.main_singer_text));
    }
}
