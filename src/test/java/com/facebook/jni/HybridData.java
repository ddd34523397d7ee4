package com.facebook.jni;

/** Test stand-in: fbjni (react-android's optional dependency, not served here) holds a native object's pointer here; on the JVM the native maps keep none. */
public class HybridData {
}
