// Stand-in for the ADSuyi ad SDK (not served): a load error (code and message).
package cn.zalretro.adsuyi.ad.error;

public class ADSuyiError {
    public static final int NO_FILL = -2;
    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error=" + error + "}";
    }
}
