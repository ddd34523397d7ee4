// Stand-in for the Alibaba NUI speech SDK's recognition result (JSON texts).
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
    public String allResponse;
}
