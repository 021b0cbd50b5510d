/*
 * Holds a parsed server reply and gives typed lookups into it by slash-separated path. parse runs
 * the base parse first. When a response tree has been set, parse then fills that tree from the raw
 * JSON, and an HDDataError raised while filling only sets dataError. Each getter splits the path,
 * walks the tree through getTip, and checks the stored point type before casting.
 */
package com.alrebex.rooban.net.autoTrans;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTransResponse extends HDBaseMtpResponse {
	
	/**
	 * Set to true only by parse, when filling the tree throws HDDataError.
	 */
	public boolean dataError=false;
	// API数据结构,提供选取接口返回数据使用
	ResponsePoint.ResponseTree root;
	
	@Override
	public HDBaseMtpResponse parse(JSONObject raw) throws JSONException {
		super.parse(raw);
		
		// 写入服务器返回数据
		try{
			// With no tree set, parse does only the base parse, and any later getter throws
			// NullPointerException at getRoot() in getPoint.
			if(null != root) {
				root.setAll(raw);
			}
		}catch(HDDataError e){
			dataError=true;
		}
		
		return this;
	}
	
	/**
	 * 设定API返回数据结构
	 * @param rootTreeTip
	 */
	public void setRoot(ResponsePoint.ResponseTree rootTreeTip) {
		root = rootTreeTip;
	}
	
	public ResponsePoint.ResponseTree getRoot() {
		return root;
	}
	
	/**************************************************************/
	/*** 以下GET方法按路径取出返回数据 ***/
	/**************************************************************/
	
	/**
	 * 获取数据，路径不存在或类型不符时抛出异常
	 */
	private Object getValue(String path, int pointTypeInt) {
		ResponsePoint p = getPoint(path);
		if (p == null)
			throw new IllegalStateException("point cannot be find");
		// A type mismatch is an error even when the value could be converted, so getLong on a
		// point stored as an int throws.
		if (p.pointType != pointTypeInt)
			throw new IllegalStateException("point type error");
		return p.responseValue;
	}
	
	/*** 获取数据 ***/
	
	public int getInt(String path) {
		Object result = getValue(path, ResponsePoint.POINT_TYPE_INT);
		return (Integer) result;
	}

	public double getDouble(String path) {
		Object result = getValue(path, ResponsePoint.POINT_TYPE_DOUBLE);
		return (Double)result;
	}
	
	public long getLong(String path) {
		Object result = getValue(path, ResponsePoint.POINT_TYPE_LONG);
		return (Long)result;
	}

	public String getString(String path) {
		Object result = getValue(path, ResponsePoint.POINT_TYPE_STRING);
		return (String)result;
	}

	
	@SuppressWarnings({"unchecked"})
	public <T> List<T> getArray(String path, final Class<T> elementType) {
		// Lists of String are looked up as POINT_TYPE_STRING rather than POINT_TYPE_ARRAY, and any
		// other element type needs an array point. The unchecked cast does not verify the element
		// type.
		Object result = getValue(path, elementType.equals(String.class)?ResponsePoint.POINT_TYPE_STRING:ResponsePoint.POINT_TYPE_ARRAY);
		return (ArrayList<T>)result;
	}

	private ResponsePoint getPoint(String path) {
		// "a/b/c" becomes [a, b, c], which is copied into a mutable ArrayList before being handed
		// to getTip.
		String paths[] = path.split("/");
		ArrayList<String> pArr = new ArrayList<String>();
		pArr.addAll(Arrays.asList(paths));

		return getRoot().getTip(pArr);
	}

	
}
