/*
 * Keeps the list of available search filters and the user's current choice in static fields; each
 * SearchFilter instance pairs a value with display names keyed by language short name. Callers
 * install the list, toggle a selection by index, then read the selected value or a filter's label
 * in the current language.
 */
package Model;

import Tools.LanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SearchFilter {
    public static ArrayList<SearchFilter> filters = new ArrayList<SearchFilter>();
    public HashMap nameHashMap;
    public String value;

    /**
     * -1 means no filter is selected.
     */
    public static int selectedFilterIndex = -1;
    public static ArrayList selectedKeywordArrayList = new ArrayList<>();

    public static ArrayList<Integer> filterIndexList = new ArrayList<Integer>();


    public HashMap<String, String> getNameHashMap() {
        return nameHashMap;
    }

    public String getValue() {
        return value;
    }

    public void setNameHashMap(HashMap<String, String> name) {
        this.nameHashMap = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SearchFilter() {
        nameHashMap = new HashMap<String, String>();
        value= "";
    }


    public static void setSearchFilters( JSONArray jsonArray ) {
        filters = filters;
    }

    public static void setSearchFilters( ArrayList<SearchFilter> filters ) {
        SearchFilter.filters = filters;
    }

    public static ArrayList<SearchFilter> getSearchFilters() {
        return filters;
    }

    public static int getSelectedFilterIndex() {
        return selectedFilterIndex;
    }

    public static String getSelectedFilterValue(){
        // Returns "" when nothing is selected or when the index lies past the end of a list
        // installed after the selection was made.
        if (selectedFilterIndex >= 0 && filters.size() > selectedFilterIndex) {
            return filters.get(selectedFilterIndex).getValue();
        }
        return "";
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedKeywordArrayList;
    }

    public static void setSelectedFilterIndex(int selectedFilterIndex) {
        // Selecting the index that is already chosen clears it: with 2 selected, passing 2 sets
        // -1, while passing 3 sets 3.
        SearchFilter.selectedFilterIndex = SearchFilter.selectedFilterIndex == selectedFilterIndex ? - 1 : selectedFilterIndex;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        SearchFilter.selectedKeywordArrayList = selectedkeywordArrayList;
    }


    /**
     * Returns the label for the current language, "" when index is at or beyond the list size, and
     * null when that filter has no name for the language.
     */
    public static String getFilterText(int index) {
        if (filters != null) {
            if (filters.size() > index) {
                return (String) filters.get(index).getNameHashMap().get(LanguageUtils.getCurLanguageSname());
            }
        }

        return "";
    }


}
