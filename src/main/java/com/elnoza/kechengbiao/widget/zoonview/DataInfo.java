/*
 * Pairs a file path with a media type code; both are set once in the constructor and only read
 * afterwards.
 */
package com.elnoza.kechengbiao.widget.zoonview;

/**
 * 预览项
 */
public class DataInfo {
    /**
     * 文件路径
     */
    private String path;
    /**
     * 类型 0 图片 1 视频 2 音频
     */
    private int type;

    public DataInfo(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
