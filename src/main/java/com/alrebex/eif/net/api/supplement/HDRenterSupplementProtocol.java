/*
 * Sends supplementary personal details (employer, one contact person, email, area code and
 * address) to the v1/auth/op_add_extra.json operation. Callers fill the fields through the
 * setters, getParam copies them into a fresh map under the server's key names, and a successful
 * reply is parsed into an HDUploadSupplementResponse.
 */
package com.alrebex.eif.net.api.supplement;

import com.alrebex.eif.net.models.supplement.HDUploadSupplementResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增操作：借款人补全信息
 */

public class HDRenterSupplementProtocol extends HDMTPProtocol {
    private String companyName;//公司或雇主

    private String contactName;//联系人姓名

    private String contactPhone;//联系人电话

    private int contactRelationship;//联系人与借款人关系

    private String mail;

    private String personArea;//个人所在地区编码

    private String personAddr;//个人住址

    /**
     * 借款人
     */
    public static final int RENTER_TYPE = 2;
    /**
     * 出借人
     */
    public static final int LANDLORD_TYPE = 0;


    public HDRenterSupplementProtocol(HDRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> param = new HashMap<>();
        // companyArea has no backing field and is always sent as an empty string.
        param.put("companyArea", "");
        param.put("companyName", companyName);
        // The request keys use the plural "contacts" prefix while the fields use "contact", so
        // renaming either side must keep these key strings as they are.
        param.put("contactsName", contactName);
        param.put("contactsPhone", contactPhone);
        // contactRelationship is an int, so it goes out as 0 if setContactRelationship was never
        // called, while unset String fields go out as null values.
        param.put("contactsRelationship", contactRelationship);
        param.put("personArea", personArea);
        param.put("personAddr", personAddr);
        param.put("mail", mail);

        return param;
    }

    @Override
    public String getOperation() {
        return "v1/auth/op_add_extra.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject obj) throws Exception {
        return new HDUploadSupplementResponse().parse(obj);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * The parameter is named contactsName but fills contactName, which getParam sends under the
     * contactsName key.
     */
    public void setContactName(String contactsName) {
        this.contactName = contactsName;
    }

    public void setContactPhone(String contactsPhone) {
        this.contactPhone = contactsPhone;
    }

    public void setContactRelationship(int contactsRelationship) {
        this.contactRelationship = contactsRelationship;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPersonArea(String personArea) {
        this.personArea = personArea;
    }

    public void setPersonAddr(String personAddr) {
        this.personAddr = personAddr;
    }


}
