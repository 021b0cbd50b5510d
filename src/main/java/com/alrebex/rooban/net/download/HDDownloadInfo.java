package com.alrebex.rooban.net.download;

/**
 * 一个下载线程负责的文件片段：[startPos, endPos]（含两端）以及已下载的字节数。
 */
public class HDDownloadInfo {
    private int threadId;
    private int startPos;
    private int endPos;
    private int compeleteSize;
    private String url;

    public HDDownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "HDDownloadInfo [threadId=" + threadId + ", startPos=" + startPos + ", endPos=" + endPos
                + ", compeleteSize=" + compeleteSize + ", url=" + url + "]";
    }
}
