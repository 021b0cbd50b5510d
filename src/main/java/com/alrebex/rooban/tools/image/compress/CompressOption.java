package com.alrebex.rooban.tools.image.compress;

import android.graphics.Bitmap;

/**
 * API:压缩配置类
 * 通过方法的链式调用来配置压缩
 */
public class CompressOption {

    /**
     * Values for referType; see ImageCompress.computeMax.
     */
    public static final int REFER_MEMORY=1;
    public static final int REFER_SCREEN=2;
    public static final int REFER_TOTAL=3;

    // 采样大小的参考值，它能指定图片导入内存的基准，以此来缩放
    // REFER_MEMORY                 --参照内存
    // REFER_SCREEN                 --参照屏幕
    // REFER_TOTAL                  --同时参照内存 、屏幕 (取两者中较大的值)
    int referType=REFER_TOTAL;

    /**
     * OUT_ALL selects all three outputs; each other value selects exactly one.
     */
    public static final int OUT_BITMAP=1;
    public static final int OUT_BYTEARRAY=2;
    public static final int OUT_BASE64=3;
    public static final int OUT_ALL=4;

    // 输出类型，可同时输出1,2,3类型
    int outType=OUT_ALL;

    // 压缩类型
    Bitmap.CompressFormat compressFormat=Bitmap.CompressFormat.JPEG;

    /**
     * In KB; the compress loop compares against maxSize * 1024 bytes, e.g. 50 means 51200.
     */
    public static final int DEFAULT_MAXSIZE=50;
    // 压缩后最大值(KB)
    int maxSize=DEFAULT_MAXSIZE;

    // 最大宽
    int maxWidth= 0;
    // 最大高
    int maxHeight=0;

    /**
     * Each call gives a new instance with defaults REFER_TOTAL, OUT_ALL, JPEG and 50 KB.
     */
    public static CompressOption obtain() {
        return new CompressOption();
    }

    public CompressOption setReferType(int referType){
        this.referType=referType;
        return this;
    }

    public CompressOption setOutType(int outType){
        this.outType=outType;
        return this;
    }

    public CompressOption setCompressFormat(Bitmap.CompressFormat compressFormat){
        this.compressFormat=compressFormat;
        return this;
    }


    public CompressOption setMaxSize(int maxSize){
        this.maxSize=maxSize;
        return this;
    }

    public boolean isOutBitmap(){
        // For an outType outside 1 to 4 all three checks are false and no result is delivered.
        return outType == OUT_ALL || outType == OUT_BITMAP;
    }

    public boolean isOutByteArray(){
        return outType == OUT_ALL || outType == OUT_BYTEARRAY;
    }

    public boolean isOutBase64(){
        return outType == OUT_ALL || outType == OUT_BASE64;
    }

}
