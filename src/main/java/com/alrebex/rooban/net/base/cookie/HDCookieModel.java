/*
 * Name/value cookie pair with static converters between a semicolon-separated cookie string and a
 * list of models.
 */
package com.alrebex.rooban.net.base.cookie;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HDCookieModel {
	private String name;
	private String value;

	public HDCookieModel(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	//将cookie字符串转换成集合
	public static List<HDCookieModel> modelsWithString(String str) {
		List<HDCookieModel> ret;

		// A null or empty input gives an empty, modifiable list.
		if(TextUtils.isEmpty(str)) {
			ret = new ArrayList<>();
		}
		else {
			//cookie是多个用分号分割
			String[] cookies = str.split(";");
			ret = new ArrayList<>();
			for(String cookie: cookies) {
				//cookie是由value和本身的name通过等号连接起来
				String[] ary = cookie.trim().split("=", 2);
				if(ary.length == 2) {
					String key = ary[0];
					String val = ary[1];
					HDCookieModel model = new HDCookieModel(key, val);
					ret.add(model);
				}
			}
		}
		return ret;
	}

	public static String formatCookies(List<HDCookieModel> cookieModels) {
		StringBuilder sb = new StringBuilder();
		for(HDCookieModel model : cookieModels) {
			// Null models and those with an empty name or value are skipped; [a=1, b="", c=3]
			// formats as "a=1; c=3".
			if((model != null) && !TextUtils.isEmpty(model.getName()) && !TextUtils.isEmpty(model.getValue())) {
				if(sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(model.getName());
				sb.append("=");
				sb.append(model.getValue());
			}
		}

		return sb.toString();
	}
}
