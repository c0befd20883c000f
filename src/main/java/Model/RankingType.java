/*
 * Describes one ranking category: id, numeric type, picture URL and a map of display names keyed
 * by language short name. getTypeNameFromRankType picks the name for the app's current language.
 */
package Model;

import Tools.LanguageUtils;

import java.util.HashMap;
import java.util.Map;

public class RankingType {
    public int id;
    public int type;
    /**
     * Raw Map; getName exposes it as String to String, keyed by language short name.
     */
    public Map name;
    public String pic_url;

    /**
     * Starts with id -1 and an empty name map, so a lookup by language finds no entry rather than
     * failing.
     */
    public RankingType() {
        this.id = -1;
        this.type = 0;
        this.name = new HashMap<String, String>();
        this.pic_url = "";
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(Map<String, String> name) {
        this.name = name;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Walks LanguageUtils.languageList for the entry whose name equals the current language short
     * name and returns the map value for that key; returns "" when the current language is not in
     * the list, and null when it is but the map has no entry for it.
     */
    public static String getTypeNameFromRankType( RankingType rankingType) {
        for (int i = 0; i < LanguageUtils.languageList.size(); i++) {
            String languageSname  = LanguageUtils.languageList.get(i).getName();
            if( LanguageUtils.getCurLanguageSname().equals( languageSname ) ) {
                return (String)rankingType.getName().get( languageSname );
            }
        }

        return "";
    }

    @Override
    public String toString() {
        return "RankingType{" +
                "id=" + id +
                ", type=" + type +
                ", name=" + name +
                ", pic_url='" + pic_url + '\'' +
                '}';
    }
}
