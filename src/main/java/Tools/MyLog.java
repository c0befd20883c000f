/*
 * Logging stubs whose three methods take a tag and message and discard both.
 */
package Tools;

public class MyLog {
    public static void d(String TAG,String Message){
    }
    public static void e(String TAG,String Message){
    }
    public static void i(String TAG,String Message){
    }
}
