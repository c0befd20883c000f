/*
 * Pairs a code with an alias. SongsFilter matches entries by languageCode: against "KARAOKE" to
 * pick the song type, and against the current language short name to pick the song language. Its
 * fallback in both cases is a new "ALL"/"ALL" entry.
 */
package Model;

public class SongLanguage {

    public String languageCode;
    public String languageAlias;

    @Override
    public String toString() {
        return "SongLanguage{" +
                "language_code='" + languageCode + '\'' +
                ", language_alias='" + languageAlias + '\'' +
                '}';
    }


    public String getLanguage_alias() {
        return languageAlias;
    }

    public String getLanguage_code() {
        return languageCode;
    }

    public void setLanguage_alias(String language_alias) {
        this.languageAlias = language_alias;
    }

    public void setLanguage_code(String language_code) {
        this.languageCode = language_code;
    }
    public  SongLanguage(String language_code, String language_alias)
    {
        this.languageCode = language_code;
        this.languageAlias =  language_alias;

    }
}
