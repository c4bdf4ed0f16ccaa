/*
 * Font manager whose cache is built from the system font source and registered with the shared
 * FontSourceRegistry, under a key derived from that source and this manager.
 */
package com.aspose.omr.font;

import com.aspose.omr.font2.FontSourceRegistry;
import com.aspose.omr.fontcache.FontCache;
import com.aspose.omr.fontcache.FontCacheFactory;
import com.aspose.omr.fontcache.FontCacheKeyBuilder;

public final class DefaultFontCache extends FontManagerBase
{
	public DefaultFontCache()
	{
		super();
		this.fontCache = new FontCache(FontCacheFactory.createSystemSource());
		this.fontCache.register(FontCacheKeyBuilder.buildKey(this.fontCache.getSource(), this), FontSourceRegistry.getInstance());
	}
	
	@Override
	protected void disposeManaged(boolean disposing)
	{
		super.disposeManaged(disposing);
	}
}
