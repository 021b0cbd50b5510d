package com.alrebex.rooban.net.base.api.cache;

import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * Description:约束缓存的类
 */
public abstract class HDCacheApiCacheTypeArbitrator {
	//返回true表示有私有缓存
	public abstract boolean isInPrivateApiSet(IHDProtocol protocol);

	//返回true表示有公有缓存
	public abstract boolean isInPublicApiSet(IHDProtocol protocol);

}
