/*
 * Builds the apply-for-rent-loan request: callers fill in the rental details through the setters,
 * getParam packs them into a map under fixed keys, getOperation names the endpoint, and a
 * successful JSON reply is parsed into an HDAppLoanResponse. The instance holds the values between
 * the setter calls and getParam, so every setter a request needs must run before it is sent.
 */
package com.alrebex.eif.net.api.applyloan;

import com.alrebex.eif.net.models.applyloan.HDAppLoanResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDApplyLoanProtocol extends HDMTPProtocol {
    private String landlordName;
    private String landlordPhoneNumber;
    private String startDate;
    private String endDate;
    private String rentAddress;
    private String[] contractImage;
    /**
     * Primitive float, so it is 0.0 when never set rather than absent.
     */
    private float monthly_rental;
    private String rentArea;


    public HDApplyLoanProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        // Every key is written even when its field was never set; unset string and array fields go
        // in as null values, which HashMap accepts.
        Map<String, Object> map = new HashMap<>();
        map.put("landlordName", landlordName);
        map.put("landlordPhoneNumber", landlordPhoneNumber);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("rentAddress", rentAddress);
        // The setter and this put keep the caller's array reference without making a copy.
        map.put("contractImage", contractImage);
        // The float is autoboxed to a Float, so a rent of 3500 goes in as 3500.0f.
        map.put("monthly_rental", monthly_rental);
        map.put("rentArea", rentArea);
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/rent/op_apply_rent.json";//申请租房贷
    }

    @Override
    public Object transformSuccessResponse(final JSONObject response) throws Exception {
        return new HDAppLoanResponse().parse(response);
    }

    public void setLandlordName(String landlordName) {
        this.landlordName = landlordName;
    }

    public void setLandlordPhoneNumber(String landlordPhoneNumber) {
        this.landlordPhoneNumber = landlordPhoneNumber;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRentAddress(String rentAddress) {
        this.rentAddress = rentAddress;
    }

    public void setContractImage(String[] contractImage) {
        this.contractImage = contractImage;
    }

    public void setMonthly_rental(float monthly_rental) {
        this.monthly_rental = monthly_rental;
    }

    public void setRentArea(String rentArea) {
        this.rentArea = rentArea;
    }


}
