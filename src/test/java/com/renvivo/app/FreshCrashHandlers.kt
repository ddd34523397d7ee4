package com.renvivo.app

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener: each test starts with the JVM's own uncaught-exception handler, as a device's
 * process does. Every test creates the app again, and each creation puts its crash handlers (the older
 * code base's CrashHandler, Umeng's) in front of the one it finds; one JVM for all tests would chain them
 * into a loop that overflows the stack, or blocks, on the first uncaught exception.
 */
class FreshCrashHandlers : RunListener() {
    private val jvmDefault: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun testStarted(description: Description) = Thread.setDefaultUncaughtExceptionHandler(jvmDefault)
}
