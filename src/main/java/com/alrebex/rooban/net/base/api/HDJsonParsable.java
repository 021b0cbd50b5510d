package com.alrebex.rooban.net.base.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for define the classes can be parsed from json.<br/>
 * 
 *  
 */
public interface HDJsonParsable {
	/**
	 * 从json object得到对象。
	 * 
	 * 注意这里的raw对象不应该具备副作用。即没有修改其内部的属性。
	 * 
	 * @param raw
	 * @return
	 * 
	 */
	public HDJsonParsable parse(JSONObject raw) throws JSONException;

}
