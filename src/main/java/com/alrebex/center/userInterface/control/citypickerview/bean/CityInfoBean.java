package com.alrebex.center.userInterface.control.citypickerview.bean;

/**
 * One entry of the city list: a province, city or county with its id and name.
 */
public class CityInfoBean {
    private final String id;
    private final String name;

    public CityInfoBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
