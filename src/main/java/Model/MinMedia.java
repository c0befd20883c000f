/*
 * Holds a compact song entry: ids, title, singer name, language text, status and counters, plus an
 * attached YoutubeSong. It moves between components by flattening itself and its YoutubeSong into
 * a Parcel field by field, and the Parcel constructor rebuilds both in the same order; it also
 * declares Serializable for Java serialization. Any field added to either class must be written
 * and read at the same position on both sides.
 */
package Model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MinMedia implements Parcelable, Serializable {
    private int id;
    private int song_No;
    private String name_First;
    private String singer_First;
    private String language;
    private int status;
    private int hot;
    private int singer_No;
    private int singer_Id;
    private int time;
    private YoutubeSong youtubeSong;

    /**
     * Starts numbers at 0, strings empty and a fresh YoutubeSong, so writeToParcel can read from
     * youtubeSong right after construction.
     */
    public MinMedia() {
        this.id = 0;
        this.song_No = 0;
        this.name_First = "";
        this.singer_First = "";
        this.language = "";
        this.status = 0;
        this.hot = 0;
        this.singer_Id = 0;
        this.singer_No = 0;
        this.time = 0;
        this.youtubeSong = new YoutubeSong();
    }

    public int getSong_No() {
        return song_No;
    }

    public int getId() {
        return id;
    }

    public String getSinger_First() {
        return singer_First;
    }

    public int getTime() {
        return time;
    }

    public void setSinger_First(String singer_First) {
        this.singer_First = singer_First;
    }

    public String getLanguage() {
        return language;
    }

    public int getStatus() {
        return status;
    }

    public int getHot() {
        return hot;
    }

    public int getSinger_No() {
        return singer_No;
    }

    public int getSinger_Id() {
        return singer_Id;
    }

    public String getName_First() {
        return name_First;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSong_No(int song_No) {
        this.song_No = song_No;
    }

    public void setName_First(String name_First) {
        this.name_First = name_First;
    }

    public void setSinger_Id(int singer_id) {
        this.singer_Id = singer_id;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setSinger_No(int singer_no) {
        this.singer_No = singer_no;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public YoutubeSong getYoutubeSong() {
        return youtubeSong;
    }

    public void setYoutubeSong(YoutubeSong youtubeSong) {
        this.youtubeSong = youtubeSong;
    }

    @Override
    public String toString() {
        return "MinMedia{" +
                "id=" + id +
                ", song_No=" + song_No +
                ", name_First='" + name_First + '\'' +
                ", singer_First='" + singer_First + '\'' +
                ", language='" + language + '\'' +
                ", status=" + status +
                ", hot=" + hot +
                ", singer_No=" + singer_No +
                ", singer_Id=" + singer_Id +
                ", time=" + time +
                ", youtubeSong=" + youtubeSong +
                '}';
    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them; for example singer_Id comes
     * before singer_No on both sides, and the YoutubeSong fields follow the ten MinMedia fields.
     */
    public MinMedia(Parcel in) {
        this.id = in.readInt();
        this.song_No = in.readInt();
        this.name_First = in.readString();
        this.singer_First = in.readString();
        this.language = in.readString();
        this.status = in.readInt();
        this.hot = in.readInt();
        this.singer_Id = in.readInt();
        this.singer_No = in.readInt();
        this.time = in.readInt();
        // A new YoutubeSong is built here and filled through its setters, rather than read back as
        // a nested Parcelable.
        this.youtubeSong = new YoutubeSong();
        this.youtubeSong.setVideoId(in.readString());
        this.youtubeSong.setTitle(in.readString());
        this.youtubeSong.setDescription(in.readString());
        this.youtubeSong.setThumbnailsUrl(in.readString());
        this.youtubeSong.setPublishedAt(in.readInt());
        this.youtubeSong.setLengthText(in.readString());
        this.youtubeSong.setDuration(in.readInt());
        // Play count travels as a long, matching writeLong below; reading it as an int would
        // misalign every value after it.
        this.youtubeSong.setPlayCount(in.readLong());
        this.youtubeSong.setChannelId(in.readString());
        this.youtubeSong.setChannelTitle(in.readString());
        this.youtubeSong.setChannelIcon(in.readString());
        // On Android Q (API 29) and later the flag is read with readBoolean; older releases lack
        // it, so an int of 0 or non-zero is used. Writer and reader pick the same branch on one
        // device, so the two sides agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.youtubeSong.setSearchRT(in.readBoolean());
        } else {
            this.youtubeSong.setSearchRT(in.readInt() != 0);
        }
        this.youtubeSong.setMedia_info_url(in.readString());
        this.youtubeSong.setTrack_authorization(in.readString());
        this.youtubeSong.setSlug(in.readString());
        this.youtubeSong.setPlatformType(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; every call writes the same sequence of values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.song_No);
        dest.writeString(this.name_First);
        dest.writeString(this.singer_First);
        dest.writeString(this.language);
        dest.writeInt(this.status);
        dest.writeInt(this.hot);
        dest.writeInt(this.singer_Id);
        dest.writeInt(this.singer_No);
        dest.writeInt(this.time);
        // youtubeSong must be non-null when this runs, since its getters are called directly.
        dest.writeString(this.youtubeSong.getVideoId());
        dest.writeString(this.youtubeSong.getTitle());
        dest.writeString(this.youtubeSong.getDescription());
        dest.writeString(this.youtubeSong.getThumbnailsUrl());
        dest.writeInt(this.youtubeSong.getPublishedAt());
        dest.writeString(this.youtubeSong.getLengthText());
        dest.writeInt(this.youtubeSong.getDuration());
        dest.writeLong(this.youtubeSong.getPlayCount());
        dest.writeString(this.youtubeSong.getChannelId());
        dest.writeString(this.youtubeSong.getChannelTitle());
        dest.writeString(this.youtubeSong.getChannelIcon());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.youtubeSong.isSearchRT());
        } else {
            // Encodes true as 1 and false as 0 for the pre-Q read path, which treats any non-zero
            // value as true.
            dest.writeInt(this.youtubeSong.isSearchRT() ? 1 : 0);
        }
        dest.writeString(this.youtubeSong.getMedia_info_url());
        dest.writeString(this.youtubeSong.getTrack_authorization());
        dest.writeString(this.youtubeSong.getSlug());
        dest.writeInt(this.youtubeSong.getPlatformType());
    }

    /**
     * Lets the platform rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<MinMedia> CREATOR = new Creator<MinMedia>() {
        @Override
        public MinMedia createFromParcel(Parcel source) {
            return new MinMedia(source);
        }

        @Override
        public MinMedia[] newArray(int size) {
            return new MinMedia[size];
        }
    };
}
