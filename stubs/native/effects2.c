/*
 * Stand-in for the native effects renderer (libeffects2).
 *
 * The real library is a renderer written in C that is not part of this project. ImageEffects
 * loads it with System.loadLibrary("effects2") before any effect is used; no code path of the
 * project calls one of its native methods, so this stand-in only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
  (void) vm;
  (void) reserved;
  return JNI_VERSION_1_6;
}
