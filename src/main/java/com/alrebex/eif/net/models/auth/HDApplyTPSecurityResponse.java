/*
 * Parses the reply that carries a timestamp, the TPK and KEK key strings and a token into string
 * fields exposed through getters and setters.
 */
package com.alrebex.eif.net.models.auth;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDApplyTPSecurityResponse extends HDBaseMtpResponse {
	/** 三重密钥时间戳 */
	private String timestamp;
	/** TPK密钥 */
	private String tpk;
	/** KEK密钥 */
	private String kek;
	/** token */
	private String token;
	
	@Override
	public HDApplyTPSecurityResponse parse(JSONObject raw)
			throws JSONException {
		
		// Base fields are parsed first. Each of the four keys then maps a missing key or JSON null
		// to "", so the getters never return null after parse; for example, {"tpk":null} gives tpk
		// "".
		super.parse(raw);
        timestamp = raw.isNull("timestamp") ? "" : raw.optString("timestamp");
        tpk = raw.isNull("tpk") ? "" : raw.optString("tpk");
        kek = raw.isNull("kek") ? "" : raw.optString("kek");
        token = raw.isNull("token") ? "" : raw.optString("token");

		// Returns this with the narrowed return type, so callers get an HDApplyTPSecurityResponse
		// without casting.
		return this;
	}

	
	/**
	 * 返回三重密钥时间戳
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTpk() {
		return tpk;
	}


	public String getKek() {
		return kek;
	}

	public void setTpk(String tpk) {
		this.tpk = tpk;
	}

	public void setKek(String kek) {
		this.kek = kek;
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}


	
	
}
