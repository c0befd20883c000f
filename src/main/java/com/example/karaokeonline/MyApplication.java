/*
 * The Application subclass, whose onCreate runs once per process before any activity: it prepares
 * the config and xUtils, then registers ActivityTracker.
 */
package com.example.karaokeonline;

import Model.MyConfig;

import android.app.Activity;
import android.app.Application;

import app.karaoke.ui.ActivityTracker;

import org.xutils.x;

/**
 * The application: sets the file paths under the app's files directory, starts xUtils (whose
 * databases the Dataservices open) and keeps track of the current activity.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Set by ActivityTracker.
     */
    public static Activity currentActivity;

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first, so code running inside MyConfig.InitConfig or x.Ext.init can
        // already reach getInstance.
        instance = this;
        MyConfig.InitConfig(this);
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }
}
