package com.alrebex.center.userInterface.control.common.HDLoopView;

/**
 * An item of a wheel (HDLoopView) or picker: a code, an enum value and the name that is shown.
 */
public class HDLoopViewData {
    protected String code;
    protected int enumCode;
    protected String name;

    public HDLoopViewData() {
    }

    public HDLoopViewData(int enumCode, String name) {
        this.enumCode = enumCode;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public int getEnumCode() {
        return enumCode;
    }

    public String getName() {
        return name;
    }

    /**
     * The text shown for the item.
     */
    @Override
    public String toString() {
        return name;
    }
}
