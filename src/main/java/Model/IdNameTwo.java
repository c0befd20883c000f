/*
 * Holds an integer id with two strings, name and name1, in public fields with accessors; it
 * mirrors IdName with one extra string.
 */
package Model;

public class IdNameTwo {
    public int id;
    public String name;
    public String name1;

    /**
     * Starts with id -1 and both strings empty rather than null, so callers can read either name
     * without a null check until a setter stores null.
     */
    public IdNameTwo() {
        id = -1;
        name = "";
        name1 = "";
    }

    public IdNameTwo(int id, String name, String name1) {
        this.id = id;
        this.name = name;
        this.name1 = name1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName1() {
        return name1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    @Override
    public String toString() {
        return "IdNameTwo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", name1='" + name1 + '\'' +
                '}';
    }
}
