/*
 * Unchecked error that AutoTransResponse.parse catches when filling the response tree fails.
 */
package com.alrebex.rooban.net.autoTrans;

import com.alrebex.rooban.tag.HDRuntimeException;

public class HDDataError extends HDRuntimeException{

	public HDDataError(String message) {
		super(message);
	}
	
	public HDDataError(String message, Exception e) {
		super(message,e);
	}

}
