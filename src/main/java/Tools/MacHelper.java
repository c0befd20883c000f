/*
 * Obtains a device MAC address as text by trying several sources in turn. getMac(Context) asks
 * getMacAddress for the interface bound to the first non-loopback IPv4 address, then
 * getMachineHardwareAddress for the first interface reporting any hardware address, and finally
 * getLocalMacAddressFromBusybox, which parses busybox ifconfig output. getMac() wraps that chain
 * and normalizes the result to lowercase hex with colons and spaces removed. The remaining helpers
 * read the address from sysfs files or WifiManager instead.
 */
package Tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.example.karaokeonline.MyApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MacHelper {

    /**
     * Reads ifconfig output line by line until the first line mentioning wlan0; if no such line
     * appears, the loop ends on null and the fixed network-error string is returned. The lines
     * gathered before wlan0 are returned only when running or reading the command throws.
     */
    public static String getLocalMacAddressFromBusybox() {
        String result = "";
        String line;
        try {
            Process p = Runtime.getRuntime().exec("busybox ifconfig");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);

            while (true) {
                line = input.readLine();
                // stop at the wlan0 line, which is then parsed below
                if (line == null || line.contains("wlan0")) {
                    break;
                }
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            line = result;
        }
        if (line == null) {
            return "网络异常";
        }
        MyLog.d("MacHelper","result:"+line);
        if(line.length()>0){
            if(line.contains("HWaddr")){
                // The cut position passed to MyView.NetworkHelper.substringTrim is just past the
                // six characters of "HWaddr".
                line = MyView.NetworkHelper.substringTrim(line, 1, line.indexOf("HWaddr")+6);
            }
        }
        return line;
    }

    /**
     * Example: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff"; a null or empty result from
     * getMac(Context) is returned unchanged.
     */
    public static String getMac(){
        String macSerial = null;
        String mac =getMac(MyApplication.getInstance());
        if(!TextUtils.isEmpty(mac)){
            macSerial = mac.replace(":", "");
            macSerial = macSerial.toLowerCase();
            macSerial = macSerial.replace(" ", "");
        }else{
            macSerial = mac;
        }
        return macSerial;
    }

    /**
     * 获取设备的mac
     */
    public static String getMac(Context context) {
        String strMac  = "";
        MyLog.e("=====", "7.0以上");

        // The context argument is not read; each source that yields a non-empty value is called
        // once to test it and again to store it.
        if(!TextUtils.isEmpty(getMacAddress())){
            strMac = getMacAddress();
            MyLog.e("=====", "7.0以上1 strMac = " + strMac);
        }else if(!TextUtils.isEmpty(getMachineHardwareAddress())){
            strMac = getMachineHardwareAddress();
            MyLog.e("=====", "7.0以上2 strMac = " + strMac);
        }else{
            strMac = getLocalMacAddressFromBusybox();
            MyLog.e("=====", "7.0以上3 strMac = " + strMac);
        }

        return strMac;
    }

    /**
     * 根据IP地址获取MAC地址
     */
    public static String getMacAddress() {
        String strMacAddr = null;
        try {
            //获取本地IP对象
            InetAddress ip = null;

            Enumeration<NetworkInterface> en;
            boolean hasGetIp = false;
            try {
                en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();
                    Enumeration<InetAddress> inet = nif.getInetAddresses();
                    while (inet.hasMoreElements()) {
                        ip = inet.nextElement();
                        // An address whose text contains no colon is IPv4, since IPv6 text always
                        // has colons; non-matching addresses reset ip to null so it stays null
                        // when none qualifies.
                        if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
                            hasGetIp = true;
                            break;
                        }else {
                            ip = null;
                        }
                    }

                    if (hasGetIp) {
                        break;
                    }

                }
            } catch (SocketException e) {
                e.printStackTrace();
            }


            //获得网络接口对象
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            //获取MAC地址
            byte[] mac = network.getHardwareAddress();
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i<mac.length; i++){
                if(i!=0){
                    sb.append(':');
                }
                //将十六进制byte转化为字符串
                String s = Integer.toHexString(mac[i] & 0xFF);
                sb.append(s.length()==1?0+s:s);
            }
            //转化为大写
            strMacAddr = sb.toString().toUpperCase();
        } catch (Exception e) {

        }
        return strMacAddr;
    }

    /**
     * Takes the first line printed by cat for the wlan0 address file, trimmed; when that is empty
     * it reads the eth0 address file instead, uppercases it and keeps the first 17 characters, the
     * length of six hex pairs with five colons. If the eth0 read or cut fails, the empty string is
     * returned.
     */
    public static String getMacAddress(Context context) {
        String strMac = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            while (null != line) {
                line = input.readLine();
                if (line != null) {
                    strMac = line.trim();// 去空格
                    break;
                }
            }
        } catch (Exception e) {
            MyLog.e("----->NetInfoManager", "getMacAddress:" + e.toString());
        }

        if (strMac == null || "".equals(strMac)) {
            try {
                Reader reader = new FileReader("/sys/class/net/eth0/address");
                StringBuilder content = new StringBuilder();
                char[] buffer = new char[4096];
                int read;
                while ((read = reader.read(buffer)) >= 0) {
                    content.append(buffer, 0, read);
                }
                reader.close();
                return content.toString().toUpperCase().substring(0, 17);
            } catch (Exception ex){
                ex.printStackTrace();
                MyLog.e("----->NetInfoManager", "getMacAddress:" + ex.toString());
            }
        }

        return strMac;
    }

    /**
     * Formats each byte as two uppercase hex digits plus a colon, then drops the last colon:
     * {0x0A, (byte)0xFF} gives "0A:FF". Null or empty input returns null.
     */
    public static String toHexString(byte[] arr){
        if(arr == null || arr.length == 0){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(byte str : arr){
            sb.append(String.format("%02X:", str));
        }
        if(sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Returns whatever WifiInfo.getMacAddress reports for the current connection.
     */
    public static String getLocalMacAddressFromWifiInfo(Context context){
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wifi.getConnectionInfo();
        String mac = winfo.getMacAddress();
        return mac;
    }

    /**
     * Walks interfaces in enumeration order and returns the first whose hardware address is
     * non-null and non-empty, formatted by toHexString; interfaces that throw are passed over, and
     * null is returned when none qualify or the list cannot be obtained.
     */
    public static String getMachineHardwareAddress() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        String hardWareAddress = null;
        NetworkInterface iF = null;
        if (interfaces == null) {
            return null;
        }
        while (interfaces.hasMoreElements()) {
            iF = interfaces.nextElement();
            try {
                hardWareAddress = toHexString(iF.getHardwareAddress());
                if(hardWareAddress == null)
                    continue;
                break;
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return hardWareAddress;
    }

}
