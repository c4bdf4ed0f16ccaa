package com.aspose.omr.util2;

import com.aspose.omr.wmf.error.WmfException;

import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps colors to replacement colors; a color without an entry maps to itself.
 */
public final class ColorMap
{
	public static RenderingHints.Key hintKey      = new com.aspose.omr.awtbridge.RenderingHintKey(1, "");
	public static RenderingHints.Key hintKeyAlias = hintKey;

	private HashMap map;
	private HashMap intMap = null;

	/**
	 * constructor.
	 *
	 * @param  initialCapacity The initial capacity
	 */
	public ColorMap(int initialCapacity)
	{
		map = new HashMap();
	}

	/**
	 * constructor.
	 * 
	 * @param  m Map to construct our color map from.
	 * 
	 * @exception WmfException WmfException
	 */
	public ColorMap(Map m)
			throws WmfException
	{
		// Creates the empty map first so putAll has somewhere to store entries.
		this(16);
		putAll(m);
	}

	/**
	 * Copy all params from a map
	 *
	 * @param  m the map
	 *
	 * @exception WmfException WmfException
	 */
	public void putAll(Map m)
			throws WmfException
	{
		for (Iterator i = m.entrySet().iterator(); i.hasNext(); )
		{
			Map.Entry me = (Map.Entry)i.next();

			// Entries are checked one at a time, so a bad entry throws after earlier entries are
			// already stored.
			if ( !(me.getKey()   instanceof Color)
					|| !(me.getValue() instanceof Color))
			{
				throw new WmfException("colorMap must contain Color to Color entries only.");
			}

			put((Color)me.getKey(), (Color)me.getValue());
		}
	}

	/**
	 * map value for a key
	 *
	 * @param  key   key of pair
	 * @param  value value of pair
	 *
	 * @exception WmfException key and/or value is null
	 */
	public void put(Color key, Color value)
			throws WmfException
	{
		if (key == null)
		{
			throw new WmfException("key can't be null");
		}

		if (value == null)
		{
			throw new WmfException("value can't be null");
		}

		// An identity mapping is kept as no entry, since get returns the key itself, and it drops
		// any earlier mapping for that key.
		if (key.equals(value))
		{
			map.remove(key);
		}
		else
		{
			map.put(key, value);
		}
	}

	/**
	 * map color
	 *
	 * @param  key key of requested color
	 *
	 * @return mapped color
	 */
	public Color get(Color key)
	{
		Color res = (Color)map.get(key);

		if (res != null)
		{
			return res;
		}

		return key;
	}

	/**
	 * Lazily builds and caches the mapping as 24-bit RGB integers.
	 */
	HashMap getIntMap()
	{
		// Built once; later put calls do not change the returned map.
		if (intMap != null)
		{
			return intMap;
		}

		Iterator i = map.entrySet().iterator();
		intMap = new HashMap(256, (float)0.5);

		while (i.hasNext())
		{
			Map.Entry me  = (Map.Entry)i.next();
			// Alpha is masked off so entries match on RGB alone: 0xFF102030 becomes 0x102030.
			int       key = ((Color)me.getKey()).getRGB()   & 0x00FFFFFF;
			int       val = ((Color)me.getValue()).getRGB() & 0x00FFFFFF;
			intMap.put(new Integer(key), new Integer(val));
		}

		return intMap;
	}

	/**
	 * Is color map empty.
	 *
	 * @return <I>true</I> if map is empty, <I>false</I> - otherwise.
	 */
	public boolean isEmpty()
	{
		return (map.size() == 0);
	}
}
