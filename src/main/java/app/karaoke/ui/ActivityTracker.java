/*
 * As activity lifecycle callbacks, it stores the most recently created, started or resumed
 * activity in the static MyApplication.currentActivity field so other code can reach it. Pause,
 * stop, save-state and destroy events do nothing, so the field is not cleared here when its
 * activity goes away.
 */
package app.karaoke.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.karaokeonline.MyApplication;

public final class ActivityTracker extends Object implements Application.ActivityLifecycleCallbacks {
    public final MyApplication application;

    public ActivityTracker(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MyApplication.currentActivity = activity;
    }
    @Override
    public final void onActivityStarted(Activity activity) {
        MyApplication.currentActivity = activity;
    }
    @Override
    public final void onActivityResumed(Activity activity) {
        // Resume is the last of these three steps on a normal launch, so afterwards the field
        // holds the activity now on screen.
        MyApplication.currentActivity = activity;
    }
    @Override
    public final void onActivityPaused(Activity activity) {
    }
    @Override
    public final void onActivityStopped(Activity activity) {
    }
    @Override
    public final void onActivitySaveInstanceState(
            Activity activity,
            Bundle outState
    ) {
    }
    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
