/*
 * Fetches the bank list from the pay endpoint. It takes no inputs, and the success JSON is parsed
 * into an HDQueryBankListSuccessResponse.
 */
package com.alrebex.eif.net.api.bankcard;

import com.alrebex.eif.net.models.backcard.HDQueryBankListSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.Map;

import org.json.JSONObject;

public class HDQueryBankListProto extends HDMTPProtocol {

	public HDQueryBankListProto(HDRequestListener listener) {
		super(listener);
	}

	/**
	 * Returns null rather than a map, unlike the contract list, which returns an empty one.
	 * Whatever reads getParam has to allow a missing map here.
	 */
	@Override
	public Map<String, Object> getParam() {
		return null;
	}

	@Override
	public String getOperation() {
		return "v1/pay/op_query_bank_list.json";
	}

	/**
	 * The value returned by parse is ignored; the instance it filled in is what gets returned.
	 */
	@Override
	public Object transformSuccessResponse(JSONObject json) throws Exception {
		HDQueryBankListSuccessResponse mHDQueryBankListSuccessResponse = new HDQueryBankListSuccessResponse();
		mHDQueryBankListSuccessResponse.parse(json);
		return mHDQueryBankListSuccessResponse;
	}

}
