/*
 * Describes a folder of images by path, display name, cover and image list. Equality and hashing
 * both ignore letter case in the path, so two folders whose paths differ only in case act as the
 * same key in hash-based collections.
 */
package com.alrebex.rooban.net.upload;

import java.util.List;

public class ImageFolder {
    /**
     * 图片的文件夹路径
     */
    public String path;

    /**
     * 文件夹的名称，可以根据自己的喜好取
     */
    public String name;

    /**
     * 封面图片
     */
    public ImageInfo cover;

    /**
     * 该文件夹下面的图片
     */
    public List<ImageInfo> imageList;


    @Override
    public boolean equals(Object o) {
        boolean result = false;
        try {
            ImageFolder folder = (ImageFolder) o;
            // With a null path, a folder equals only itself.
            result = folder != null
                    && (this.path != null ? this.path.equalsIgnoreCase(folder.path) : this == folder);
        } catch (ClassCastException e) {
            e.printStackTrace();
            result = super.equals(o);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                // Folding each character to upper and then lower case makes "A/b" and "a/B" hash
                // the same, as equalsIgnoreCase requires for equal folders. A null path hashes to
                // 0.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
            }
        }
        return h;
    }
}
