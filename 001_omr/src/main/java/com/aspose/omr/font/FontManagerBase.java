/*
 * Base for font managers: it holds the FontCache a subclass creates, lists that cache's fonts
 * under its lock, and routes dispose to the overridable disposeManaged before suppressing
 * finalization.
 */
package com.aspose.omr.font;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.FinalizeHelper;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.fontcache.FontCache;

public abstract class FontManagerBase implements IDisposable
{
	protected FontCache fontCache;

	public FontFace[] getFonts()
	{
		// The cache is null when a subclass such as FontLoader has cleared it on dispose.
		if (this.fontCache == null)
		{
			throw new ArgumentException("Parameter is not valid");
		}

		FontFace[] result;
		synchronized (this.fontCache)
		{
			result = this.fontCache.getFonts();
		}
		return result;
	}

	@Override
	public void dispose()
	{
		this.disposeManaged(true);
		FinalizeHelper.suppressFinalize(this);
	}

	// nothing to release at this level; subclasses override
	protected void disposeManaged(boolean disposeAll)
	{
	}

	public FontCache getCache()
	{
		return this.fontCache;
	}
}
