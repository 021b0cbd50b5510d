package com.alrebex.rooban.net.base.api;

/**
 * 泛型化的业务层反馈错误。
 * 
 */
public class HDGenericBizFailureResponse extends HDBaseMtpResponse {

	

}
