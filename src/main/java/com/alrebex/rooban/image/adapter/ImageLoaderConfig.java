package com.alrebex.rooban.image.adapter;

/**
 * 图片加载的全局配置：使用哪种引擎以及引擎实例，由 Builder 生成后交给 ImageLoaderManager.init。
 */
public class ImageLoaderConfig {

    private final LoaderEnum loaderEnum;
    private final IImageLoaderStrategy loader;

    private ImageLoaderConfig(Builder builder) {
        loaderEnum = builder.loaderEnum;
        loader = builder.loader;
    }

    IImageLoaderStrategy getLoader() {
        return loader;
    }

    public static class Builder {
        private final LoaderEnum loaderEnum;
        private final IImageLoaderStrategy loader;

        public Builder(LoaderEnum loaderEnum, IImageLoaderStrategy loader) {
            this.loaderEnum = loaderEnum;
            this.loader = loader;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
