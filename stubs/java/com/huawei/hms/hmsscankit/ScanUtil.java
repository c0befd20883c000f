// Stand-in for the Huawei HMS Scan Kit's com.huawei.hms.hmsscankit.ScanUtil.
// startScan: there is no camera decoder here; it asks the device for a scanner activity with an
// Intent (action ACTION_SCAN, the wanted code types under EXTRA_SCAN_TYPES) for a result, and the
// result comes back to the caller's onActivityResult with an HmsScan under RESULT, as the real kit's
// would. Where nothing handles the Intent, nothing starts and an error code is returned.
// buildBitmap: draws the code for real with the ZXing encoder (com.google.zxing:core).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";
    public static final String ACTION_SCAN = "com.huawei.hms.hmsscankit.ACTION_SCAN";
    public static final String EXTRA_SCAN_TYPES = "SCAN_TYPES";
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_SCANNER = 1;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(ACTION_SCAN);
        intent.putExtra(EXTRA_SCAN_TYPES, options == null ? 0 : options.mode);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return ERROR_NO_SCANNER;
        }
        return SUCCESS;
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            throw new WriterException("content must not be empty and the size must be positive");
        }
        BarcodeFormat format;
        if (type == HmsScanBase.QRCODE_SCAN_TYPE) {
            format = BarcodeFormat.QR_CODE;
        } else if (type == HmsScanBase.DATAMATRIX_SCAN_TYPE) {
            format = BarcodeFormat.DATA_MATRIX;
        } else {
            throw new WriterException("unsupported code type " + type);
        }
        if (options == null) {
            options = new HmsBuildBitmapOption.Creator().create();
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, options.bitmapMargin);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? options.bitmapColor : options.bitmapBackgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
