package com.alrebex.rooban.image.adapter;

/**
 * 图片加载引擎的种类
 */
public enum LoaderEnum {
    GLIDE
}
