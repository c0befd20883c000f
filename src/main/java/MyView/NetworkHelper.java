/*
 * Groups static helpers that build strings and OkHttp requests, log through MyLog and fill
 * TreeMaps with request parameters. The class is abstract and has no fields, so each method
 * depends only on its arguments. Several helpers append to the StringBuilder they receive, which
 * builds text step by step but leaves earlier text in a reused builder. The request helpers only
 * create Call objects; executing them and passing the Response to parseResponseJson is left to the
 * caller.
 */
package MyView;

import Model.IdName;

import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.UrlBuilderUtils;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class NetworkHelper {

    /**
     * Uses the StringBuilder(String) constructor, so a null startStr throws NullPointerException
     * while a null appendStr is appended as the text null. concatThree, concatInt,
     * builderWithIntAndString, builderWithFields, builderWithThree and concatUri start the same
     * way.
     */
    public static String appendTwo(final String startStr, final String appendStr) {
        String result = new StringBuilder(startStr).append(appendStr).toString();
        return result;
    }

    public static String concatThree(final String startStr, final String midStr, final String endStr) {
        String result = new StringBuilder(startStr).append(midStr).append(endStr).toString();
        return result;
    }

    public static String concatInt(final String startStr, final int intIn) {
        String result = new StringBuilder(startStr).append(intIn).toString();
        return result;
    }
    /**
     * Starts from an empty builder and appends to it, so a null strIn becomes the text null
     * instead of throwing, unlike appendTwo.
     */
    public static StringBuilder newBuilderWith(final String strIn) {
        StringBuilder builder = new StringBuilder().append(strIn);
        return builder;
    }
    public static StringBuilder newBuilderWithTwo(final String strIn, final String strEnd) {
        StringBuilder builder = new StringBuilder().append(strIn).append(strEnd);
        return builder;
    }
    public static StringBuilder builderWithIntAndString(final String strIn, final int intIn, final String strEnd) {
        StringBuilder builder = new StringBuilder(strIn).append(intIn).append(strEnd);
        return builder;
    }
    /**
     * Example: ("a", 1, "-", 2, "z") returns a builder holding a1-2z.
     */
    public static StringBuilder builderWithFields(final String strIn, final int intIn1, final String strMid, final int intIn2, final String strEnd) {
        StringBuilder builder = new StringBuilder(strIn).append(intIn1).append(strMid).append(intIn2).append(strEnd);
        return builder;
    }
    public static StringBuilder builderWithThree(final String strIn, final String strMid, final String strEnd) {
        StringBuilder builder = new StringBuilder(strIn).append(strMid).append(strEnd);
        return builder;
    }
    public static String plusStrings(final String strIn1, final String strIn2){
        return strIn1 + strIn2;
    }
    /**
     * TreeMap orders its keys naturally, so a null key throws NullPointerException. The raw return
     * type lets callers put further entries without compile-time type checks.
     */
    public static TreeMap singleEntryMap(final String key, final String value) {
        TreeMap postMap = new TreeMap<String, String>();
        postMap.put(key, value);
        return postMap;
    }
    /**
     * Builds a POST from the builder's current text and returns a Call that has not run yet; the
     * caller must still execute or enqueue it.
     */
    public static Call postRequestCall(final StringBuilder strBuilder, Request.Builder builder, OkHttpClient client)
    {
        return client.newCall(builder.post(UrlBuilderUtils.StringToRequestBody(strBuilder.toString())).build());
    }
    /**
     * header replaces any existing value under that name instead of adding a second one.
     */
    public static Call headerRequestCall(final Request.Builder requestBuilder, final String name, OkHttpClient client) {
        return client.newCall(requestBuilder.header(name, NetworkRequestUtils.getDeviceID()).build());
    }
    /**
     * Logs url and postData joined, then returns a new OkHttpClient on every call rather than a
     * shared one.
     */
    public static OkHttpClient logAndCreateClient(final String url, final String postData, final String tag)
    {
        MyLog.d(tag, appendTwo(url, postData));
        return new OkHttpClient();
    }
    public static Request.Builder newRequestBuilder(final String url) {return new Request.Builder().url(url);}
    /**
     * body().string() consumes the response body, so it cannot be read again afterwards. The text
     * goes to NetworkRequestUtils.isSucceed with tag, and an IOException from reading propagates
     * to the caller.
     */
    public static JSONObject parseResponseJson(final Response response, final String tag) throws IOException {return NetworkRequestUtils.isSucceed(tag, response.body().string());}
    public static String plusThree(final String strIn1, final String strIn2, final String strIn3){
        return strIn1 + strIn2 + strIn3;
    }
    public static void doNothingElse() {}
    /**
     * Example: a builder holding n= with value 5 and suffix ; stores n=5; under key, and the
     * builder keeps that text.
     */
    public static void appendAndPut(final StringBuilder builder, final int value, final String suffix, final TreeMap map, final String key){
        builder.append(value);
        builder.append(suffix);
        map.put(key, builder.toString());
    }
    public static void appendExceptionAndLog(final Exception exception, final StringBuilder builder, final String tag){
        MyLog.e(tag, builder.append(exception.getMessage()).toString());
    }
    /**
     * Builds the form on each call and stores the field at index, which must be below the number
     * of fields added or the lookup throws. The return value is just oldValue plus increment (3
     * and 2 give 5), whatever was stored.
     */
    public static int putFormValue(final FormBody.Builder builder, final int index, final TreeMap map, final String key, final int oldValue, final int increment){
        map.put(key, builder.build().value(index));
        return oldValue + increment;
    }
    public static void logWithIndex(final String base, final int index, final String tag){
        MyLog.d(tag, appendTwo(base, String.valueOf(index)));
    }
    public static String appendName(final IdName idName, final StringBuilder builder){
        return builder.append(idName.getName()).toString();
    }
    /**
     * a is in radians: sinScaled(Math.PI / 2, 3, 1) gives 1 * 3 + 1 = 4.
     */
    public static double sinScaled(final double a, final double b, final double c) {
        return Math.sin(a) * b + c;
    }
    public static String appendLongAndString(final StringBuilder builder, final long value, final String str){
        return builder.append(value).append(str).toString();
    }

    /**
     * Each call adds one more decoration, and RecyclerView applies every decoration added to it,
     * so repeated calls on one view pile them up.
     */
    public static void addGridDecoration(final int spanCount, final int spacing, final boolean fromEdge, final RecyclerView view){
        view.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, fromEdge));
    }
    public static void logBuilder(final StringBuilder builder, int value, final String tag){{
        MyLog.d(tag, builder.append(value).toString());
    }}
    /**
     * Returns normally for null and throws ClassCastException for any other object.
     */
    public static void requireNull(final Object obj){
        if (obj != null){throw new ClassCastException();}
    }
    public static void doNothing() {}
    /**
     * Drops value characters from the front and trimIt characters from the end: ("abcdef", 2, 1)
     * gives bcd. If value exceeds the length minus trimIt, substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringTrim(String str, int trimIt, int value) {
        return str.substring(value, str.length() - trimIt);
    }
    public static String concatUri(String str, Uri uri) {
        return new StringBuilder(str).append(uri).toString();
    }
}
