/*
 * Holds a sticker's scale, start and end time, GIF path and duration, and its view.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.view.CoreStickerView;

public class CoreStickerModel {
    public float scale;
    public float startTime, endTime;
    public String gifPath;
    public int gifDuration;//gif图总时间
    public CoreStickerView coreStickerView;//图层索引
}
