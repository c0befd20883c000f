/*
 * Holds one version record: a url, content text, a version string, and two ints, force and type,
 * all public and also reachable through getters and setters. The only constructor takes all five
 * values, so there is no no-argument constructor.
 */
package Model;

public class VersionBean {
    public String url;
    public String content;
    public String version;
    public int force;
    public int type;

    /**
     * type is an int but is printed inside single quotes like the string fields.
     */
    @Override
    public String toString() {
        return "VersionBean{" +
                "url='" + url + '\'' +
                ", content='" + content + '\'' +
                ", version='" + version + '\'' +
                ", force=" + force +
                ", type='" + type + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public int getForce() {
        return force;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public  VersionBean(String url,String content,String version,int force,int type)
    {
        this.url = url;
        this.content = content;
        this.version = version;
        this.force = force;
        this.type = type;

    }

}
