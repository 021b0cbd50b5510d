/*
 * Looks up card details for a card number on the pay endpoint. setBankCardNo fills the single
 * parameter bankCardNo, and the reply is parsed into HDQueryBankCardBinResponse.
 */
package com.alrebex.eif.net.api.bankcard;

import com.alrebex.eif.net.models.backcard.HDQueryBankCardBinResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据卡号从服务端获取银行卡信息
 */
public class HDqueryBankCardBinProto extends HDMTPProtocol {

	private String bankCardNo;

	public HDqueryBankCardBinProto(HDRequestListener listener) {
		super(listener);
	}

	/**
	 * If setBankCardNo was never called, bankCardNo is put in as null.
	 */
	@Override
	public Map<String, Object> getParam() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("bankCardNo", bankCardNo);
		return params;
	}

	@Override
	public String getOperation() {
		return "v1/pay/op_query_bank_card_bin.json";
	}

	/**
	 * As in the bank list query, the filled-in instance is returned and the result of parse is
	 * discarded.
	 */
	@Override
	public Object transformSuccessResponse(JSONObject json) throws Exception {
		HDQueryBankCardBinResponse ret = new HDQueryBankCardBinResponse();
		ret.parse(json);
		return ret;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	
}
