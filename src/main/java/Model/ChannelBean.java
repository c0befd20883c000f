/*
 * Describes a video channel: id, title, icon, follower and video counts, and a search flag. It is
 * stored as a database row keyed by channelId, and it can be passed between Android components as
 * a Parcelable or serialized. writeToParcel and CREATOR must write and read the same values in the
 * same order, so a field added to one must be added at the same position in the other.
 */
package Model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ChannelBean")
@Keep
public class ChannelBean implements Parcelable, Serializable {

    //主键
    @Column(name = "channelId", isId = true)
    private String channelId;

    @Column(name = "channelTitle")
    private String channelTitle;

    @Column(name = "channelIcon")
    private String channelIcon;

    @Column(name = "followUsers")
    private int followUsers;


    @Column(name = "videoCount")
    private int videoCount;

    /**
     * Defaults to false, so a bean whose flag was never set is stored and parcelled as false.
     */
    @Column(name = "isSearchRT")
    private boolean isSearchRT = false;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public int getFollowUsers() {
        return followUsers;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public boolean isSearchRT() {
        return isSearchRT;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setFollowUsers(int followUsers) {
        this.followUsers = followUsers;
    }

    public void setSearchRT(boolean isSearchRT) {
        this.isSearchRT = isSearchRT;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    @Override
    public String toString() {
        return "ChannelBean{" +
                "channelId='" + channelId + '\'' +
                ", channelTitle='" + channelTitle + '\'' +
                ", channelIcon='" + channelIcon + '\'' +
                ", followUsers=" + followUsers +
                ", videoCount=" + videoCount +
                ", isSearchRT=" + isSearchRT +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes seven values in this order: id, title, icon, followUsers, videoCount, icon again,
        // then the flag.
        dest.writeString(this.channelId);
        dest.writeString(this.channelTitle);
        dest.writeString(this.channelIcon);
        dest.writeInt(this.followUsers);
        dest.writeInt(this.videoCount);
        dest.writeString(this.channelIcon);
        // Parcel.writeBoolean exists only from API 29 (Q), so older devices write the flag as 1 or
        // 0. The reader picks its branch by the same check, so both sides agree on one device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isSearchRT);
        }else{
            dest.writeInt(isSearchRT?1:0);
        }
    }

    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor and fills the private fields directly,
            // which the nested class is allowed to do.
            ChannelBean bean = new ChannelBean();
            bean.channelId = source.readString();
            bean.channelTitle = source.readString();
            bean.channelIcon = source.readString();
            bean.followUsers = source.readInt();
            bean.videoCount = source.readInt();
            // writeToParcel writes channelIcon a second time here; that copy is skipped.
            source.readString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bean.isSearchRT = source.readBoolean();
            } else {
                // Any nonzero int reads as true, matching the 1 or 0 written on older devices.
                bean.isSearchRT = source.readInt() != 0;
            }
            return bean;
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };

}
