/*
 * Describes a singer type by number and default name, with a map of further names keyed by string.
 * The getters and setters use underscore names while the fields are camel case.
 * getSinger_type_name returns the raw map as HashMap<String,String>, and setSinger_type_name
 * replaces the map reference instead of copying entries.
 */
package Model;

import java.util.HashMap;

public class SingerType {
    public  int singerTypeNo;
    public  String defaultName;
    public  HashMap singerTypeName = new HashMap();
    public  String  getDefault_name() {
        return defaultName;
    }

    public  HashMap<String,String> getSinger_type_name() {
        return singerTypeName;
    }

    public  int getSinger_type_no() {
        return singerTypeNo;
    }

    public  void setDefault_name(String default_name) {
        this.defaultName = default_name;
    }

    public  void setSinger_type_name(HashMap<String,String>  singer_type_name) {
        this.singerTypeName = singer_type_name;
    }

    public  void setSinger_type_no(int singer_type_no) {
        this.singerTypeNo = singer_type_no;
    }

    @Override
    public String toString() {
        return "SingerType{" +
                "singer_type_no=" + singerTypeNo +
                ", default_name='" + defaultName + '\'' +
                ", singer_type_name=" + singerTypeName +
                '}';
    }
}
