/*
 * A persisted row of the xUtils table "SelectedSong", keyed by id, that joins a track's display
 * metadata with download bookkeeping: status, size, progress, error count, type and time. It is
 * built in one of three ways. It can be built from a YoutubeSong, taking all its metadata and
 * starting fresh bookkeeping, or as a field-by-field copy of another SelectedSong. It can also be
 * built from a MinMedia, taking only id and status and filling the metadata with blank values.
 * YoutubeSong has a matching constructor that takes the metadata back out, so the two types
 * convert both ways over their shared fields.
 */
package Model;

import Tools.CommonTools;

import androidx.annotation.Keep;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SelectedSong")
@Keep
public class SelectedSong {

    /**
     * Leaves every field at its Java default: 0, false, and null for the strings. The MinMedia
     * constructor, by contrast, sets every string to "".
     */
    public SelectedSong() {

    }

    /**
     * The bookkeeping does not come from the song: id is 0, status 6 and downloadStatus 3, the
     * length, finished, error and type counters are 0, and time is CommonTools.getCurrentTimeS()
     * at construction. Every metadata field, including platformType, is copied through the song's
     * getters; a null song throws.
     */
    public SelectedSong(YoutubeSong song) {

        id   = 0;
        status = 6;
        downloadStatus      = 3;
        length              = 0;
        finished            = 0;
        downloadErrorCount  = 0;
        downloadType        = 0;
        time                = CommonTools.getCurrentTimeS();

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

        platformType    = song.getPlatformType();
    }

    /**
     * Copies all 24 fields directly. Every field is a primitive or an immutable String, so the
     * copy shares no mutable state with the source, and later setters on either object leave the
     * other unchanged.
     */
    public SelectedSong(SelectedSong song) {

        id   = song.id;
        status = song.status;
        downloadStatus      = song.downloadStatus;
        length              = song.length;
        finished            = song.finished;
        downloadErrorCount  = song.downloadErrorCount;
        downloadType        = song.downloadType;
        time                = song.time;

        videoId         = song.videoId;

        title           = song.title;

        description     = song.description;

        thumbnailsUrl   = song.thumbnailsUrl;

        publishedAt     = song.publishedAt;

        lengthText      = song.lengthText;

        duration        = song.duration;

        playCount       = song.playCount;

        channelId       = song.channelId;

        channelTitle    = song.channelTitle;

        channelIcon     = song.channelIcon;

        isSearchRT      = song.isSearchRT;

        media_info_url      = song.media_info_url;
        track_authorization = song.track_authorization;
        slug                = song.slug;

        platformType    = song.platformType;
    }

    /**
     * Only id and status come from the media; downloadStatus 3, the zeroed counters and the
     * current time match the YoutubeSong constructor. Every string becomes "", numbers 0 and
     * isSearchRT true. platformType becomes -1, which is none of YoutubeSong's PLATFORM_ constants
     * 0, 1 and 2.
     */
    public SelectedSong(MinMedia media) {

        id   = media.getId();
        status = media.getStatus();
        downloadStatus      = 3;
        length              = 0;
        finished            = 0;
        downloadErrorCount  = 0;
        downloadType        = 0;
        time                = CommonTools.getCurrentTimeS();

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

        platformType        = -1;
    }

    /**
     * Primary key of the table (isId = true); the YoutubeSong constructor always sets it to 0,
     * while the copy and MinMedia constructors carry a value over.
     */
    @Column(name = "id",isId = true)
    private int    id;  //歌曲 id
    @Column(name = "status")
    private int    status;  //歌曲状态
    @Column(name = "downloadStatus")
    private int    downloadStatus;   //歌曲下载状态
    /**
     * Read together with finished: for example, length 4000000 with finished 1000000 means a
     * quarter of the file has been recorded as downloaded.
     */
    @Column(name = "length")
    private long   length;   //歌曲文件大小
    @Column(name = "finished")
    private long   finished;   //歌曲下载了多少。
    @Column(name = "downloadErrorCount")
    private int    downloadErrorCount; //下载失败次数
    @Column(name = "downloadType")
    private int    downloadType;   //下载的类型
    /**
     * Stored as an int from CommonTools.getCurrentTimeS() by the YoutubeSong and MinMedia
     * constructors.
     */
    @Column(name = "time")
    private int    time;       //点歌的时间

    /**
     * From here to platformType the columns mirror YoutubeSong field for field under the same
     * column names. The constructors between the two types therefore copy these 16 fields with no
     * conversion.
     */
    @Column(name = "videoId")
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
    private int    duration;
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
    private int    platformType;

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

    public int getDownloadErrorCount() {
        return downloadErrorCount;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getDuration() {
        return duration;
    }

    public long getFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    public long getLength() {
        return length;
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

    public int getStatus() {
        return status;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public int getTime() {
        return time;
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

    public void setDownloadErrorCount(int downloadErrorCount) {
        this.downloadErrorCount = downloadErrorCount;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLength(long length) {
        this.length = length;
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

    /**
     * The setter name drops the "is" prefix while the field keeps it, pairing with the
     * isSearchRT() getter.
     */
    public void setSearchRT(boolean searchRT) {
        isSearchRT = searchRT;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public void setTime(int time) {
        this.time = time;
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
     * Lists every field in declaration order; string values are wrapped in single quotes, and null
     * strings print as null.
     */
    @Override
    public String toString() {
        return "SelectedSong{" +
                "id=" + id +
                ", status=" + status +
                ", downloadStatus=" + downloadStatus +
                ", length=" + length +
                ", finished=" + finished +
                ", downloadErrorCount=" + downloadErrorCount +
                ", downloadType=" + downloadType +
                ", time=" + time +
                ", videoId='" + videoId + '\'' +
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
}
