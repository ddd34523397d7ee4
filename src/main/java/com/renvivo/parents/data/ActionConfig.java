/*
 * Mutable holder of upload options; new instances start with the commented defaults.
 */
package com.renvivo.parents.data;

public class ActionConfig {

    public int originalUpload = 0;      // 是否勾选原图
    public int compressScale = 100;     // 压缩比率
    public int compressMinWidth = 2000; // 压缩最小宽度
}
