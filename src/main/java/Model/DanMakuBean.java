/*
 * Holds one danmaku style entry: an int id, an int color and two picture strings. It is filled
 * through the full constructor, or field by field after the empty one.
 */
package Model;

public class DanMakuBean {
    public int id ;
    public int color;
    public String pic;
    public String bgPic;

    public DanMakuBean(int id, int color, String pic, String bgPic) {
        this.id = id;
        this.color = color;
        this.pic = pic;
        this.bgPic = bgPic;
    }

    @Override
    public String toString() {
        return "DanMakuBean{" +
                "id=" + id +
                ", color=" + color +
                ", pic='" + pic + '\'' +
                ", bgPic='" + bgPic + '\'' +
                '}';
    }

    /**
     * Leaves id and color at 0 and both picture strings null until set.
     */
    public DanMakuBean() {
    }

    public String getBgPic() {
        return bgPic;
    }

    public int getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
