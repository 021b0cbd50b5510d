/*
 * Wraps the card validation call. The number given to setCardNo is sent under the key cardNo, and
 * a successful reply is parsed into HDBankInfoResponse.
 */
package com.alrebex.eif.net.api.bankcard;

import com.alrebex.eif.net.models.backcard.HDBankInfoResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 校验银行卡信息的接口
 */
public class HDBankInfoProto extends HDMTPProtocol {
	private String cardNo;

	public HDBankInfoProto(HDRequestListener listener) {
		super(listener);
	}

	/**
	 * A new map is built on every call, so a later setCardNo changes what the next call supplies.
	 * An unset cardNo is put in as null.
	 */
	@Override
	public Map<String, Object> getParam() {
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("cardNo",cardNo);
		return paraMap;
	}

	@Override
	public String getOperation() {
		return "v1/pay/op_validate_card_info.json";
	}

	@Override
	public Object transformSuccessResponse(JSONObject json) throws Exception {
		return new HDBankInfoResponse().parse(json);
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
}
