/*
 * Carries the bind-card request on the house endpoint. Six fields, four strings and two ints, are
 * set through setters and form the parameter map. The reply is parsed with
 * HDApplyBindCardResponse, the same model the personsetting apply call uses. Card, phone, landlord
 * and house details all go in this one request, with no token key.
 */
package com.alrebex.eif.net.api.bankcard;

import com.alrebex.eif.net.models.backcard.HDApplyBindCardResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDBindCardProto extends HDMTPProtocol {
	
	public HDBindCardProto(HDRequestListener listener) {
		super(listener);
	}

	private String cardNo;
	private String phoneNumber;
	private int isSelf;
	private String landlordName;
	private String landLordIdNo;
	private int houseId;

	/**
	 * isSelf and houseId are boxed into Integer values and stay 0 if their setters are never
	 * called. The string fields stay null in that case.
	 */
	@Override
	public Map<String, Object> getParam() {
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("cardNo", cardNo);
		map.put("phoneNumber", phoneNumber);
		map.put("isSelf", isSelf);
		map.put("landlordName", landlordName);
		map.put("landLordIdNo", landLordIdNo);
		map.put("houseId", houseId);
		return map;
	}

	@Override
	public Object transformSuccessResponse(JSONObject json) throws Exception {
		return new HDApplyBindCardResponse().parse(json);
	}

	@Override
	public String getOperation() {
		return "v1/house/op_bind_bank_card.json";
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setIsSelf(int isSelf) {
		this.isSelf = isSelf;
	}

	public void setLandlordName(String landlordName) {
		this.landlordName = landlordName;
	}

	public void setLandLordIdNo(String landLordIdNo) {
		this.landLordIdNo = landLordIdNo;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
}
