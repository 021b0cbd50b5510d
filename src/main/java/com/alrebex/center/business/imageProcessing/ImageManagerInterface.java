/*
 * Holds the image suffix and full-size tag constants plus a package-wide logging hook that
 * ImageCompresser calls through.
 */
package com.alrebex.center.business.imageProcessing;

public class ImageManagerInterface {

    public static final String IMAGEFORMAT = ".jpg";

    public static final String BIG_IMAGE = "FULL";

    public interface ImageLoger {

        void i(String name, String value);

        void e(String name, String value);

        void d(String name, String value);
    }

    /**
     * Starts as a logger whose methods do nothing; setImageLoger replaces it for every later call
     * in the package.
     */
    protected static ImageLoger mImageLoger = new ImageLoger() {

        @Override
        public void i(String name, String value) {

        }

        @Override
        public void e(String name, String value) {

        }

        @Override
        public void d(String name, String value) {

        }
    };
    public static void setImageLoger(ImageLoger mImageLogerIn){
        mImageLoger = mImageLogerIn;
    }
}
