package com.alrebex.rooban.datacenter;

import com.alrebex.rooban.tag.HDRuntimeException;

/**
 * A static facade over one implementation, which a subclass installs through inited.
 */
public abstract class HDCacheCenter {

	private static HDCacheCenter s_instance = null;
	protected static  void inited( HDCacheCenter instance )
	{
	    // A later call replaces the earlier instance.
	    s_instance = instance;
	}

	public static boolean  putDef( String key,Object value )
	{
		// Calling either static method before inited throws.
		if( s_instance == null )
		{
			throw new HDRuntimeException("you need Realization a HDCacheCenter and call inited()" );
		}
		return s_instance.put_def( key,value );
	}


	public static Object  getDef( String key )
	{
		if( s_instance == null )
		{
			throw new HDRuntimeException("you need Realization a HDCacheCenter and call inited()" );
		}
		return s_instance.get_def( key );
	}

	/**
	 * {需要被子类实现 }
     * @param key
     * @param value
     */
	public abstract boolean put_def( String key,Object value );

	/**
	 * {需要被子类实现 }
     */
	public abstract Object get_def( String key );



}
