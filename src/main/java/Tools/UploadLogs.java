/*
 * Both public entry points call upload with their zip path and a listener mode. upload checks the
 * settings, then builds credentials, an S3 client and a TransferUtility on every call and starts
 * the transfer. The result is reported only to UploadTransferListener, since the methods return
 * before the upload ends.
 */
package Tools;

import Model.MyConfig;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;

/**
 * Uploads the zipped ANR and crash logs to S3 with the AWS TransferUtility, signed in through a
 * Cognito identity pool. The bucket and the pool id are settings (system properties
 * karaoke.logBucket and karaoke.cognitoPoolId, empty by default); the region is the one the pool id
 * starts with. While either is unset nothing is uploaded.
 */
public class UploadLogs {
    /**
     * Paths only: the zips must already exist at these paths when an upload starts.
     */
    public static String anrLogPath = MyConfig.logsDir + "anr.zip";
    public static String crashLogPath = MyConfig.logsDir + "crash.zip";

    public static void uploadAnrFile(Context context) {
        upload(context, anrLogPath, 2);
    }

    public static void uploadCrashFile(Context context) {
        upload(context, crashLogPath, 1);
    }

    /**
     * mode is the UploadTransferListener mode: 1 crash, 2 ANR.
     */
    private static void upload(Context context, String path, int mode) {
        String bucket = System.getProperty("karaoke.logBucket", "");
        String poolId = System.getProperty("karaoke.cognitoPoolId", "");
        // The pool id must contain a colon after at least one character, because the region name
        // is cut from what precedes it.
        if (bucket.isEmpty() || poolId.indexOf(':') <= 0) {
            MyLog.d("UploadLogs", "bucket or pool id not set, no upload");
            return;
        }
        // The application context keeps the long-lived AWS objects from holding on to an activity.
        Context appContext = context.getApplicationContext();
        // "us-east-1:…" gives Regions.US_EAST_1, and an unrecognised prefix makes fromName throw.
        Regions regions = Regions.fromName(poolId.substring(0, poolId.indexOf(':')));
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(appContext, poolId, regions);
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider, Region.getRegion(regions));
        // The network-loss handler must exist before TransferUtility is used, so it is set up
        // first.
        TransferNetworkLossHandler.getInstance(appContext);
        TransferUtility transferUtility = TransferUtility.builder().context(appContext).s3Client(s3Client).build();
        File file = new File(path);
        // The key has the form "<cuid>/<millis>_crash.zip", so each upload gets its own object and
        // no earlier one is overwritten.
        String key = CommonTools.getCUID() + "/" + System.currentTimeMillis() + "_" + file.getName();
        TransferObserver observer = transferUtility.upload(bucket, key, file);
        // The listener is attached to the observer just returned, and mode tells it whether the
        // file was the crash or the ANR log.
        observer.setTransferListener(new UploadTransferListener(observer, mode));
    }
}
