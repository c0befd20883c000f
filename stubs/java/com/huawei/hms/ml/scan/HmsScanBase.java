// Stand-in for the Huawei HMS Scan Kit's com.huawei.hms.ml.scan.HmsScanBase: the code-type flags
// that scan options and ScanUtil.buildBitmap take (the flags are bits, so they can be OR-ed).
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 2;
}
