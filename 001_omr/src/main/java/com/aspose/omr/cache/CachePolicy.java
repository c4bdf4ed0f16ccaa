package com.aspose.omr.cache;

import com.aspose.omr.System.EnumBase;

/** 
 Defines the cache policies that can be used by requests.
*/
public final class CachePolicy extends EnumBase
{
	/** 
	 Use the default cache policy.
	*/
	public static final int DEFAULT = 0;
	/** 
	 Bypass the cache.
	*/
	public static final int BYPASS_CACHE = 1;
	/** 
	 Satisfy a request using resources from the cache only.
	*/
	public static final int CACHE_ONLY = 2;
	/** 
	 Use the cache if a resource is available there.
	*/
	public static final int CACHE_IF_AVAILABLE = 3;
	/** 
	 Revalidate cached resources for every request.
	*/
	public static final int REVALIDATE = 4;
	/** 
	 Reload resources.
	*/
	public static final int RELOAD = 5;
	/** 
	 No cache, no store.
	*/
	public static final int NO_CACHE_NO_STORE = 6;
	/**
	 * Registers the display names that EnumHelper uses, for example in CacheLevel.toString. Each
	 * name must map to exactly one constant.
	 */
	static
	{
		EnumBase.register(new EnumBuilder(CachePolicy.class, Integer.class) {
			{
				addConstant("Default", CachePolicy.DEFAULT);
				addConstant("BypassCache", CachePolicy.BYPASS_CACHE);
				addConstant("CacheOnly", CachePolicy.CACHE_ONLY);
				addConstant("CacheIfAvailable", CachePolicy.CACHE_IF_AVAILABLE);
				addConstant("Revalidate", CachePolicy.REVALIDATE);
				addConstant("Reload", CachePolicy.RELOAD);
				addConstant("NoCacheNoStore", CachePolicy.NO_CACHE_NO_STORE);
			}
		});
	}

	/**
	 * Not instantiable; only the int constants are used.
	 */
	private CachePolicy()
	{
	}
}
