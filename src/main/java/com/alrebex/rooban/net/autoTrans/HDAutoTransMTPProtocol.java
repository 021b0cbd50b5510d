/*
 * Base for MTP protocols that turn a successful JSON reply into an AutoTransResponse; a subclass
 * supplies the response object and the tree to fill.
 */
package com.alrebex.rooban.net.autoTrans;

import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import org.json.JSONObject;

public abstract class HDAutoTransMTPProtocol extends HDMTPProtocol {

    public HDAutoTransMTPProtocol(HDRequestListener mHDExpandRequestListener) {
        super(mHDExpandRequestListener);
    }

    public abstract ResponsePoint.ResponseTree initResponseInfo();

    public abstract AutoTransResponse initAutoTransResponse();

	@Override
	public Object transformSuccessResponse(JSONObject result)
			throws Exception {
		
		AutoTransResponse mAutoTransResponse = initAutoTransResponse();
		
		// This must be set before parse, which fills only a non-null tree.
		mAutoTransResponse.root = initResponseInfo();
		
        return mAutoTransResponse.parse(result);
	}

}
