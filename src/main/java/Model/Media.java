/*
 * Holds one song record: number, version, title, language code, abbreviation, several integer
 * flags and counters, singer and type arrays, and an attached YoutubeSong. All fields are public
 * and also reachable through getters and setters, and toString prints every field, expanding the
 * two arrays with Arrays.toString.
 */
package Model;

import java.util.Arrays;

public class Media {
    public int song_No;
    public int version;
    public String name_First;
    public int language;
    public String abbr;
    public int org;
    public int acc;
    public int balance;
    /**
     * Sized 2 by the default constructor; setSinger may swap in an array of any length.
     */
    public int singer[];
    /**
     * Sized 4 by the default constructor; setType may replace it with any length.
     */
    public int type[];
    public int status;
    public int hot;
    public int time;
    public YoutubeSong youtubeSong;

    /**
     * Starts every number at 0, strings empty, both arrays zero-filled and a fresh YoutubeSong, so
     * no reference field is null after construction.
     */
    public Media() {
        song_No = 0;
        version = 0;
        name_First = "";
        language = 0;
        abbr = "";
        org = 0;
        acc = 0;
        balance = 0;
        singer = new int[2];
        for (int i = 0; i < singer.length; i++) {
            singer[i] = 0;
        }

        type = new int[4];
        for (int i = 0; i < type.length; i++) {
            type[i] = 0;
        }
        status = 0;
        hot = 0;
        time = 0;
        youtubeSong = new YoutubeSong();
    }

    public String getAbbr() {
        return abbr;
    }

    public int getAcc() {
        return acc;
    }

    public int getBalance() {
        return balance;
    }

    public int getHot() {
        return hot;
    }

    public int getLanguage() {
        return language;
    }

    public String getName_First() {
        return name_First;
    }

    public int getOrg() {
        return org;
    }

    /**
     * Returns the stored array itself, not a copy, so writes through the result change this Media.
     */
    public int[] getSinger() {
        return singer;
    }

    public int getSong_No() {
        return song_No;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public int[] getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setName_First(String name_First) {
        this.name_First = name_First;
    }

    public void setOrg(int org) {
        this.org = org;
    }

    /**
     * Stores the caller's array reference; later changes made by the caller show up here.
     */
    public void setSinger(int[] singer) {
        this.singer = singer;
    }

    public void setSong_No(int song_No) {
        this.song_No = song_No;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int[] type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public YoutubeSong getYoutubeSong() {
        return youtubeSong;
    }

    public void setYoutubeSong(YoutubeSong youtubeSong) {
        this.youtubeSong = youtubeSong;
    }

    @Override
    public String toString() {
        return "Media{" +
                "song_No=" + song_No +
                ", version=" + version +
                ", name_First='" + name_First + '\'' +
                ", language=" + language +
                ", abbr='" + abbr + '\'' +
                ", org=" + org +
                ", acc=" + acc +
                ", balance=" + balance +
                ", singer=" + Arrays.toString(singer) +
                ", type=" + Arrays.toString(type) +
                ", status=" + status +
                ", hot=" + hot +
                ", time=" + time +
                ", youtubeSong=" + youtubeSong +
                '}';
    }
}
