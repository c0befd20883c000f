/*
 * Thin static wrappers that set or clear fields on BitmapFactory.Options and Configuration, and
 * that create and enqueue JobScheduler work items, so callers reach these newer platform fields
 * and calls through one class. The methods do no null checks on their arguments, so a null
 * options, configuration or scheduler ends in an exception.
 */
package Tools;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * 对较新系统 API 的简单封装
 */
public abstract class CompatUtils
{
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace spaceToUse)
    {
        options.inPreferredColorSpace = spaceToUse;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options)
    {
        // With a null preference the decoder picks the color space itself instead of converting to
        // a requested one.
        options.inPreferredColorSpace = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options)
    {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options)
    {
        options.outConfig = null;
    }
    public static void doNothing()
    {
        // Nothing
    }

    public static void setColorMode(Configuration configuration, int colorMode)
    {
        configuration.colorMode = colorMode;
    }

    public static JobWorkItem createJobWorkItem(Intent intent)
    {
        return new JobWorkItem(intent);
    }

    public static void enqueueJobWork(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem workItem)
    {
        scheduler.enqueue(jobInfo, workItem);
    }
}
