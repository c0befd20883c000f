/*
 * Holds the current singer search in static fields: a type, the search text and a begin and end
 * range. isClearedSinger tests only the type and text, while clean and cleanSinger each reset all
 * four.
 */
package Model;

public class SearchSinger {
    public static int type = -1;
    public static String searchAll = "";
    public static int beg;
    /**
     * Stays 0 until a reset sets it to -1.
     */
    public static int end;

    public static int getBeg() {
        return beg;
    }

    public static int getEnd() {
        return end;
    }

    public static String getSearchAll() {
        return searchAll;
    }

    public static int getType() {
        return type;
    }

    public static void setBeg(int beg) {
        SearchSinger.beg = beg;
    }

    public static void setEnd(int end) {
        SearchSinger.end = end;
    }

    public static void setSearchAll(String searchAll) {
            // Stores text trimmed, so isClearedSinger treats input of only spaces as cleared.
            SearchSinger.searchAll = searchAll.trim();
    }

    public static void setType(int type) {
        SearchSinger.type = type;
    }

    public static boolean isClearedSinger(){
        if (!searchAll.equals("")) return false;

        return type == -1;
    }

    public static void clean(){
        // Type -1 and empty text are exactly the values isClearedSinger checks for.
        type = -1;
        searchAll = "";
        beg = 0;
        end = -1;
    }

    public static void cleanSinger(){
        type = -1;
        searchAll = "";
        beg = 0;
        end = -1;
    }
}
