/*
 * Builds the portrait upload request. The caller sets the image type, the image data string, the
 * height and the width. getParam then reads each of these through its getter into four keys. A
 * successful reply is parsed into a new HDPersonalUpdatePhotoResponse.
 */
package com.alrebex.eif.net.api.personsetting;

import com.alrebex.eif.net.models.personsetting.HDPersonalUpdatePhotoResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人头像更新接口
 */

public class HDPersonalUpdatePhotoProto extends HDMTPProtocol {

    public HDPersonalUpdatePhotoProto(HDRequestListener listener) {
        super(listener);
    }

    // 请求的参数
    @Override
    public Map<String, Object> getParam() {
        // A HashMap keeps no insertion order, so the four keys may come out in any order.
        Map<String,Object> param = new HashMap<>();
        // The int values are boxed to Integer in this Object map. An int that was never set goes
        // out as 0, and an unset portraitImage goes out as null.
        param.put("imageType", getImageType());
        // Sent as the same String reference passed to setPortraitImage, so the map holds whatever
        // text the caller supplied.
        param.put("portraitImage", getPortraitImage());
        param.put("imageHeight", getImageHeight());
        param.put("imageWidth", getImageWidth());
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/personsetting/op_upload_portrait.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws JSONException {
        return new HDPersonalUpdatePhotoResponse()
                .parse(response);
    }
    private int imageType;
    private String portraitImage;
    /**
     * Stored as height but reached only through getImageHeight and setImageHeight, and sent under
     * "imageHeight". width below works the same way with "imageWidth".
     */
    private int height;
    private int width;

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(String portraitImage) {
        this.portraitImage = portraitImage;
    }

    public int getImageHeight() {
        return height;
    }

    public void setImageHeight(int height) {
        this.height = height;
    }

    public int getImageWidth() {
        return width;
    }

    public void setImageWidth(int width) {
        this.width = width;
    }
}
