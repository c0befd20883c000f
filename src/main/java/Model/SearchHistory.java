/*
 * Holds one saved search entry: an id, an integer type and the searched text, with accessors and a
 * toString for logging.
 */
package Model;

public class SearchHistory {
    public int id;
    public int type;
    public String name;

    /**
     * Starts with id and type at -1 and an empty name.
     */
    public SearchHistory() {
        id = -1;
        type = -1;
        name = "";
    }

    public SearchHistory(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SearchHistory{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                '}';
    }
}
