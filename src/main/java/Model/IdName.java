/*
 * Holds a pairing of an integer id with a display name in public fields, with getters, setters and
 * a readable toString for logging.
 */
package Model;

public class IdName {
    public int id;
    public String name;

    /**
     * The no-argument form starts with id -1 and an empty name rather than null.
     */
    public IdName() {
        id = -1;
        name = "";
    }

    public IdName(int id, String name) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "IdName{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
    }
}
