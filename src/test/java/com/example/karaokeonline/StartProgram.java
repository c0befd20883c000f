/*
 * Starts the app with AppRun.start, which returns the MainActivity it reaches. It then prints the
 * text of the splash screen and of the main screen, and asserts nothing, so it only shows output.
 */
package com.example.karaokeonline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the program from StartActivity under Robolectric, against the API
 * server stand-in, printing what each screen shows. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void run() {
        MainActivity main = AppRun.start();
        System.out.println("== splash (StartActivity)\n" + AppRun.screenText(AppRun.splash));
        System.out.println("== main screen (MainActivity)\n" + AppRun.screenText(main));
    }
}
