package com.renvivo.parents.data;

public class GifInfoSaveModel {

    public float X;     //x坐标
    public float Y;     //y坐标
    public float scale; //缩放指数
    public String path; //gif, 压缩文件存放路径
    public int frame;   //共几帧
    public int duration;    //播放一遍共需时长
    public int process; //已经添加了多少Bitmap
}
