/*
 * Submits the SMS code for a bind in progress. The token and the code go into the parameter map,
 * and a successful reply is parsed into HDBindCardVerifySmsResponse. It shares the
 * bindBankCardToken key with the send-SMS protocol.
 */
package com.alrebex.eif.net.api.bankcard;

import com.alrebex.eif.net.models.backcard.HDBindCardVerifySmsResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡：校验短信
 */
public class HDBindCardVerifySmsProto extends HDMTPProtocol {

	/**
	 * Both fields are package-private, so classes in this package can assign them directly as well
	 * as through the setters. Either one left unset is put in the map as null.
	 */
	String bindBankCardToken;
	String smsCode;

	public HDBindCardVerifySmsProto(HDRequestListener listener) {
		super(listener);
	}

	@Override
	public Map<String, Object> getParam() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("bindBankCardToken", bindBankCardToken);
		map.put("smsCode", smsCode);
		return map;
	}

	@Override
	public Object transformSuccessResponse(JSONObject json) throws Exception {
		return new HDBindCardVerifySmsResponse().parse(json);
	}

	@Override
	public String getOperation() {
		return "v1/personsetting/op_bind_bank_card_verify_sms.json";
	}

	public void setBindBankCardToken(String bindBankCardToken) {
		this.bindBankCardToken = bindBankCardToken;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
