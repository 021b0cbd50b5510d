/*
 * Supplies the base URLs, application id, environment flags and the result codes that responses
 * compare against.
 */
package com.alrebex.rooban.net.base;

/**
 * YM的现有网络配置   
 *  
 */
public interface NetConfiguration {

	public String getYMBaseUrl();
	
	public String getMtpBaseUrl();
	
	public String getRESULTCODE_SUCCEED();
	
	public String getRESULTCODE_KICKEDOUT();
	
	public String getRESULTCODE_SESSION_EXPIRED();
	
	public String getAppId();

	public boolean isPROD();
	public boolean isTEST();

}
