/*
 * Carries the title, the image URL list and the start index for the image browser, and flattens
 * them into a Parcel so they can travel inside an Intent. The Parcel constructor and writeToParcel
 * must handle the fields in the same order.
 */
package com.alrebex.eif.userInterface.activity.modules.imagebrowser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览图片参数
 */

public class HDImageBrowserParam implements Parcelable {
    private String title;
    /**
     * Starts as an empty list, so a default-constructed parameter gives a total of 0 in the title
     * counter until setImageUrlList replaces it.
     */
    private List<String> imageUrlList = new ArrayList<>();
    private int curIndex;

    public HDImageBrowserParam() {
    }

    /**
     * Reads title, index, then list, which is the exact order writeToParcel writes them; changing
     * one side without the other misreads the Parcel.
     */
    protected HDImageBrowserParam(Parcel in) {
        title = in.readString();
        curIndex = in.readInt();
        imageUrlList = in.readArrayList(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(curIndex);
        dest.writeList(imageUrlList);
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Used when the Intent extra is read, to rebuild an instance through the Parcel constructor.
     */
    public static final Creator<HDImageBrowserParam> CREATOR = new Creator<HDImageBrowserParam>() {
        @Override
        public HDImageBrowserParam createFromParcel(Parcel in) {
            return new HDImageBrowserParam(in);
        }

        @Override
        public HDImageBrowserParam[] newArray(int size) {
            return new HDImageBrowserParam[size];
        }
    };

}
