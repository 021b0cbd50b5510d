/*
 * Builds request protocols from declarative operation definitions. An IAgentDefine supplies the
 * operation name, the required and optional parameter keys with their types, the response tree to
 * fill, an operation type, a cache type and an optional cookie-context path. agentCreateProtocol
 * validates the parameter map with correctnessTest outside production. It then picks an MTP,
 * cookie-aware MTP or YM protocol subclass and copies the definition's values into that subclass's
 * package fields. The subclasses hand those values back to the base protocol machinery, and the
 * cookie variant reads a string from the filled tree to update the context it passes to the cookie
 * manager.
 */
package com.alrebex.rooban.net.autoTrans;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.base.cookie.HDCookieContext;
import com.alrebex.rooban.net.base.cookie.HDCookieManager;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.net.base.cookie.IHDCookieHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HDAgent {

    /**
     * These are the operation types agentCreateProtocol accepts, and any other value makes it
     * throw. MTP and MTP_NO_COOKIE differ only in the requestWithoutCookie flag set on the
     * protocol.
     */
    public static final int OPERATION_TYPE_MTP = 1;

    public static final int OPERATION_TYPE_YM = 2;

    public static final int OPERATION_TYPE_MTP_NO_COOKIE = 3;

    // ***************************************************************/
    // Key
    // ***************************************************************/

    public static class Key {
        /**
         * correctnessTest checks these type codes with instanceof and no widening: KEY_TYPE_INT
         * needs an Integer, KEY_TYPE_LONG a Long, and KEY_TYPE_DOUBLE a Double.
         */
        public final static int KEY_TYPE_INT = 1;

        public final static int KEY_TYPE_LONG = 2;

        public final static int KEY_TYPE_STRING = 3;

        public final static int KEY_TYPE_BOOLEAN = 4;

        public final static int KEY_TYPE_DOUBLE = 5;

        /**
         * Key looked up in the caller's parameter map.
         */
        String keyName;

        /**
         * One of the KEY_TYPE_ codes; correctnessTest accepts an unknown code only when the value
         * is an Integer.
         */
        int keyType;

        public Key(String keyName, int keyType) {
            super();
            this.keyName = keyName;
            this.keyType = keyType;
        }

    }

    // ***************************************************************/
    // IAgentDefine
    // ***************************************************************/

    public interface IAgentDefine {

        String getOperation();

        /**
         * Each key here must be present with a non-null value of its declared type; optional keys
         * may be absent or hold any type.
         */
        Key[] getParamDefine_Necessary();

        Key[] getParamDefine_Optional();

        /**
         * The protocol returns this exact instance to the response, and parse fills it in place,
         * so a define that returns a shared tree has it refilled by every reply.
         */
        ResponsePoint.ResponseTree getResponseDefine();

        int getOperationType();

        int getCacheType();

        /**
         * A non-null path switches both MTP operation types to AgentMTPCookieProtocol, which reads
         * the context string at this path from the filled tree.
         */
        String[] getCookieContextKey();

    }

    // ***************************************************************/
    // AgentDefine
    // ***************************************************************/

    public abstract static class AgentDefine implements IAgentDefine {

        /**
         * The defaults are cache type 0, cache loading enabled and no cookie context.
         */
        @Override
        public int getCacheType() {
            return 0;
        }
        
        /**
         * HDAgentClient checks this together with the cache type; returning false skips the cache
         * read, but the request is still sent.
         */
        public boolean loadCache(){
            return true;
        }

        @Override
        public String[] getCookieContextKey() {
            return null;
        }
    }

    // ***************************************************************/
    // CORRECTNESS_TEST CODE
    // ***************************************************************/
    public static boolean correctnessTest(IAgentDefine define,
            Map<String, Object> data) {

        // Works on a copy so that removing checked keys leaves the caller's map untouched.
        Map<String, Object> testData = new HashMap<String, Object>();

        testData.putAll(data);

        Key[] nKey = define.getParamDefine_Necessary();

        Key[] oKey = define.getParamDefine_Optional();

        // Each required key is removed once its type passes, so whatever remains after the
        // optional keys are also removed is undeclared input.
        for (Key k : nKey) {

            Object value = testData.get(k.keyName);

            // A key mapped to null counts as missing.
            if (value == null)
                throw new IllegalArgumentException("no value " + k.keyName
                        + " in data");

            switch (k.keyType) {

            case Key.KEY_TYPE_BOOLEAN:
                if (!(value instanceof Boolean)) {
                    throw new IllegalArgumentException(
                            "error data type : " + k.keyName
                                    + " define boolean");
                }
                testData.remove(k.keyName);
                break;
            case Key.KEY_TYPE_DOUBLE:
                if (!(value instanceof Double)) {
                    throw new IllegalArgumentException(
                            "error data type : " + k.keyName + " define double");
                }
                testData.remove(k.keyName);
                break;
            case Key.KEY_TYPE_INT:
                if (!(value instanceof Integer)) {
                    throw new IllegalArgumentException(
                            "error data type : " + k.keyName + " define int");
                }
                testData.remove(k.keyName);
                break;
            case Key.KEY_TYPE_LONG:
                if (!(value instanceof Long)) {
                	throw new IllegalArgumentException(
                            "error data type : " + k.keyName + " define long");
                }
                testData.remove(k.keyName);
                break;
            case Key.KEY_TYPE_STRING:
                if (!(value instanceof String)) {
                    throw new IllegalArgumentException(
                            "error data type : " + k.keyName
                                    + " define String");
                }
                testData.remove(k.keyName);
                break;
            // An unknown type code passes only for an Integer value. Unlike the known types, the
            // key is not removed here, so it then fails the leftover check unless it is also
            // listed as optional.
            default:
                if (!(value instanceof Integer)) {
                    throw new IllegalArgumentException(
                            "underidentified define type : " + k.keyName
                                    + " define type " + k.keyType);
                }
                break;
            }

        }

        // Optional keys are dropped with no presence or type check.
        for (Key k : oKey) {
            testData.remove(k.keyName);
        }

        // Example: required {id: INT}, optional {page}, and data {id=5, page="x", sort=1}. id
        // passes and is removed, page is removed, and {sort} remains, so this throws.
        if (testData.size() > 0) {
            throw new IllegalArgumentException("underidentified data : "
                    + testData.keySet());
        }

        return true;
    }

    // ***************************************************************/
    // DEFINE CREATE PROTOCOL
    // ***************************************************************/
    public static IHDProtocol agentCreateProtocol(IAgentDefine define,
            HDRequestListener agentRequestListener, Map<String, Object> data) {

        IHDProtocol result = null;

        // A null map is replaced with an empty one. Outside production, the empty map fails
        // validation if any key is required; either way it is the map the protocol sends.
        if (data == null)
            data = new HashMap<String, Object>();
        // Validation runs only when isNetPROD() is false, so in production the data reaches the
        // protocol unchecked.
        if (!HDQYSystem.isNetPROD())
            correctnessTest(define, data);

        // The two MTP branches are identical except for the requestWithoutCookie value.
        if (define.getOperationType() == OPERATION_TYPE_MTP) {
            AgentMTPProtocol mHDAgentMTPProtocol;
            // The variable stays typed as AgentMTPProtocol so that the shared fields below can be
            // set on either subclass.
            if (define.getCookieContextKey() == null) {
                mHDAgentMTPProtocol = new AgentMTPProtocol(agentRequestListener);
            } else {
                AgentMTPCookieProtocol mHDAgentMTPCookieProtocol = new AgentMTPCookieProtocol(
                        agentRequestListener);
                mHDAgentMTPCookieProtocol.setCookieContextKey(define
                        .getCookieContextKey());
                mHDAgentMTPProtocol = mHDAgentMTPCookieProtocol;
            }
            mHDAgentMTPProtocol.data = data;
            mHDAgentMTPProtocol.operation = define.getOperation();
            mHDAgentMTPProtocol.root = define.getResponseDefine();
            mHDAgentMTPProtocol.requestWithoutCookie = false;
            mHDAgentMTPProtocol.cacheType = define.getCacheType();
            result = mHDAgentMTPProtocol;
        } else if (define.getOperationType() == OPERATION_TYPE_MTP_NO_COOKIE) {
            AgentMTPProtocol mHDAgentMTPProtocol;
            if (define.getCookieContextKey() == null) {
                mHDAgentMTPProtocol = new AgentMTPProtocol(agentRequestListener);
            } else {
                AgentMTPCookieProtocol mHDAgentMTPCookieProtocol = new AgentMTPCookieProtocol(
                        agentRequestListener);
                mHDAgentMTPCookieProtocol.setCookieContextKey(define
                        .getCookieContextKey());
                mHDAgentMTPProtocol = mHDAgentMTPCookieProtocol;
            }
            mHDAgentMTPProtocol.data = data;
            mHDAgentMTPProtocol.operation = define.getOperation();
            mHDAgentMTPProtocol.root = define.getResponseDefine();
            mHDAgentMTPProtocol.requestWithoutCookie = true;
            mHDAgentMTPProtocol.cacheType = define.getCacheType();
            result = mHDAgentMTPProtocol;
        } else if (define.getOperationType() == OPERATION_TYPE_YM) {
            // YM protocols ignore the cookie context key and have no requestWithoutCookie setting.
            AgentYMProtocol mHDAgentYMProtocol = new AgentYMProtocol(
                    agentRequestListener);
            mHDAgentYMProtocol.data = data;
            mHDAgentYMProtocol.operation = define.getOperation();
            mHDAgentYMProtocol.root = define.getResponseDefine();
            mHDAgentYMProtocol.cacheType = define.getCacheType();
            result = mHDAgentYMProtocol;
        } else {
            // Unknown operation types fail here, at creation time, before anything is sent.
            throw new IllegalArgumentException("underidentified OperationType : "
                    + define.getOperationType()
                    + ", make sure use OPERATION_TYPE_MTP or OPERATION_TYPE_YM");
        }

        return result;
    }

    /**
     * YM protocol whose overrides return the values agentCreateProtocol stored in its fields; each
     * reply gets a new AutoTransResponse bound to the stored tree.
     */
    public static class AgentYMProtocol extends HDAutoTransYMProtocol {

        Map<String, Object> data;

        String operation;

        ResponsePoint.ResponseTree root;

        int cacheType;

        @Override
        public int getCacheType() {
            return cacheType;
        }

        public AgentYMProtocol(HDRequestListener mHDExpandRequestListener) {
            super(mHDExpandRequestListener);
        }

        @Override
        public ResponsePoint.ResponseTree initResponseInfo() {
            return root;
        }

        @Override
        public AutoTransResponse initAutoTransResponse() {
            return new AutoTransResponse();
        }

        @Override
        public Map<String, Object> getParam() {
            return data;
        }

        @Override
        public String getOperation() {
            return operation;
        }

    }

    /**
     * MTP counterpart that also keeps the AutoTransResponse it created last, so the cookie
     * subclass can read its dataError flag.
     */
    public static class AgentMTPProtocol extends HDAutoTransMTPProtocol {

        Map<String, Object> data;

        String operation;

        ResponsePoint.ResponseTree root;

        /**
         * Replaced on each initAutoTransResponse call, and null before the first one.
         */
        AutoTransResponse autoTransResponse;

        /**
         * Returned by requestWithoutCookie(); agentCreateProtocol sets it to true only for
         * OPERATION_TYPE_MTP_NO_COOKIE.
         */
        boolean requestWithoutCookie;

        int cacheType;

        public AgentMTPProtocol(HDRequestListener mHDExpandRequestListener) {
            super(mHDExpandRequestListener);
        }

        @Override
        public int getCacheType() {
            return cacheType;
        }

        @Override
        public boolean requestWithoutCookie() {
            return requestWithoutCookie;
        }

        @Override
        public ResponsePoint.ResponseTree initResponseInfo() {
            return root;
        }

        @Override
        public AutoTransResponse initAutoTransResponse() {
            autoTransResponse = new AutoTransResponse();
            return autoTransResponse;
        }

        @Override
        public Map<String, Object> getParam() {
            return data;
        }

        @Override
        public String getOperation() {
            return operation;
        }
    }

    
    /**
     * After each successful transform, reads the string at cookieContextKey into this protocol's
     * own cookie context. The cookie manager then receives that context along with cookies and
     * session tokens.
     */
    public static class AgentMTPCookieProtocol extends AgentMTPProtocol
            implements IHDCookieHandler {

        String[] cookieContextKey;

        public void setCookieContextKey(String[] cookieContextKey) {
            this.cookieContextKey = cookieContextKey;
        }

        public AgentMTPCookieProtocol(HDRequestListener mHDExpandRequestListener) {
            super(mHDExpandRequestListener);

        }

        private HDCookieContext cookieContext = new HDCookieContext();

        private void updateCookieContext(ResponsePoint.ResponseTree r) {
            // getValue in AutoTransResponse allows for getTip returning null; a null result here
            // makes the next line throw, and the transform fails.
            ResponsePoint t = r.getTip(cookieContextKey);
            String contextStr = t.getValue_String();
            cookieContext.setContextStr(contextStr);
        }

        @Override
        public void handleCookie(List<HDCookieModel> cookieList) {
            // autoTransResponse is null until initAutoTransResponse runs, so this needs the reply
            // to have been transformed first. Cookies are dropped when filling the tree set
            // dataError.
            if(autoTransResponse.dataError) return;
            HDCookieManager.sharedInstance().handleCookie(cookieList,
                    cookieContext);
        }

        /**
         * Session tokens are passed on even when dataError is set.
         */
        @Override
        public void handleSessionToke(String string) {
            HDCookieManager.sharedInstance().handleSessionToken(string,
                    cookieContext);
        }

        @Override
        public Object transformSuccessResponse(JSONObject result)
                throws Exception {

            // The base transform creates and fills the response, and the context is read from its
            // tree even when dataError is set.
            AutoTransResponse mAutoTransResponse = (AutoTransResponse) super.transformSuccessResponse(result);
            ResponsePoint.ResponseTree r = mAutoTransResponse.root;
            updateCookieContext(r);

            return mAutoTransResponse;
        }

    }

}
