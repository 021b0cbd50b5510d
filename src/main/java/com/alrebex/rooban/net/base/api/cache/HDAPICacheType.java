/*
 * Holds the three int codes a protocol uses to say whether its response is cached and whether the
 * cache is private or public.
 */
package com.alrebex.rooban.net.base.api.cache;

/**
 * Description:API缓存的类型
 */
public class HDAPICacheType {
	//不需要缓存
	public static final int NO_CACHE = 0;
	//私有缓存
	public static final int PRIVATE_CACHE = 1;
	//公有缓存
	public static final int PUBLIC_CACHE = 2;

	private HDAPICacheType() {
	}
}
