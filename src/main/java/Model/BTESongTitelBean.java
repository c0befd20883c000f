/*
 * Carries one song record as public fields with matching getters and setters. It holds the song's
 * number, names in two forms and type, up to two singers each with a number and two names, a
 * singer type, a language type, an orgAcc string and a volume. toString prints all of these on one
 * line.
 */
package Model;

public class BTESongTitelBean {

    /**
     * There is no constructor, so int fields start at 0 and strings at null. A record whose
     * second-singer fields were never set reports 0 and null for them.
     */
    public int firstSingerNo;
    public String firstSingerNameEng;
    public String firstSingerNameVnm;
    public int secondSingerNo;
    public String secondSingerNameEng;
    public String secondSingerNameVnm;
    public int singerType;
    public int languageType;
    public String orgAcc;
    public int songNo;
    public String songNameEng;
    public String songNameVnm;
    public int songType;
    public int volume;

    @Override
    public String toString() {
        // Prints every field with a snake_case label in this order: song, first singer, second
        // singer, then the type fields, orgAcc and volume. String values are wrapped in single
        // quotes and ints are printed bare.
        return "BTESongTitelBean{" +
                "song_no=" + songNo +
                ", song_name_vnm='" + songNameVnm + '\'' +
                ", song_name_eng='" + songNameEng + '\'' +
                ", song_type=" + songType +
                ", first_singer_no=" + firstSingerNo +
                ", first_singer_name_vnm='" + firstSingerNameVnm + '\'' +
                ", first_singer_name_eng='" + firstSingerNameEng + '\'' +
                ", second_singer_no=" + secondSingerNo +
                ", second_singer_name_vnm='" + secondSingerNameVnm + '\'' +
                ", second_singer_name_eng='" + secondSingerNameEng + '\'' +
                ", singer_type=" + singerType +
                ", language_type=" + languageType +
                ", org_acc='" + orgAcc + '\'' +
                ", volume=" + volume +
                '}';
    }

    /**
     * Getter and setter names use snake_case (getFirst_singer_name_eng) while the fields use
     * camelCase, so code that binds properties by accessor name sees the snake_case names.
     */
    public String getFirst_singer_name_eng() {
        return firstSingerNameEng;
    }

    public String getFirst_singer_name_vnm() {
        return firstSingerNameVnm;
    }

    public int getFirst_singer_no() {
        return firstSingerNo;
    }

    public int getLanguage_type() {
        return languageType;
    }

    public String getOrg_acc() {
        return orgAcc;
    }

    public String getSecond_singer_name_eng() {
        return secondSingerNameEng;
    }

    public String getSecond_singer_name_vnm() {
        return secondSingerNameVnm;
    }

    public int getSecond_singer_no() {
        return secondSingerNo;
    }

    public int getSinger_type() {
        return singerType;
    }

    public String getSong_name_eng() {
        return songNameEng;
    }

    public String getSong_name_vnm() {
        return songNameVnm;
    }

    public int getSong_no() {
        return songNo;
    }

    public int getSong_type() {
        return songType;
    }

    /**
     * Returns volume as stored, since neither accessor limits its range.
     */
    public int getVolume() {
        return volume;
    }

    /**
     * Setters store the value as given, so a null name stays null and later prints as 'null' in
     * toString.
     */
    public void setFirst_singer_name_eng(String first_singer_name_eng) {
        this.firstSingerNameEng = first_singer_name_eng;
    }

    public void setFirst_singer_name_vnm(String first_singer_name_vnm) {
        this.firstSingerNameVnm = first_singer_name_vnm;
    }

    public void setFirst_singer_no(int first_singer_no) {
        this.firstSingerNo = first_singer_no;
    }

    public void setLanguage_type(int language_type) {
        this.languageType = language_type;
    }

    public void setOrg_acc(String org_acc) {
        this.orgAcc = org_acc;
    }

    public void setSecond_singer_name_eng(String second_singer_name_eng) {
        this.secondSingerNameEng = second_singer_name_eng;
    }

    public void setSecond_singer_name_vnm(String second_singer_name_vnm) {
        this.secondSingerNameVnm = second_singer_name_vnm;
    }

    public void setSecond_singer_no(int second_singer_no) {
        this.secondSingerNo = second_singer_no;
    }

    public void setSinger_type(int singer_type) {
        this.singerType = singer_type;
    }

    public void setSong_name_eng(String song_name_eng) {
        this.songNameEng = song_name_eng;
    }

    public void setSong_name_vnm(String song_name_vnm) {
        this.songNameVnm = song_name_vnm;
    }

    public void setSong_no(int song_no) {
        this.songNo = song_no;
    }

    public void setSong_type(int song_type) {
        this.songType = song_type;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
