/*
 * Holds string constants used as event names in reports; the special exception handler in this
 * package passes two of them along with its report messages.
 */
package com.alrebex.rooban.mechanism.statistics;

public class HDUmengEvent {
    public static final String SO_LINK_ERROR = "so_link_error";
    public static final String STACKRECORD_TOKEN_NOT_FOUND = "stackrecord_token_not_found";
    public static final String BEHAVIOR_XPOSE_EXCEPTION = "DevelopEvent_HDxposeException";
    public static final String DevelopEvent_HDIntentStringNull = "DevelopEvent_HDIntentStringNull";
}
