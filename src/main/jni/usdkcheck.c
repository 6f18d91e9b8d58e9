/*
 * libusdkcheck: NApkSignUtil.getSign(Context) returns the first signing certificate of the
 * context's package as Signature.toCharsString gives it, or "" when there is none.
 */
#include <jni.h>

#define GET_SIGNATURES 0x40

JNIEXPORT jstring JNICALL
Java_com_ky_com_usdk_tool_NApkSignUtil_getSign(JNIEnv *env, jclass clazz, jobject context)
{
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getPackageManager = (*env)->GetMethodID(env, contextClass, "getPackageManager",
            "()Landroid/content/pm/PackageManager;");
    jmethodID getPackageName = (*env)->GetMethodID(env, contextClass, "getPackageName",
            "()Ljava/lang/String;");
    jobject packageManager = (*env)->CallObjectMethod(env, context, getPackageManager);
    jobject packageName = (*env)->CallObjectMethod(env, context, getPackageName);

    jclass pmClass = (*env)->GetObjectClass(env, packageManager);
    jmethodID getPackageInfo = (*env)->GetMethodID(env, pmClass, "getPackageInfo",
            "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;");
    jobject packageInfo = (*env)->CallObjectMethod(env, packageManager, getPackageInfo,
            packageName, GET_SIGNATURES);
    if ((*env)->ExceptionCheck(env) || packageInfo == NULL) {
        (*env)->ExceptionClear(env);
        return (*env)->NewStringUTF(env, "");
    }

    jclass infoClass = (*env)->GetObjectClass(env, packageInfo);
    jfieldID signaturesField = (*env)->GetFieldID(env, infoClass, "signatures",
            "[Landroid/content/pm/Signature;");
    jobjectArray signatures = (*env)->GetObjectField(env, packageInfo, signaturesField);
    if (signatures == NULL || (*env)->GetArrayLength(env, signatures) == 0) {
        return (*env)->NewStringUTF(env, "");
    }

    jobject signature = (*env)->GetObjectArrayElement(env, signatures, 0);
    jclass signatureClass = (*env)->GetObjectClass(env, signature);
    jmethodID toCharsString = (*env)->GetMethodID(env, signatureClass, "toCharsString",
            "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, signature, toCharsString);
}
