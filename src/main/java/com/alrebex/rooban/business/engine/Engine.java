/*
 * Engine whose three network response callbacks each throw IllegalArgumentException with the
 * message "override this method". A subclass must therefore override every callback it can
 * receive.
 */
package com.alrebex.rooban.business.engine;

import com.alrebex.rooban.business.engine.extend.AgentEngine;
import com.alrebex.rooban.net.autoTrans.AutoTransResponse;

public abstract class Engine extends AgentEngine{

	private static final String EMPTYMETHODMESSAGE = "override this method";

	@Override
	public boolean onResponseSuccess(String operation, AutoTransResponse autoTransResponse, boolean fromCache){
		throw new IllegalArgumentException(EMPTYMETHODMESSAGE);
	}

	@Override
	public boolean onResponseFailure(String operation, Object result){
		throw new IllegalArgumentException(EMPTYMETHODMESSAGE);
	}

	@Override
	public boolean onResponseSuccessOld(String operation, Object result, boolean isCache){
		throw new IllegalArgumentException(EMPTYMETHODMESSAGE);
	}

}
