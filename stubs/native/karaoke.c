/*
 * Stand-in for the native library "Karaoke" (libKaraoke.so) behind com.example.karaokeonline.KaraokeJni,
 * which can't be had. It answers from settings, Java system properties that runs and the API stand-in share:
 *   karaoke.deviceKey  the request-signing key   (default "karaoke-dev-key")
 *   karaoke.deviceId   the X-Device-Id header     (default "stub-device-0001")
 *   karaoke.mac        the device's MAC address   (default "02:00:00:00:00:01")
 */
#include <jni.h>
#include <string.h>

static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring def = (*env)->NewStringUTF(env, fallback);
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, key, def);
}

JNIEXPORT jstring JNICALL Java_com_example_karaokeonline_KaraokeJni_getDeviceKey(JNIEnv *env, jobject self) {
    return property(env, "karaoke.deviceKey", "karaoke-dev-key");
}

JNIEXPORT jstring JNICALL Java_com_example_karaokeonline_KaraokeJni_getDeviceID(JNIEnv *env, jobject self) {
    return property(env, "karaoke.deviceId", "stub-device-0001");
}

JNIEXPORT jstring JNICALL Java_com_example_karaokeonline_KaraokeJni_getMac(JNIEnv *env, jobject self) {
    return property(env, "karaoke.mac", "02:00:00:00:00:01");
}
