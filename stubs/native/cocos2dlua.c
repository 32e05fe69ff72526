/*
 * Stand-in for the game's native library (the C++/Lua side, libcocos2dlua): it implements only
 * the game-account check that GameUserLoginOperation asks for. A non-empty username and password
 * answer {"loginResultCode":0,"sid":"sid_<username's UTF-8 bytes in hex>"}; anything else an
 * empty string.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jsize text_length(JNIEnv *env, jstring text) {
	return text == NULL ? 0 : (*env)->GetStringUTFLength(env, text);
}

JNIEXPORT jstring JNICALL
Java_org_cocos2dx_ucsdk_JniCallback_nativeGameUserLoginCallback(JNIEnv *env, jclass cls,
		jstring username, jstring password) {
	jsize length = text_length(env, username);
	if (length == 0 || text_length(env, password) == 0) {
		return (*env)->NewStringUTF(env, "");
	}
	const char *name = (*env)->GetStringUTFChars(env, username, NULL);
	char answer[64 + 2 * length];
	int at = sprintf(answer, "{\"loginResultCode\":0,\"sid\":\"sid_");
	for (jsize i = 0; i < length; i++) {
		at += sprintf(answer + at, "%02x", (unsigned char) name[i]);
	}
	strcpy(answer + at, "\"}");
	(*env)->ReleaseStringUTFChars(env, username, name);
	return (*env)->NewStringUTF(env, answer);
}
