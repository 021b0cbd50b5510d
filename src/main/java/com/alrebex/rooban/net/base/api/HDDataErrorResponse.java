/*
 * Failure response built from a JSON data exception: it keeps the exception's message and parses
 * its error data, printing any JSONException and leaving fields unparsed.
 */
package com.alrebex.rooban.net.base.api;

import com.alrebex.rooban.tools.json.HDJsonDataException;

import org.json.JSONException;

public class HDDataErrorResponse extends HDGenericBizFailureResponse {
	String dataErrorMsg;

	
	 HDDataErrorResponse(HDJsonDataException ex){
		
		 this.dataErrorMsg = ex.getDataErrorMsg();
		 try{
			 this.parse(ex.getErrorData());
		 }catch (JSONException e) {
			e.printStackTrace();
		}
		 
	 }
	
	
}
