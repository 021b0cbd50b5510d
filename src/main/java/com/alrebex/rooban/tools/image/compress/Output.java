package com.alrebex.rooban.tools.image.compress;

import android.graphics.Bitmap;

/**
 * 压缩结果的输出抽象
 */
public interface Output {

    /**
     * Which onResult overloads are called depends on CompressOption.outType; OUT_ALL calls all
     * three.
     */
    public void onResult(String string);

    public void onResult(byte[] bytes);

    public void onResult(Bitmap bitmap);

    public void onFail();

}
