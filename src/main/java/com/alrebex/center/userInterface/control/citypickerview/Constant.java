/*
 * Holds the file name of the city data JSON used by the city picker.
 */
package com.alrebex.center.userInterface.control.citypickerview;

public class Constant {
    /**城市总数据*/
    public static final String CITY_DATA = "china_city_data.json";
}
