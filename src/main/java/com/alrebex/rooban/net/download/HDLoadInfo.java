package com.alrebex.rooban.net.download;

/**
 * 一个下载任务的总大小与已完成的字节数。
 */
public class HDLoadInfo {
    public int fileSize;
    private int complete;
    private String url;

    public HDLoadInfo(int fileSize, int complete, String url) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.url = url;
    }

    public int getComplete() {
        return complete;
    }
}
