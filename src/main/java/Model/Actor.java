/*
 * Holds one record of seven public fields, with a getter and setter for each: five ints that start
 * at 0 and two strings that start as empty text. Nothing here reads the fields except to return or
 * overwrite them.
 */
package Model;

public class Actor {

    public String abbr = "";
    public int count = 0;
    public int hot = 0;
    public String nameFirst = "";
    public int singerNo = 0;
    public int time = 0;
    public int type = 0;

    public String getAbbr() {
        return abbr;
    }

    public int getCount() {
        return count;
    }

    public int getHot() {
        return hot;
    }

    /**
     * Accessor names use underscores (getName_First, getSinger_No) while the fields do not, so
     * code that finds properties by accessor name sees the underscored names.
     */
    public String getName_First() {
        return nameFirst;
    }

    public int getSinger_No() {
        return singerNo;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setName_First(String name_First) {
        this.nameFirst = name_First;
    }

    public void setSinger_No(int singer_No) {
        this.singerNo = singer_No;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
