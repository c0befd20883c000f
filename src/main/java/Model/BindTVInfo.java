/*
 * Holds a TV binding record of cuid, ip, code and a bound flag. It can be filled field by field,
 * all at once through the four-argument constructor, or copied from another instance with
 * setBindTVInfo.
 */
package Model;

public class BindTVInfo {
    public String cuid = null;

    public String ip = null;
    public String code;

    public boolean isBind = false;
    /**
     * Leaves cuid, ip and code null and isBind false.
     */
    public BindTVInfo() {
    }

    public BindTVInfo(String cuid, String ip, String code, boolean isBind) {
        this.cuid = cuid;
        this.ip = ip;
        this.code = code;
        this.isBind = isBind;
    }

    public String getCode() {
        return code;
    }

    public String getCuid() {
        return cuid;
    }

    public String getIp() {
        return ip;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * Copies the four values one by one, so this object stays a separate instance and later
     * reassigning a field on either object leaves the other alone. A null argument throws
     * NullPointerException.
     */
    public void setBindTVInfo(BindTVInfo bindTVInfo){
        this.cuid = bindTVInfo.cuid;
        this.ip =bindTVInfo.ip;
        this.code = bindTVInfo.code;
        this.isBind = bindTVInfo.isBind;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "BindTVInfo{" +
                "cuid='" + cuid + '\'' +
                ", ip='" + ip + '\'' +
                ", code='" + code + '\'' +
                ", isBind=" + isBind +
                '}';
    }
}
