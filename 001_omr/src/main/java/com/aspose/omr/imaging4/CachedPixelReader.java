/*
 * Speeds up colour-to-index lookups on a ColorTable by remembering each answer. The constructor
 * picks one cache from the table's size and from whether any entry is transparent. indexOfValue,
 * lookupIndex and indexOf go through that cache, while every other member reads the source table
 * directly. A cache entry is filled on the first miss by asking the source once and is reused
 * afterwards, with stored indexes narrowed to the smallest type the table size allows.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.filter3.ColorTable;

public final class CachedPixelReader
  implements ColorTable
{
  /**
   * The table that every non-lookup member forwards to, and the one a cache asks on a miss.
   */
  private final ColorTable source;
  /**
   * A cache over the source, or the source itself when a wrap ran out of memory; in that case
   * lookups go straight to the table uncached.
   */
  private final ColorTable cache;

  public CachedPixelReader(ColorTable source)
  {
    // Becomes true as soon as one value has an alpha below 255; an empty table counts as opaque.
    boolean isTransparent = false;
    for (int argb : source.getValues())
    {
      if ((argb >> 24 & 0xFF) == 255)
        continue;
      isTransparent = true;
      break;
    }
    // Without transparency the masked caches key on the RGB part only.
    if (source.getCount() <= 256)
    {
      // Tables of up to 256 entries store indexes as bytes. Only the full-ARGB caches go through
      // wrap, which falls back to the uncached source on OutOfMemoryError; the masked caches are
      // built directly.
      if (isTransparent)
        this.cache = ByteIndexCache.wrap(source);
      else
        this.cache = new MaskedByteIndexCache(source);
    }
    else if (source.getCount() <= 65536)
    {
      // Tables of 257 to 65536 entries, for example 300, store indexes as shorts.
      if (isTransparent)
        this.cache = ShortIndexCache.wrap(source);
      else
        this.cache = new MaskedShortIndexCache(source);
    }
    else {
      // Larger tables keep full int indexes.
      if (isTransparent)
        this.cache = IntIndexCache.wrap(source);
      else {
        this.cache = new MaskedIntIndexCache(source);
      }
    }
    this.source = source;
  }

  @Override
  public final int getCount()
  {
    return this.source.getCount();
  }

  @Override
  public final int[] getValues() {
    return this.source.getValues();
  }

  @Override
  public final BrushColor[] getEntries()
  {
    return this.source.getEntries();
  }

  @Override
  public final boolean isTransparent() {
    return this.source.isTransparent();
  }

  @Override
  public final int indexOfValue(int argb)
  {
    // Each distinct key adds one map entry on its first lookup, and no code here removes entries.
    return this.cache.indexOfValue(argb);
  }

  /**
   * Same cached lookup as indexOfValue, under a second name.
   */
  public final int lookupIndex(int argb)
  {
    return this.cache.indexOfValue(argb);
  }

  @Override
  public final int indexOf(BrushColor color)
  {
    return indexOfValue(color.toArgb());
  }

  @Override
  public final int getValue(int index)
  {
    return this.source.getValue(index);
  }

  @Override
  public final BrushColor getEntryAt(int index)
  {
    return this.source.getEntryAt(index);
  }

  /**
   * Keys on the low 24 bits, so two ARGB values with the same RGB share one entry; whichever is
   * looked up first decides the cached index for both.
   */
  private static class MaskedIntIndexCache extends CachedPixelReader.IndexCacheBase {
    private ByteKeyedMap<Integer, Integer> cache = new ByteKeyedMap();

    public MaskedIntIndexCache(ColorTable source) {
      super(source);
    }

    @Override
    public int indexOfValue(int argb) {
      int maskedArgb = argb & 0xFFFFFF;

      // tryGetValue fills value[0] and reports a hit; on a miss the preset 0 is overwritten by the
      // source's answer and never returned.
      Integer[] initial = new Integer[1]; initial[0] = Integer.valueOf(0); Integer[] value = initial;
      boolean flag = !this.cache.tryGetValue(Integer.valueOf(maskedArgb), value);
      int result = value[0].intValue();
      if (flag) {
        // The source gets the full argb, alpha included, even though the key drops the alpha.
        result = this.source.indexOfValue(argb);
        this.cache.put(Integer.valueOf(maskedArgb), Integer.valueOf(result));
      }

      return result;
    }
  }

  private static class MaskedShortIndexCache extends CachedPixelReader.IndexCacheBase {
    private ByteKeyedMap<Integer, Short> cache = new ByteKeyedMap();

    public MaskedShortIndexCache(ColorTable source) {
      super(source);
    }

    @Override
    public int indexOfValue(int argb) {
      int maskedArgb = argb & 0xFFFFFF;

      Short[] initial = new Short[1]; initial[0] = Short.valueOf((short)0); Short[] value = initial;
      boolean flag = !this.cache.tryGetValue(Integer.valueOf(maskedArgb), value);
      int result = value[0].shortValue();
      if (flag) {
        // Stored as a short and read back through & 0xFFFF, so index 40000 is kept as -25536 and
        // returned as 40000.
        result = (short)this.source.indexOfValue(argb);
        this.cache.put(Integer.valueOf(maskedArgb), Short.valueOf((short)result));
      }

      return result & 0xFFFF;
    }
  }

  private static class MaskedByteIndexCache extends CachedPixelReader.IndexCacheBase {
    private ByteKeyedMap<Integer, Byte> cache = new ByteKeyedMap();

    public MaskedByteIndexCache(ColorTable source) {
      super(source);
    }

    @Override
    public int indexOfValue(int argb) {
      int maskedArgb = argb & 0xFFFFFF;

      Byte[] initial = new Byte[1]; initial[0] = Byte.valueOf((byte)0); Byte[] value = initial;
      boolean flag = !this.cache.tryGetValue(Integer.valueOf(maskedArgb), value);
      int result = value[0].byteValue();
      if (flag) {
        // Stored as a signed byte and read back through & 0xFF, so index 200 is kept as -56 and
        // returned as 200.
        result = (byte)this.source.indexOfValue(argb);
        this.cache.put(Integer.valueOf(maskedArgb), Byte.valueOf((byte)result));
      }

      return result & 0xFF;
    }
  }

  private static class IntIndexCache extends CachedPixelReader.IndexCacheBase {
    private ByteKeyedMap<Integer, Integer> cache = new ByteKeyedMap();

    private IntIndexCache(ColorTable source) {
      super(source);
    }

    /**
     * On OutOfMemoryError while building the cache, returns the source itself, which leaves
     * lookups uncached.
     */
    public static ColorTable wrap(ColorTable source) {
      try {
        return new IntIndexCache(source);
      } catch (OutOfMemoryError ex) {
      }
      return source;
    }

    @Override
    public int indexOfValue(int argb)
    {
      Integer[] initial = new Integer[1]; initial[0] = Integer.valueOf(0); Integer[] value = initial;
      // Keys on the full ARGB value, alpha included, because this cache is chosen only for tables
      // with transparent entries.
      boolean flag = !this.cache.tryGetValue(Integer.valueOf(argb), value);
      int result = value[0].intValue();
      if (flag) {
        // No narrowing here, since the int cache is used only for tables over 65536 entries.
        result = this.source.indexOfValue(argb);
        this.cache.put(Integer.valueOf(argb), Integer.valueOf(result));
      }

      return result;
    }
  }

  private static class ShortIndexCache extends CachedPixelReader.IndexCacheBase {
    private ByteKeyedMap<Integer, Short> cache = new ByteKeyedMap();

    public ShortIndexCache(ColorTable source) {
      super(source);
    }

    public static ColorTable wrap(ColorTable source) {
      try {
        return new ShortIndexCache(source);
      } catch (OutOfMemoryError ex) {
      }
      return source;
    }

    @Override
    public int indexOfValue(int argb)
    {
      Short[] initial = new Short[1]; initial[0] = Short.valueOf((short)0); Short[] value = initial;
      boolean flag = !this.cache.tryGetValue(Integer.valueOf(argb), value);
      int result = value[0].shortValue();
      if (flag) {
        result = (short)this.source.indexOfValue(argb);
        this.cache.put(Integer.valueOf(argb), Short.valueOf((short)result));
      }

      return result & 0xFFFF;
    }
  }

  private static class ByteIndexCache extends CachedPixelReader.IndexCacheBase {
    private final ByteKeyedMap<Integer, Byte> cache = new ByteKeyedMap();

    public ByteIndexCache(ColorTable source) {
      super(source);
    }

    public static ColorTable wrap(ColorTable source) {
      try {
        return new ByteIndexCache(source);
      } catch (OutOfMemoryError ex) {
      }
      return source;
    }

    @Override
    public int indexOfValue(int argb)
    {
      Byte[] initial = new Byte[1]; initial[0] = Byte.valueOf((byte)0); Byte[] value = initial;
      boolean flag = !this.cache.tryGetValue(Integer.valueOf(argb), value);
      int result = value[0].byteValue();
      if (flag) {
        result = (byte)this.source.indexOfValue(argb);
        this.cache.put(Integer.valueOf(argb), Byte.valueOf((byte)result));
      }

      return result & 0xFF;
    }
  }

  /**
   * Base for the caches. Only indexOfValue is implemented and every other member throws, so a
   * cache must only be reached through CachedPixelReader, which forwards those members to the
   * source.
   */
  private static abstract class IndexCacheBase
    implements ColorTable
  {
    protected final ColorTable source;

    protected IndexCacheBase(ColorTable source)
    {
      this.source = source;
    }

    @Override
    public abstract int indexOfValue(int argb);

    @Override
    public final int getCount()
    {
      throw new NotSupportedException();
    }

    @Override
    public final int[] getValues() {
      throw new NotSupportedException();
    }

    @Override
    public final BrushColor[] getEntries() {
      throw new NotSupportedException();
    }

    @Override
    public final boolean isTransparent() {
      throw new NotSupportedException();
    }

    @Override
    public final int indexOf(BrushColor color) {
      throw new NotSupportedException();
    }

    @Override
    public final int getValue(int index) {
      throw new NotSupportedException();
    }

    @Override
    public final BrushColor getEntryAt(int index) {
      throw new NotSupportedException();
    }
  }
}
