/*
 * Stand-in for the app's missing native library "native-lib" (EncryptionUtil loads it). The real
 * one holds the map services' API keys and an app-signature check; neither can be had here. The
 * keys it hands on are placeholders that only the stand-in server takes, and the signature check
 * always answers "not the signed app".
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_syratro_syratro_util_EncryptionUtil_mapBoxKey(JNIEnv *env, jclass type, jobject context) {
    return (*env)->NewStringUTF(env, "stand-in-mapbox-key");
}

JNIEXPORT jstring JNICALL
Java_com_syratro_syratro_util_EncryptionUtil_googleMapKey(JNIEnv *env, jclass type, jobject context) {
    return (*env)->NewStringUTF(env, "stand-in-google-key");
}

JNIEXPORT jboolean JNICALL
Java_com_syratro_syratro_util_EncryptionUtil_checkSignature(JNIEnv *env, jclass type, jobject context) {
    return JNI_FALSE;
}
