/*
 * Reports S3 transfer events for one TransferObserver, with behavior picked by mode. On
 * completion, mode 1 deletes the crash file, its backup and the crash zip, and mode 2 deletes the
 * ANR trace and its zip. Progress and errors are only logged.
 */
package Tools;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

/**
 * mode 0 logs a generic upload, 1 handles the crash-log upload, 2 the ANR upload. Any other value
 * does nothing.
 */
public final class UploadTransferListener implements TransferListener
{
    /**
     * The one-argument constructor leaves mode at 3, which does nothing.
     */
    public int mode = 3;
    /**
     * Completion is read from this observer, not from the state argument, so it should be the
     * transfer this listener watches.
     */
    public final TransferObserver observer;

    public UploadTransferListener(TransferObserver observer)
    {
        this.observer = observer;
    }

    @Override
    public void onStateChanged(int id, TransferState state)
    {
        switch (mode)
        {
            case 0:
                // COMPLETED.equals(...) is called on the constant, so a null state from the
                // observer is simply not complete rather than throwing.
                if (TransferState.COMPLETED.equals(observer.getState()))
                {
                    //File Upload Complete
                    MyLog.d("AWSUtils", "File Upload Complete");
                }
                break;
            case 1:
                if (TransferState.COMPLETED.equals(observer.getState()))
                {
                    //File Upload Complete
                    MyLog.d("UploadLogs", "upLoadFileCrash 完成");
                    // Files are deleted only after COMPLETED, so a failed or cancelled upload
                    // leaves the crash files on disk.
                    FileUtils.deleteAll(CrashHandler.CrashFilePah);
                    FileUtils.deleteAll(CrashHandler.CrashFilePahBack);
                    FileUtils.deleteAll(UploadLogs.crashLogPath);
                }
                break;
            case 2:
                if (TransferState.COMPLETED.equals(observer.getState()))
                {
                    //File Upload Complete
                    MyLog.d("UploadLogs", "upLoadFileAnr 完成");
                    FileUtils.deleteAll("/data/anr/traces.txt");
                    FileUtils.deleteAll(UploadLogs.anrLogPath);
                }
                break;
        }


    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
    {
        switch (mode)
        {
            case 0:
                //Upload onProgressChanged
                MyLog.d("AWSUtils", "File Upload onProgressChanged " + bytesCurrent);
                break;
            case 1:
                MyLog.d("UploadLogs", "upLoadFileCrash 进度 " + bytesCurrent);
                break;
            case 2:
                MyLog.d("UploadLogs", "upLoadFileAnr 进度 " + bytesCurrent);
                break;
        }


    }

    @Override
    public void onError(int id, Exception e)
    {
        switch (mode)
        {
            case 0:
                //Upload Error
                MyLog.d("AWSUtils", "File Upload Error");
                break;
            case 1:
                // Only modes 1 and 2 print the stack trace; mode 0 logs a fixed line and drops the
                // exception.
                e.printStackTrace();
                MyLog.d("UploadLogs", "upLoadFileCrash 错误");
                break;
            case 2:
                e.printStackTrace();
                MyLog.d("UploadLogs", "upLoadFileAnr 错误");
                break;
            default:
                break;
        }

    }

    /**
     * Sets mode directly, replacing the default of 3.
     */
    public UploadTransferListener(TransferObserver observer, int mode)
    {
        this.mode = mode;
        this.observer = observer;
    }
}
