/*
 * Common base activity for the app's screens; its context attachment only defers to
 * AppCompatActivity.
 */
package com.example.karaokeonline;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(newBase);
    }

}
