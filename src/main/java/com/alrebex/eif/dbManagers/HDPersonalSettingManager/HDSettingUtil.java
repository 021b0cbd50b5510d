/*
 * Copies five profile fields (real name, portrait URL, phone, certification level, real-name flag)
 * from a personal-info bean onto a stored setting bean in place; the method sets no other fields
 * on dest.
 */
package com.alrebex.eif.dbManagers.HDPersonalSettingManager;

import com.alrebex.center.privatedb.bean.SettingBean;
import com.alrebex.eif.models.base.personal.HDPersonInfoSettingBean;

public class HDSettingUtil {

    public void copySettingInfo(HDPersonInfoSettingBean src, SettingBean dest) {
        dest.setRealName(src.getRealName());
        dest.setPortraitUrl(src.getPortraitUrl());
        dest.setPhoneNumber(src.getPhoneNumber());
        dest.setCertificatedLevel(src.getCertificatedLevel());
        dest.setIsRealName(src.getIsRealName());
    }
}
