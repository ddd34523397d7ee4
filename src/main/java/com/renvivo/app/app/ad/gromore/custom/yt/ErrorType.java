/*
 * Defines integer error codes for failures reported to the mediation SDK, each a consecutive
 * offset from one base, e.g. the timeout code is 393217.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

public class ErrorType {
    public static final int ERROR_CODE_BASE = 393216;
    public static final int ERROR_CODE_LOAD_TIME_OUT = ERROR_CODE_BASE + 1;
    public static final int ERROR_CODE_LOAD_FAIL = ERROR_CODE_BASE + 2;
    public static final int ERROR_CODE_NO_CONTEXT = ERROR_CODE_BASE + 3;
    public static final int ERROR_CODE_AD_NULL = ERROR_CODE_BASE + 4;
    public static final int ERROR_CODE_NO_PARAMS = ERROR_CODE_BASE + 5;
}
