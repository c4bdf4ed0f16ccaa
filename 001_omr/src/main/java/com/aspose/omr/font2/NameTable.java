package com.aspose.omr.font2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections2.ObjectMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.format.StringUtil;

import java.util.Iterator;

/**
 * Holds name strings for a font face, indexed by name ID and language.
 * Populated from the OpenType 'name' table.
 */
public class NameTable {
	/**
	 * Each map is keyed by language ID. Only name IDs 1, 2, 4 and 6 have a map.
	 */
	private final ObjectMap familyNames = new ObjectMap();

	private final ObjectMap subfamilyNames = new ObjectMap();

	private final ObjectMap fullNames = new ObjectMap();

	private final ObjectMap postScriptNames = new ObjectMap();

	/**
	 * Adds a name string for the given name ID and language ID.
	 * Ignored if the value has no text.
	 *
	 * @param nameId name identifier from the 'name' table.
	 * @param languageId language identifier code.
	 * @param value the name string.
	 */
	public final void addName(int nameId, int languageId, String value)
	{
		// An existing entry for the same language is kept when the new value has no text.
		if (!StringUtil.hasText(value))
		{
			return;
		}

		ObjectMap dic = this.getNameMap(nameId);
		// getNameMap returns null for any other name ID, so such names are dropped without error.
		if (dic != null)
		{
			dic.put(languageId, value);
		}
	}
	
	/**
	 * Retrieves a name by name ID, preferring the U.S. English (0x0409)
	 * variant. Falls back to the first available language.
	 *
	 * @param nameId name identifier.
	 * @return the name string.
	 * @throws InvalidOperationException if no name with the given ID is present.
	 */
	public final String getName(int nameId) 
	{
		String result = this.findName(nameId);
		if(null == result)
		{
			throw new InvalidOperationException("Requested a name string that is not present in the font.");
		}
		return result;
	}
	
	/**
	 * Tries to find a name by name ID. Returns null if not found.
	 *
	 * @param nameId name identifier.
	 * @return the name string, or null.
	 */
	public final String findName(int nameId) 
	{
		ObjectMap dic = this.getNameMap(nameId);
		if(null == dic)
		{
			return null;
		}
		// An empty map gives null, which getName turns into an exception.
		if(dic.size() <= 0)
		{
			return null;
		}
		// U.S. English is preferred. Otherwise the first value the map yields is used, in any
		// language.
		String result = (String)dic.get(0x409);
		if (null == result)
		{
			result = (String)getFirstValue(dic);
		}
		return result;
	}

	/**
	 * Retrieves a name for a specific name ID and language ID.
	 *
	 * @param nameId name identifier.
	 * @param languageId language identifier code.
	 * @return the name string, or null if not found.
	 */
	public final String getLocalizedName(int nameId, int languageId) 
	{
		ObjectMap dic = this.getNameMap(nameId);
		if(null == dic)
		{
			return null;
		}
		if(dic.size() <= 0)
		{
			return null;
		}
		return TypeUtil.cast(dic.get(languageId), String.class);
	}

	/**
	 * Retrieves all name strings for a given name ID across all languages.
	 *
	 * @param nameId name identifier.
	 * @return array of name strings.
	 */
	public final String[] getAllNames(int nameId) 
	{
		ObjectMap dic = this.getNameMap(nameId);
		// An unsupported name ID gives null, while a supported ID with no strings gives an empty
		// array.
		if (null == dic)
		{
			return null;
		}
		String[] result = new String[dic.size()];
		int i = 0;
		Iterator<Object> iterator = dic.values().iterator();
		try
		{
			while(iterator.hasNext())
			{
				result[i] = (String)iterator.next();
				i++;
			}
		}
		finally
		{
			if ((iterator instanceof IDisposable))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Enumerates full and family names by joining the full-name strings
	 * with the family name strings that have matching language IDs.
	 *
	 * @return array of installed font descriptors, or null if data is missing.
	 */
	public final InstalledFont[] getFontNames() 
	{
		// IDs 4 and 1 always have a map, so these calls never return null.
		ObjectMap dictFull = this.getNameMap(4);
		ObjectMap dictFam = this.getNameMap(1);
		if (0 == dictFull.size())
		{
			return null;
		}
		if (0 == dictFam.size())
		{
			return null;
		}
		
		// There is one result per full name. Its family name is matched by the same language, then
		// U.S. English, then any language.
		InstalledFont[] result = new InstalledFont[dictFull.size()];
		int i = 0;
		Iterator<Lock> iterator = dictFull.iterator();
		try
		{
			while(iterator.hasNext())
			{
				Lock entry = iterator.next();
				String key = (String)dictFam.get(entry.getKey());
				if(key == null)
				{
					key = (String)dictFam.get(0x409);
				}
				if(key == null)
				{
					// dictFam was checked non-empty above, so this lookup has a value to return.
					key = (String)getFirstValue(dictFam);
				}
				result[i++] = new InstalledFont(key, (String)entry.getValue());
			}
		}
		finally
		{
			if ((iterator instanceof IDisposable))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Maps a name ID to the corresponding name storage map.
	 *
	 * @param nameId name identifier (1=family, 2=subfamily, 4=full, 6=post-script).
	 * @return the name map for the given ID, or null if unsupported.
	 */
	private ObjectMap getNameMap(int nameId)
	{
		ObjectMap result = null;
		switch (nameId)
		{
		case 1:
			result = familyNames;
			break;
		case 2:
			result = subfamilyNames;
			break;
		case 4:
			result = fullNames;
			break;
		case 6:
			result = postScriptNames;
			break;
		}
		return result;
	}
	
	/**
	 * Returns null for an empty map. The iterator is disposed even on return.
	 */
	private static Object getFirstValue(ObjectMap dic)
	{
		Iterator<Object> iterator = dic.values().iterator();
		try
		{
			if(!iterator.hasNext())
			{
				return null;
			}
			return iterator.next();
		}
		finally
		{
			if ((iterator instanceof IDisposable))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

}
