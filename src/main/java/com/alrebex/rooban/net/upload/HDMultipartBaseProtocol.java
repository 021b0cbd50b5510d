/*
 * Builds a multipart/form-data body from a protocol's parameters and gets a request carrying it
 * from HDRequestPools. getRequest merges getParam and getExtraParam into one map.
 * spliceRequestBody writes a part for each String and each ImageInfo, alone or in a List, into the
 * shared bos stream, then the closing delimiter, and the resulting bytes go to the pool.
 * getBitmapBytes and compressData turn a local image file into JPEG bytes, downsampling and
 * lowering quality to stay within 400 KB.
 */
package com.alrebex.rooban.net.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.api.HDRequestPools;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a multi part HTTP send protocol.Can send both text data and image
 * Block MTP all request operations.This class is specified to solve multipart RESTFul send request
 */
public abstract class HDMultipartBaseProtocol extends HDMTPProtocol {

    /**
     * Must match the boundary advertised in HDMtpJsonMultipartRequest's content type.
     */
    private String BOUNDARY= "------WebKitFormBoundaryuwYcfA2AIgxqIxA1"; //数据分隔线

    /**
     * Every part written by spliceNormalData and spliceMultipartData is appended here;
     * compressData uses its own local stream of the same name.
     */
    ByteArrayOutputStream bos = new ByteArrayOutputStream();


    public HDMultipartBaseProtocol(HDRequestListener listener) {
        super(listener);
    }

    /*
    * 创建请求
    */
    @Override
    public Request getRequest() {
        // The request is built once and cached in the inherited field; later calls return the same
        // object.
        if (request == null) {
            // 获取是否强制重新创建请求
            boolean isRebuildRequest = getRebuildFlag();
            Map<String, Object> allParam = new HashMap<>();
            Map<String, Object> param = getParam();
            Map<String, Object> extraParam = getExtraParam();

            // A non-empty param map forces a rebuild even when getRebuildFlag returned false; only
            // a null or empty param map leaves the flag as returned.
            if(!isRebuildRequest && param != null && !param.isEmpty()){
                isRebuildRequest = true;
            }
            if (param != null) {
                allParam.putAll(param);
            }
            // Extra parameters are added after the regular ones, so on a shared key the extra
            // value wins.
            if (extraParam != null) {
                allParam.putAll(extraParam);
            }

            // Null when the merged map is empty, since spliceRequestBody then writes nothing.
            byte[] requestData = spliceRequestBody(allParam);
            String url = getUrl();
            request = HDRequestPools.getRequest(
                    isRebuildRequest, requestData, url, listenerProxy, listenerProxy, this);
        }
        return request;
    }

    /**
     * Writes one text part as "--boundary", CRLF, Content-Disposition with name="key", a blank
     * line, the value and CRLF, all encoded as UTF-8.
     */
    private void spliceNormalData(Map.Entry<String, Object> entry) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(spliceCommonPart());
        buffer.append(entry.getKey());
        buffer.append("\"");
        buffer.append("\r\n");
        buffer.append("\r\n");
        buffer.append(entry.getValue());
        buffer.append("\r\n");

        try {
            bos.write(buffer.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a file part: the same disposition header plus filename from info.name, a Content-Type
     * line and a blank line, then the raw bytes from info.getBytes() and a trailing CRLF.
     */
    private void spliceMultipartData(String key, ImageInfo info) {
        StringBuffer sb = new StringBuffer();
        sb.append(spliceCommonPart());
        sb.append(key);
        sb.append("\"");
        sb.append("; filename=\""); //这里写入文件名
        sb.append(info.name);
        HDLogger.d("picName = " + info.name);
        sb.append("\"");
        sb.append("\r\n");
        sb.append("Content-Type: "); //数据类型
        sb.append("\r\n");
        sb.append("\r\n");


        try {
            bos.write(sb.toString().getBytes("utf-8"));
            bos.write(info.getBytes());
            bos.write("\r\n".getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops just after the opening quote of the name attribute; callers append the key and the
     * closing quote.
     */
    private StringBuffer spliceCommonPart() {
        StringBuffer sb = new StringBuffer();
        sb.append("--" + BOUNDARY);
        sb.append("\r\n");
        sb.append("Content-Disposition: form-data;");
        sb.append(" name=\"");
        return sb;
    }

    /**
     * 拼接请求体数据
     */
    private byte[] spliceRequestBody(Map<String, Object> param) {
        byte[] data = null;
        // An empty or null map returns null without writing even the closing delimiter.
        if (param == null || param.size() < 1) {
            return data;
        }
        // The map comes from getRequest as a HashMap, so parts follow hash order, not the order of
        // getParam. Values other than ImageInfo, List or String produce no part, and List elements
        // that are not ImageInfo are skipped.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() instanceof ImageInfo) {
                spliceMultipartData(entry.getKey(), (ImageInfo) entry.getValue());
            } else if (entry.getValue() instanceof List) {
                List<Object> bitMapList = (List) entry.getValue();
                for (int i = 0; i < bitMapList.size(); i++) {
                    if (bitMapList.get(i) instanceof ImageInfo) {
                        spliceMultipartData(entry.getKey(), (ImageInfo) bitMapList.get(i));
                    }
                }
            } else if (entry.getValue() instanceof String) {
                spliceNormalData(entry);
            }
        }


        // The closing delimiter is the boundary with a trailing "--", which marks the end of the
        // whole body.
        String end_data = "--" + BOUNDARY + "--\r\n";
        try {
            bos.write(end_data.toString().getBytes("utf-8"));// 写入流
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            data = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }



    /**
     * 将本地的图片转成 Bytes
     * @param path
     */
    private byte[] getBitmapBytes(String path) {
        ByteArrayOutputStream baos ;// 输出流
        byte[] data;
        // Paths containing the camera folder segment are re-encoded at full size and JPEG quality
        // 100; all other paths go through compressData's downsampling and size limit.
        if(path.indexOf("HDWallet/camera") != -1){ //判断是否是拍照的图片
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                HDAssert.assertTrue("path is illegal,path:" + path, false);

            }
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 写入到输出流
            bitmap.recycle();

            data = baos.toByteArray();

        }else{
            baos = compressData(path);

            data = baos.toByteArray();
        }

        return data;
    }

    private ByteArrayOutputStream compressData(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a zero
        // dimension means the file could not be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;

        if (w == 0 || h == 0) {
            HDAssert.assertTrue("path is illegal,path:" + path, false);
            return null;
        }
        int inSampleSize = 1;
        final float MAX_WIDTH = 1000f;
        final float MAX_HEIGHT = 1000f;
        if (w > h && w > MAX_WIDTH) {

            // Integer quotient of the longer side by 1000, so 3500x2000 gives 3. Square images
            // take the height branch.
            inSampleSize = (int) (w / MAX_WIDTH);
        } else if (w <= h && h > MAX_HEIGHT) {
            inSampleSize = (int) (h / MAX_HEIGHT);
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        // 生成内存中的位图数据
        options.inJustDecodeBounds = false;
        // Decodes again with the sample size, so each side shrinks by about that factor; a sample
        // size of 3 on 3500x2000 gives roughly 1166x666.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // 把位图文件的数据存储到ByteOutputStream中
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Quality starts at 100 and drops by 10 per pass until the JPEG fits in 400*1024 = 409600
        // bytes. For example, 520 KB at 100, 450 KB at 90 and 390 KB at 80 stops at quality 80.
        int scale = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, scale, bos);

        final int MAX_FILE_SIZE = 400 * 1024; //kb

        while (bos.size() > MAX_FILE_SIZE) {
            // Clears the previous attempt so size() measures only the new encoding.
            bos.reset();

            scale = scale-10;

            bitmap.compress(Bitmap.CompressFormat.JPEG, scale, bos);
        }

        bitmap.recycle();
        return bos;
    }

}
