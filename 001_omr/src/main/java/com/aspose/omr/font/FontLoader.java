/*
 * Font manager that loads font files or in-memory font data, splits each into faces with
 * FontFileParser, and installs every face into AWT, its FontCache and its FontSet. loadFile and
 * loadData skip input whose hash was already seen, and record the hash only after every face has
 * been installed, so a failed load is parsed again on retry. Each installation re-registers the
 * FontSet with the cache while holding the cache's lock. After dispose the cache is null, so every
 * load or getFonts call throws ArgumentException.
 */
package com.aspose.omr.font;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.MissingFileException;
import com.aspose.omr.file.PathUtil;
import com.aspose.omr.font2.FontEntry;
import com.aspose.omr.font2.FontFileParser;
import com.aspose.omr.font2.FontSet;
import com.aspose.omr.font2.NamedFontSource;
import com.aspose.omr.font2.RawTable;
import com.aspose.omr.fontcache.FontCache;
import com.aspose.omr.fontcache.FontCacheEntry;
import com.aspose.omr.fontcache.FontCacheKeyBuilder;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;

public final class FontLoader extends FontManagerBase
{
	/**
	 * Holds the faces installed so far; it is registered with the cache and compared by
	 * isSameFontSet.
	 */
	private FontSet fontSet;
	/**
	 * Holds the hashes of loaded full paths or byte contents, used to skip repeat loads.
	 */
	private HashSet<Integer> loadedHashes;

	public FontLoader()
	{
		this.fontSet = new FontSet(new FontEntry[0]);
		this.loadedHashes = new HashSet<Integer>();
		this.fontCache = new FontCache(FontCacheKeyBuilder.createEmptySource());
		this.fontCache.register(FontCacheKeyBuilder.buildKey(this.fontCache.getSource(), this), this.fontSet);
	}

	public void loadFile(String filename) throws MissingFileException
	{
		if (filename == null)
		{
			throw new ArgumentNullException("filename");
		}

		if (this.fontCache == null)
		{
			throw new ArgumentException("Parameter is not valid");
		}

		String fullPath = PathUtil.getFullPath(filename);
		int hash = hashName(fullPath);
		// A repeat load of the same full path returns without parsing again.
		if (this.loadedHashes.contains(hash))
		{
			return;
		}

		FontEntry fontSource = new NamedFontSource(fullPath);
		try
		{
			for (FontEntry face : new FontFileParser().parse(fontSource))
			{
				installFace(face);
			}
		}
		catch (Exception ex)
		{
			// Any failure, including an ArgumentException from installFace, is rethrown as
			// MissingFileException; faces installed before the failure stay installed.
			throw new MissingFileException(StringHelper.format(
					"The specified font '{0}' is not supported or the font file cannot be found",
					new Object[]{fullPath}), ex);
		}
		this.loadedHashes.add(hash);
	}

	public void loadData(NativePointer ptr, int length)
	{
		if (ptr == null)
		{
			throw new ArgumentException("Pointer can\'t be null");
		}

		if (this.fontCache == null)
		{
			throw new ArgumentException("Parameter is not valid");
		}

		try
		{
			// The pointer's target must hold a byte[]; any other type fails the cast and surfaces
			// as MissingFileException.
			byte[] array = (byte[]) ptr.getTarget().getValue();
			if (array.length != length)
			{
				// Example: a 100-byte array with length 80 keeps the first 80 bytes, while a
				// larger length pads with zero bytes, as copyOfRange does.
				array = Arrays.copyOfRange(array, 0, length);
			}
			// Hashed by content, so identical bytes from two buffers load only once.
			int hash = hashBytes(array);
			if (this.loadedHashes.contains(hash))
			{
				return;
			}

			FontEntry fontEntry = new RawTable(array);
			for (FontEntry face : new FontFileParser().parse(fontEntry))
			{
				installFace(face);
			}

			this.loadedHashes.add(hash);
		}
		catch (Exception ex)
		{
			// Every failure in this block, including a failed cast, is reported with this one
			// message.
			throw new MissingFileException("File not found", ex);
		}
	}

	public static boolean isSameFontSet(FontLoader left, FontLoader right)
	{
		return FontSet.fontSetsEqual(left.fontSet, right.fontSet);
	}

	/**
	 * ArgumentException passes through unchanged; other failures become MissingFileException,
	 * which names the font when the face is a NamedFontSource.
	 */
	private void installFace(FontEntry face)
	{
		try
		{
			ByteStream fontData = null;
			try
			{
				fontData = face.getFontInfo();
				Font awtFont = FontCacheEntry.createFont(fontData.asInputStream());
				installFont(awtFont, face);
			}
			finally
			{
				// The face's stream is disposed whether or not font creation succeeds.
				if (fontData != null)
				{
					fontData.dispose();
				}
			}
		}
		catch (ArgumentException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			String message;
			if (face instanceof NamedFontSource)
			{
				String fontName = ((NamedFontSource) face).getName();
				message = StringHelper.format(
						"The specified font '{0}' is not supported or the font file cannot be found",
						new Object[]{fontName});
			}
			else
			{
				message = "File not found";
			}
			throw new MissingFileException(message, ex);
		}
	}

	private void installFont(Font awtFont, FontEntry face)
	{
		if (this.fontCache == null)
		{
			throw new ArgumentException("Parameter is not valid");
		}

		// AWT registration happens outside the cache lock and makes the font known to the whole
		// JVM.
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(awtFont);
		// getFonts uses the same monitor, so it cannot read the cache while a font is being added
		// and re-registered.
		synchronized (this.fontCache)
		{
			this.fontCache.addFont(awtFont);
			this.fontSet.addFace(face);
			// Repeats the constructor's registration after each face is added.
			this.fontCache.register(FontCacheKeyBuilder.buildKey(this.fontCache.getSource(), this), this.fontSet);
		}
	}

	private int hashName(String name)
	{
		return name.hashCode();
	}

	private int hashBytes(byte[] bytes)
	{
		return Arrays.hashCode(bytes);
	}

	@Override
	protected void disposeManaged(boolean disposing)
	{
		// From here on loadFile, loadData and getFonts throw ArgumentException because fontCache
		// is null.
		if (this.fontCache != null)
			this.fontCache.release();
		this.fontCache = null;
		this.loadedHashes = null;
		super.disposeManaged(disposing);
	}
}
