/*
 * Carries one singer's number, type, names in two forms and two picture strings as public fields
 * with getters and setters, and prints all of them through toString.
 */
package Model;

public class BTESingerBean {

    /**
     * There is no constructor, so every field starts as null or 0. The fields are public, so
     * writes can skip the setters, which do no checking anyway.
     */
    public String singerNameEng;
    public String singerNameVnm;
    public int singerNo;
    public String singerPic;
    public String singerPicDefault;
    public int singerType;

    @Override
    public String toString() {
        // Labels each value with a snake_case name and wraps string values in single quotes, so an
        // unset name prints as 'null' rather than failing.
        return "BTESingerBean{" +
                "singer_no=" + singerNo +
                ", singer_name_vnm='" + singerNameVnm + '\'' +
                ", singer_name_eng='" + singerNameEng + '\'' +
                ", singer_type=" + singerType +
                ", singer_pic_default='" + singerPicDefault + '\'' +
                ", singer_pic='" + singerPic + '\'' +
                '}';
    }

    public String getSinger_name_eng() {
        return singerNameEng;
    }

    public String getSinger_name_vnm() {
        return singerNameVnm;
    }

    public int getSinger_no() {
        return singerNo;
    }

    public String getSinger_pic() {
        return singerPic;
    }

    public String getSinger_pic_default() {
        return singerPicDefault;
    }

    public int getSinger_type() {
        return singerType;
    }

    public void setSinger_name_eng(String singer_name_eng) {
        this.singerNameEng = singer_name_eng;
    }

    public void setSinger_name_vnm(String singer_name_vnm) {
        this.singerNameVnm = singer_name_vnm;
    }

    public void setSinger_no(int singer_no) {
        this.singerNo = singer_no;
    }

    public void setSinger_pic(String singer_pic) {
        this.singerPic = singer_pic;
    }

    public void setSinger_pic_default(String singer_pic_default) {
        this.singerPicDefault = singer_pic_default;
    }

    public void setSinger_type(int singer_type) {
        this.singerType = singer_type;
    }
}
