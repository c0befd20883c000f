// Stand-in for the Huawei HMS Scan Kit's com.huawei.hms.hmsscankit.WriterException: thrown by
// ScanUtil.buildBitmap when a code can't be drawn for the given content, type, size or options.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
