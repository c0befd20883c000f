/*
 * Lazily created singleton that exposes the native methods of the Karaoke library.
 */
package com.example.karaokeonline;

public class KaraokeJni {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile KaraokeJni instance = null;

    static {
        // The library is loaded when the class initialises, before any native method can be
        // called.
        System.loadLibrary("Karaoke");
    }

    public static KaraokeJni getInstance() {
        if (instance == null) {
            synchronized (KaraokeJni.class) {
                if (instance == null) {
                    instance = new KaraokeJni();
                }
            }
        }
        return instance;
    }

    public native int text(String s);

    public native String getDeviceKey();

    public native String getDeviceID();

    public native String getMac();

}
