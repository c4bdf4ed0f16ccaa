package com.aspose.omr.font2;

import com.aspose.omr.collections5.ByteKeyedMap;

import java.util.Iterator;

/**
 * Font provider that delegates to an internal {@link FontRegistry}
 * built from the supplied font sources.
 */
public class FontSet extends FontProvider {
	private final FontRegistry fonts;
	
	/**
	 * Creates a font set from the given font sources.
	 *
	 * @param sources an array of font entries.
	 */
	public FontSet(FontEntry[] sources) 
	{
		// The registry is built once. addFace adds to this same registry, so later sources also
		// affect comparisons in fontSetsEqual.
		fonts = new FontRegistry(sources);
	}
	
	@Override
	public FontFace getFont(String familyName, int flags) 
	{
		return fonts.getFont(familyName, flags);
	}

	@Override
	public FontFace2 getFamily(String familyName) 
	{
		return fonts.getFamily(familyName);
	}
	
	@Override
	public FontFace getDefaultFont(int flags) 
	{
		return fonts.getDefaultFont(flags);
	}
	
	@Override
	public FontFace getAnyFont() 
	{
		return fonts.getAnyInstalledFont();
	}

	/**
	 * Registers an additional font source into this set.
	 *
	 * @param source the font entry to add.
	 */
	public void addFace(FontEntry source) 
	{
		fonts.registerFonts(source);
	}
	
	/**
	 * Compares two {@link FontSet} instances for logical equality.
	 *
	 * Two sets are equal if they contain the same number of registered faces,
	 * every font name of the second set is present in the first one, and both
	 * sets resolve that name to fonts with equal family key and face name.
	 *
	 * @param obj1 the first {@link FontSet} to compare.
	 * @param obj2 the second {@link FontSet} to compare.
	 * @return {@code true} if all registered font mappings match; otherwise {@code false}.
	 */
	public static boolean fontSetsEqual(FontSet obj1, FontSet obj2) 
	{
		// result starts false, so two empty sets compare unequal.
		boolean result = false;
		ByteKeyedMap faces1 = obj1.fonts.getFontsByName();
		ByteKeyedMap faces2 = obj2.fonts.getFontsByName();

		// Equal sizes, together with every key of faces2 being found in faces1, mean both sets
		// have the same names.
		if (faces1.size() != faces2.size()) 
		{
			return false;
		}

		Iterator<String> enumerator = faces2.keys().iterator();
		try
		{
			while (enumerator.hasNext()) 
			{
				String name = enumerator.next();
				if (!faces1.containsKey(name)) 
				{
					return false;
				}
				InstalledFont face1 = (InstalledFont)faces1.get(name);
				InstalledFont face2 = (InstalledFont)faces2.get(name);
	
				// Only the family key and face name are compared. Other properties of the
				// installed fonts are ignored.
				result = face1.getFamilyKey().equals(face2.getFamilyKey())
					&& face1.getFaceName().equals(face2.getFaceName());
				if(result == false)
				{
					break;
				}
			}
			return result;
		}
		finally
		{
			// The cast requires the key iterator to be ByteKeyedMap's own KeyIterator. It is
			// disposed on every return path.
			if(enumerator != null)
			{
				((ByteKeyedMap.KeyCollection.KeyIterator) enumerator).dispose();
			}
		}
	}
}
