/*
 * Builds request URLs and bodies for the app's HTTP calls by merging common device parameters
 * (device id, app version, CUID, client type, random text, time in seconds) with caller-supplied
 * TreeMaps. Because the parameters sit in a TreeMap, the joined key=value&... strings always come
 * out sorted by key. signParams hashes the device key plus such a string with MD5. urlBuilder and
 * urlBuilderSbUpload add that sign to a JSON copy of the parameters and AES-encrypt it, while
 * urlBuilderLAN sends a plain signed query to a bound TV's IP on port 22001.
 */
package Tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlBuilderUtils
{
    /**
     * [0]: common params only, [1]: common params merged with the extra ones, [2]: the merged params as JSON
     */
    public static StringBuilder[] buildParams(TreeMap<String, String>... instructions)
    {

        // TreeMap orders keys by String order whatever the insertion order, so maps holding time
        // and client join as client=...&time=....
        TreeMap<String, String> tempMap = new TreeMap<>();


        String random = CommonTools.getRandomText();

        int time = CommonTools.getCurrentTimeS();



        tempMap.put("deviceid",NetworkRequestUtils.getDeviceID());
        tempMap.put("ver", VersionDatabaseHelper.getAppVersion());
        // TextUtils.isEmpty is true for null as well as "", so a missing CUID is sent as an empty
        // value.
        tempMap.put("mac", TextUtils.isEmpty(CommonTools.getCUID())?"":CommonTools.getCUID());
        tempMap.put("client", NetworkRequestUtils.PRODUCT_CLIENT_TYPE);
        tempMap.put("random",random);
        tempMap.put("time",""+time);
        StringBuilder[] returnStrs = new StringBuilder[3];

        returnStrs[0]=new StringBuilder();


        returnStrs[1]=new StringBuilder();

        // This loop runs before the extra maps are merged, so [0] holds only the six common keys.
        for(Map.Entry<String,String> entry : tempMap.entrySet())
        {

            returnStrs[0].append(entry.getKey()).append('=').append(entry.getValue()).append('&');



        }

        // A varargs call with no maps passes an empty array, so this check only matters when null
        // is passed explicitly.
        if (instructions!=null)
        {
            for (TreeMap<String,String> instruction:instructions)
            {

                // Later maps win on duplicate keys, and they can also replace a common key such as
                // time.
                tempMap.putAll(instruction);
            }
        }


        for(Map.Entry<String,String> entry : tempMap.entrySet())
        {

            returnStrs[1].append(entry.getKey()).append('=').append(entry.getValue()).append('&');


        }

        // Drops the trailing '&'; both maps always hold at least the six common keys, so neither
        // builder is empty here.
        returnStrs[0].setLength(returnStrs[0].length() - 1);
        returnStrs[1].setLength(returnStrs[1].length() - 1);


        Gson gson = new Gson();
        // Gson writes the merged TreeMap as a JSON object whose keys keep the sorted order.
        String json = gson.toJson(tempMap);

        returnStrs[2] = new StringBuilder(json);

        return returnStrs;
    }


    public static String urlBuilder(String url, TreeMap<String, String>... instructions)
    {
        // TextUtils.isEmpty already covers null; the method returns the literal text "params
        // error" instead of a URL rather than throwing.
        if (url == null||TextUtils.isEmpty(url))
            return "params error";

        TreeMap<String, String> tempMap = new TreeMap<>();


        String random = CommonTools.getRandomText();

        int time = CommonTools.getCurrentTimeS();



        tempMap.put("deviceid",NetworkRequestUtils.getDeviceID());
        tempMap.put("ver", VersionDatabaseHelper.getAppVersion());
        tempMap.put("mac", TextUtils.isEmpty(CommonTools.getCUID())?"":CommonTools.getCUID());
        tempMap.put("client", NetworkRequestUtils.PRODUCT_CLIENT_TYPE);
        tempMap.put("random",random);
        tempMap.put("time",""+time);


        if (instructions!=null)
        {
            for (TreeMap<String,String> instruction:instructions)
            {

                tempMap.putAll(instruction);
            }
        }

        StringBuilder[] returnStrs = new StringBuilder[3];

        returnStrs[0]=new StringBuilder();


        returnStrs[1]=new StringBuilder();
        String getStr;
        String viewStr;

        for(Map.Entry<String,String> entry : tempMap.entrySet())
        {
            getStr = entry.getKey();
            viewStr = entry.getValue();

            // [0] keeps raw values and is the string that gets signed; [1] differs only in
            // URL-encoding the keyword value.
            returnStrs[0].append(getStr).append('=').append(viewStr).append('&');

            // only the keyword value is URL-encoded in the request string
            if (getStr.equals("keyword"))
            {
                viewStr = CommonTools.getURLEncoderString(viewStr);
            }

            returnStrs[1].append(getStr).append('=').append(viewStr).append('&');
        }

        returnStrs[0].setLength(returnStrs[0].length() - 1);
        returnStrs[1].setLength(returnStrs[1].length() - 1);


        Gson gson = new Gson();
        String json = gson.toJson(tempMap);


        returnStrs[2] = new StringBuilder(json);


        // The sign is taken over [0], the string with keyword left unencoded.
        String signStr = signParams(returnStrs[0].toString());


        // This plain signed query is only the fallback: when encryption succeeds it is replaced
        // below by data=<ciphertext>.
        String paramsStr = returnStrs[1].toString() + "&sign=" + signStr;


        // The merged map's JSON is parsed back into a JsonObject so that sign can be added as one
        // more property.
        JsonObject jsonObject = new Gson().fromJson(returnStrs[2].toString(), JsonObject.class);


        jsonObject.addProperty("sign",signStr);



        MyLog.d("UrlBuilderUtils","jsonObject :" + jsonObject.toString());


        try
        {
            // If encryption throws, the stack trace is printed and the plain signed query built
            // above is sent instead.
            paramsStr = "data=" + AESTool.encrypt(jsonObject.toString());


        } catch (Exception e)
        {
            e.printStackTrace();
        }


        StringBuilder encodeStr = new StringBuilder();

        // Only '+' becomes %2B, so that query decoding does not read it as a space; every other
        // character passes through unchanged.
        for(char ch: paramsStr.toCharArray())
        {
            if (ch == '+')
            {
                encodeStr.append("%2B");
            }else
            {
                encodeStr.append(ch);
            }
        }

        // The host comes from a JVM system property, falling back to a fixed default; url is
        // appended with no separator, so the host's trailing slash is the only one between them.
        return System.getProperty("karaoke.apiHost", "https://api.service.example/") + url +"?" + encodeStr.toString();
    }

    public static String urlBuilderLAN(String url,TreeMap<String, String>... instructions)
    {
        String errorStr = "lan params error";

        // Unlike urlBuilder, the common parameters here are the bound TV's cuid and code plus
        // random and time, with no device id or version.
        if (TextUtils.isEmpty(url))
        {
            return errorStr;
        }

        StringBuilder sb = new StringBuilder();

        TreeMap<String, String> tempMap = new TreeMap<>();

        String random = CommonTools.getRandomText();
        int time = CommonTools.getCurrentTimeS();

        // bindTVInfo is read here with no null check, so it must be set before this method is
        // called.
        tempMap.put("cuid", CommonTools.bindTVInfo.getCuid());
        tempMap.put("code",CommonTools.bindTVInfo.getCode());
        tempMap.put("random",random);
        tempMap.put("time",""+time);


        if (instructions!=null)
        {
            for (TreeMap<String,String> instruction:instructions)
            {
                tempMap.putAll(instruction);
            }
        }

        String getStr;
        String viewStr;
        for(Map.Entry<String,String> entry : tempMap.entrySet())
        {
            getStr = entry.getKey();
            viewStr = entry.getValue();

            sb.append(getStr);
            sb.append('=');
            sb.append(viewStr);
            sb.append('&');
        }

        // At least four keys are always present, so trimming the last character removes only the
        // trailing '&'.
        sb.setLength(sb.length() - 1);

        String signStr = signParams(sb.toString());

        String paramsStr = sb.toString() + "&sign=" + signStr;


        // No encryption on this path: the signed plain query goes over http to port 22001 at the
        // TV's IP.
        return "http://" + CommonTools.bindTVInfo.getIp() + ":22001/" + url + "?" + paramsStr;

    }

    //自定义请求体
    public static RequestBody StringToRequestBody(String strMediaType)
    {
        // The argument is used as the body content despite its name; the media type is always
        // form-urlencoded.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), strMediaType);
    }

    // MD5 of the device key followed by the params
    public static String signParams(String params)
    {
        // The device key is prefixed with no separator, e.g. key K and params a=1&b=2 are hashed
        // as "Ka=1&b=2".
        String returnSign = CommonTools.stringToMD5(NetworkRequestUtils.getDeviceKey() + params);

        return returnSign;
    }

    public static StringBuilder[] urlBuilderSbUpload(String url,TreeMap<String, String>... instructions)
    {
        // sb[0] receives the host, path and '?', sb[1] the encrypted JSON; on an empty url both
        // come back empty rather than null.
        StringBuilder[] sb = new StringBuilder[2];

        sb[0] = new StringBuilder();
        sb[1] = new StringBuilder();


        if (url == null || TextUtils.isEmpty(url))
            return sb;


        StringBuilder[] paramsStrs = buildParams(instructions);

        // Here the sign covers [1], so it includes the caller's extra parameters as well as the
        // common ones.
        String signStr = signParams(paramsStrs[1].toString());
        paramsStrs[0].toString();

        JsonObject jsonObject = new Gson().fromJson(paramsStrs[2].toString(), JsonObject.class);

        jsonObject.addProperty("sign", signStr);

        String paramsStr = "";

        try
        {
            paramsStr = AESTool.encrypt(jsonObject.toString());

        } catch (Exception e)
        {
            // Unlike urlBuilder, an encryption failure here is rethrown unchecked instead of
            // falling back to plain parameters.
            throw new RuntimeException(e);
        }

        sb[0].append(System.getProperty("karaoke.apiHost", "https://api.service.example/")).append(url).append('?');
        sb[1].append(paramsStr);

        return sb;
    }
    public static String urlBuilderUpload(String url,TreeMap<String, String>... instructions)
    {

        if (url == null || TextUtils.isEmpty(url))
            return "params error";


        StringBuilder[] paramsStrs = buildParams(instructions);


        // The sign is computed over all merged parameters, but the query below carries only the
        // common ones ([0]) plus sign, so the extra parameters are not in this URL.
        String signStr = signParams(paramsStrs[1].toString());


        String paramsStr = paramsStrs[0].toString() + "&sign=" + signStr;


        return System.getProperty("karaoke.apiHost", "https://api.service.example/") + url + "?" + paramsStr;
    }


    public static RequestBody urlUploadGetBody(FormBody.Builder builder)
    {
        RequestBody body = null;

        // A null builder yields null, not an empty body.
        if (builder == null)return null;


        JSONObject jsonObject = new JSONObject();

        try
        {
            // builder.build() creates a fresh FormBody for the loop condition and for each lookup;
            // every form name becomes a JSON string property, and a repeated name keeps its last
            // value.
            for (int i = 0; i <  builder.build().size(); i++)
            {
                MyLog.d("UrlBuilderUtils","uploadYoutubeClick str == " + builder.build().name(i) + "," + builder.build().value(i));

                jsonObject.put(builder.build().name(i),builder.build().value(i));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }


        try
        {
            // The encrypted JSON text is sent as the body under a JSON media type, and an
            // encryption failure is rethrown unchecked.
            body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"),AESTool.encrypt(jsonObject.toString()));

        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        return body;

    }
}
