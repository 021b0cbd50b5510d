/*
 * Represents an image either as a file path or as in-memory bytes, with type recording which.
 * getBytes and getBase64Bytes branch on type and read the file only when called.
 * HDMultipartBaseProtocol writes name as the filename and getBytes as the content of a file part.
 */
package com.alrebex.rooban.net.upload;

import android.util.Base64;

import com.alrebex.rooban.tools.image.HDBitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片信息，路径加时间
 */
public class ImageInfo {
    public static final int TYPE_PATH = 1;
    public static final int TYPE_DATA = 2;


    // 数据类型，包括「数据」和「文件路径」两种
    public int type = TYPE_PATH;

    // 文件路径
    public String path;

    // 文件名
    public String name;

    // 拍照或录制的时间，或这图像最后修改时间（时间戳）
    public long time;

    // 图像二进制数据
    byte[] data;

    // 初始化方式一（传文件路径）
    public ImageInfo(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.type = TYPE_PATH;
    }

    // 初始化方式二（传数据）
    public ImageInfo(byte[] data, String name) {
        this.data = data;
        this.name = name;
        this.type = TYPE_DATA;
    }

    /**
     * 按照数据类型，的快捷方式
     */
    public byte[] getBytes() {
        // TYPE_DATA returns the stored array itself; TYPE_PATH reads the whole file again on every
        // call.
        return type == TYPE_DATA ? data : getBytes(path);
    }


    public String getBase64Bytes() {
        return type == TYPE_DATA ? Base64.encodeToString(data, Base64.DEFAULT) : HDBitmapUtil.imageFileToBase64(path);
    }

    // get bytes
    private static byte[] getBytes(String filePath){
        File file = new File(filePath);
        FileInputStream fis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(file);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1)
            {
                bos.write(b, 0, n);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
                // this finally block.
                bos.close();
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bos.toByteArray();
    }
}
