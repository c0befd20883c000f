// Stand-in for the Huawei HMS Scan Kit's com.huawei.hms.ml.scan.HmsScan: one decoded code, handed
// back to the activity that called ScanUtil.startScan in the result Intent under ScanUtil.RESULT.
// There is no camera decoder here, so a result is made by whoever answers the scan request
// (on a device the scanner that handles it, under a test the test itself).
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {

    /**
     * Only the original value is kept and parceled here; the library's HmsScan also carries more
     * of the decoded code, such as its type, display result and corner points.
     */
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel source) {
            return new HmsScan(source.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
