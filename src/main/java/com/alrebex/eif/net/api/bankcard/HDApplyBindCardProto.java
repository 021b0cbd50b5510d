/*
 * Builds the request for the first bind-card step. Four string fields are set through setters and
 * become the parameter map. getOperation names the personsetting apply endpoint, and a successful
 * JSON reply is parsed into HDApplyBindCardResponse. The SMS send and verify protocols in this
 * package send the same bindBankCardToken key.
 */
package com.alrebex.eif.net.api.bankcard;

import com.alrebex.eif.net.models.backcard.HDApplyBindCardResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡(第一步)，第一步返回token
 */
public class HDApplyBindCardProto extends HDMTPProtocol {
	private String bankCardNo;
	private String phoneNo;
	private String bankNo;
	private String bindBankCardToken;

	public HDApplyBindCardProto(HDRequestListener listener) {
		super(listener);
	}

	/**
	 * All four keys are always put in the map. Any field whose setter was never called goes in as
	 * a null value, since HashMap accepts nulls.
	 */
	@Override
	public Map<String, Object> getParam() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("bankCardNo", bankCardNo);
		map.put("phoneNo", phoneNo);
		map.put("bankNo", bankNo);
		map.put("bindBankCardToken", bindBankCardToken);
		return map;
	}

	@Override
	public Object transformSuccessResponse(JSONObject json) throws Exception {
		return new HDApplyBindCardResponse().parse(json);
	}

	@Override
	public String getOperation() {
		return "v1/personsetting/op_apply_bind_bank_card.json";
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setBindBankCardToken(String bindBankCardToken) {
		this.bindBankCardToken = bindBankCardToken;
	}

}
