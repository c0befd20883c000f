/*
 * A track from one of three platforms (constants 0, 1 and 2), stored as a row of the xUtils table
 * "YoutubeSong" keyed by videoId. It can be passed between Android components as a Parcelable or
 * through Java serialization. Metadata comes from the default constructor's blank values, from
 * setters, or from a copy of a SelectedSong, which has a matching constructor going the other way.
 * writeToParcel and the private Parcel constructor must keep the same field order, because a
 * Parcel is read back purely by position. CREATOR links that constructor to Android's
 * unparcelling.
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

@Table(name = "YoutubeSong")
@Keep
public class YoutubeSong implements Parcelable, Serializable {
    /**
     * These are the values of platformType. The default constructor uses PLATFORM_YOUTUBE, while
     * SelectedSong's MinMedia constructor stores -1, which is outside this set.
     */
    public static final int PLATFORM_YOUTUBE = 0;

    public final static int PLATFORM_SOUNDCLOUD = 1;
    public final static int PLATFORM_MIXCLOUD = 2;
    /**
     * Primary key of the table; it is also the first value written to and read from a Parcel.
     */
    @Column(name = "videoId",isId = true)
    private String videoId;
    @Column(name = "title")
    private String title;
    @Column(name = "description")
    private String description;
    @Column(name = "thumbnailsUrl")
    private String thumbnailsUrl;
    @Column(name = "publishedAt")
    private int    publishedAt;
    @Column(name = "lengthText")
    private String lengthText;
    @Column(name = "duration")
    private int    duration;  //歌曲长度
    @Column(name = "playCount")
    private long   playCount;
    @Column(name = "channelId")
    private String channelId;
    @Column(name = "channelTitle")
    private String channelTitle;
    @Column(name = "channelIcon")
    private String channelIcon;
    @Column(name = "isSearchRT")
    private boolean isSearchRT;

    @Column(name = "media_info_url")
    private String media_info_url;
    @Column(name = "track_authorization")
    private String track_authorization;
    @Column(name = "slug")
    private String slug;

    @Column(name = "platformType")
    private int    platformType; //平台类型，可以为 youtube，soundcloud，mixcloud

    /**
     * Every string starts as "" rather than null, numbers at 0, isSearchRT at true and
     * platformType at PLATFORM_YOUTUBE, so a fresh object returns no null strings from its
     * getters.
     */
    public YoutubeSong() {
        videoId         = "";

        title           = "";

        description     = "";

        thumbnailsUrl   = "";

        publishedAt     = 0;

        lengthText      = "";

        duration        = 0;

        playCount       = 0;

        channelId       = "";

        channelTitle    = "";

        channelIcon     = "";

        isSearchRT      = true;

        media_info_url      = "";
        track_authorization = "";
        slug                = "";

        platformType        = PLATFORM_YOUTUBE;
    }

    /**
     * Copies the 16 shared metadata fields. The SelectedSong's id and download bookkeeping have no
     * place here and are dropped. Strings keep the same references, which is harmless because
     * String is immutable. A null song throws.
     */
    public YoutubeSong(SelectedSong song) {

        videoId         = song.getVideoId();

        title           = song.getTitle();

        description     = song.getDescription();

        thumbnailsUrl   = song.getThumbnailsUrl();

        publishedAt     = song.getPublishedAt();

        lengthText      = song.getLengthText();

        duration        = song.getDuration();

        playCount       = song.getPlayCount();

        channelId       = song.getChannelId();

        channelTitle    = song.getChannelTitle();

        channelIcon     = song.getChannelIcon();

        isSearchRT      = song.isSearchRT();

        media_info_url      = song.getMedia_info_url();
        track_authorization = song.getTrack_authorization();
        slug                = song.getSlug();

        platformType        = song.getPlatformType();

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

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getLengthText() {
        return lengthText;
    }

    public String getMedia_info_url() {
        return media_info_url;
    }

    public int getPlatformType() {
        return platformType;
    }

    public long getPlayCount() {
        return playCount;
    }

    public int getPublishedAt() {
        return publishedAt;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTrack_authorization() {
        return track_authorization;
    }

    public String getVideoId() {
        return videoId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLengthText(String lengthText) {
        this.lengthText = lengthText;
    }

    public void setMedia_info_url(String media_info_url) {
        this.media_info_url = media_info_url;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setPublishedAt(int publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setSearchRT(boolean searchRT) {
        isSearchRT = searchRT;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrack_authorization(String track_authorization) {
        this.track_authorization = track_authorization;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Prints every field with strings in single quotes, in the same layout as
     * SelectedSong.toString minus the download bookkeeping.
     */
    @Override
    public String toString() {
        return "YoutubeSong{" +
                "videoId='" + videoId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", thumbnailsUrl='" + thumbnailsUrl + '\'' +
                ", publishedAt=" + publishedAt +
                ", lengthText='" + lengthText + '\'' +
                ", duration=" + duration +
                ", playCount=" + playCount +
                ", channelId='" + channelId + '\'' +
                ", channelTitle='" + channelTitle + '\'' +
                ", channelIcon='" + channelIcon + '\'' +
                ", isSearchRT=" + isSearchRT +
                ", media_info_url='" + media_info_url + '\'' +
                ", track_authorization='" + track_authorization + '\'' +
                ", slug='" + slug + '\'' +
                ", platformType=" + platformType +
                '}';
    }


    /**
     * 0 tells Android the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 16 values in declaration order: strings, ints for publishedAt, duration and
     * platformType, a long for playCount, and the boolean. Adding, removing or reordering a field
     * needs the same change in YoutubeSong(Parcel), or every later value is read from the wrong
     * position.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(videoId                               );
        dest.writeString(title                                 );
        dest.writeString(description                           );
        dest.writeString(thumbnailsUrl                         );
        dest.writeInt(publishedAt);
        dest.writeString(lengthText                            );
        dest.writeInt(duration);
        dest.writeLong(playCount);
        dest.writeString(channelId                             );
        dest.writeString(channelTitle                          );
        dest.writeString(channelIcon                           );
        // Parcel.writeBoolean exists only from API 29 (Q); below that the flag is written as an
        // int, 1 for true and 0 for false. The reader makes the same SDK check, so on one device
        // the writer and reader pick the same branch.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            dest.writeBoolean(isSearchRT                    );
        } else{
            dest.writeInt(isSearchRT ? 1 : 0);
        }
        dest.writeString(media_info_url                        );
        dest.writeString(track_authorization                   );
        dest.writeString(slug                                  );
        dest.writeInt(platformType);
    }

    /**
     * Private, so a Parcel is turned into an object only through CREATOR; values are read back in
     * exactly the order writeToParcel wrote them.
     */
    private YoutubeSong(Parcel in) {
        videoId             = in.readString();
        title               = in.readString();
        description         = in.readString();
        thumbnailsUrl       = in.readString();
        publishedAt         = in.readInt();
        lengthText          = in.readString();
        duration            = in.readInt();
        playCount           = in.readLong();
        channelId           = in.readString();
        channelTitle        = in.readString();
        channelIcon         = in.readString();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            isSearchRT      = in.readBoolean();
        } else{
            // Any non-zero int counts as true, so the 1 written for true on older versions reads
            // back as true and 0 as false.
            isSearchRT      = in.readInt() != 0;
        }
        media_info_url      = in.readString();
        track_authorization = in.readString();
        slug                = in.readString();
        platformType        = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling; newArray
     * only allocates an array of the given size filled with nulls.
     */
    public static final Creator<YoutubeSong> CREATOR = new Creator<YoutubeSong>() {
        @Override
        public YoutubeSong createFromParcel(Parcel in) {
            return new YoutubeSong(in);
        }

        @Override
        public YoutubeSong[] newArray(int size) {
            return new YoutubeSong[size];
        }
    };
}
