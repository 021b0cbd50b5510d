/*
 * Asks for the SMS code of a pending bind. Only bindBankCardToken is supplied. The reply is parsed
 * into the generic HDBaseMtpResponse rather than a bind-specific model.
 */
package com.alrebex.eif.net.api.bankcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡发送短信验证码
 */
public class HDBindCardSendSmsProto extends HDMTPProtocol {

	public HDBindCardSendSmsProto(HDRequestListener listener) {
		super(listener);
	}

	@Override
	public Object transformSuccessResponse(JSONObject json) throws Exception {
		return new HDBaseMtpResponse().parse(json);
	}

	@Override
	public Map<String, Object> getParam() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("bindBankCardToken", bindBankCardToken);
		return map;
	}


	/**
	 * token
	 */
	String bindBankCardToken;

	/**
	 * The token must be set before the parameters are built; otherwise the map holds null under
	 * bindBankCardToken.
	 */
	public void setBindBankCardToken(String bindBankCardToken) {
		this.bindBankCardToken = bindBankCardToken;
	}

	@Override
	public String getOperation() {
		return "v1/personsetting/op_bind_bank_card_send_sms.json";
	}
}
