/*
 * libVideoPlayerNew: the native half of UP_SplashActivity.stringFromJNI(). It gives the config
 * server's base URL, read from the Java system property "videoplayer.baseUrl" (set by the tests
 * and the start command), or from the environment variable VIDEOPLAYER_BASE_URL.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_Prireno_VideoPlayerNew_UP_1Activity_UP_1SplashActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "videoplayer.baseUrl"));
    if (value != NULL) {
        return value;
    }
    const char *fromEnv = getenv("VIDEOPLAYER_BASE_URL");
    return (*env)->NewStringUTF(env, fromEnv != NULL ? fromEnv : "");
}
