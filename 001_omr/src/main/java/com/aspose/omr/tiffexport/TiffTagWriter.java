/*
 * Walks the tag ids supplied by a TiffTagSource and calls the matching TiffTagHandler method for
 * each one, so the handler receives tags in the order the source lists them. When skipFiltered is
 * true, ids that the given TiffOptions already holds are skipped, and ids without a case are
 * ignored. The constructors ensure a non-null handler and tag source, falling back to
 * DefaultTiffTagSource. applyTags disposes the iterator afterwards when it is IDisposable, even if
 * a handler call throws.
 */
package com.aspose.omr.tiffexport;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.tiff5.TiffTagHandler;
import com.aspose.omr.tiffmeta.TiffTagSource;
import com.aspose.omr.tiffmeta.DefaultTiffTagSource;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff8.TiffOptions;

import java.util.Iterator;

public class TiffTagWriter
{
    /**
     * Receives one method call per dispatched tag id; it is never null after construction.
     */
    private TiffTagHandler builder;
    private TiffTagSource tagSource;
    /**
     * Every constructor goes through the three-argument one, which overwrites this default.
     */
    private boolean skipFiltered = true;
    
    
    public TiffTagWriter(final TiffTagHandler builder)
    {
        // Same as passing true: tags already present in the options are not applied again.
        this(builder, true);
    }

    
    public TiffTagWriter(final TiffTagHandler builder, final boolean skipFiltered)
    {
        // A null source makes the main constructor use DefaultTiffTagSource.
        this(builder, null, skipFiltered);
    }

    
    public TiffTagWriter(final TiffTagHandler builder,final TiffTagSource metadata, final boolean skipFiltered)
    {
        if (builder == null)
            throw new ArgumentNullException("builder");
        
        this.skipFiltered = skipFiltered;
        this.builder = builder;
        // From here on tagSource is never null, so applyTags can iterate it without a check.
        this.tagSource = (metadata != null) ? metadata : new DefaultTiffTagSource();
    }
    
    
    final public void applyTags(final TiffOptions imageOptions)
    {
        // This is checked before the iterator exists, so a null argument leaves nothing to
        // dispose.
        if (imageOptions == null)
            throw new ArgumentNullException("imageOptions");
        
        // The iterator is raw, so each element is converted to an int as it is read below.
        Iterator iterator = this.tagSource.getTagIds().iterator();
        // The finally block disposes the iterator even when a handler call throws partway through
        // the walk.
        try
        {
            while (iterator.hasNext())
            {
                // The id is an int, so codes above 32767, such as 34665, match their cases
                // directly.
                final int tagId = TypeUtil.unboxTo(iterator.next(), int.class).intValue();

                // With skipFiltered false every id is dispatched, even ones the options already
                // hold; an id listed twice by the source is dispatched twice.
                if (skipFiltered && imageOptions.hasTag(tagId))
                    continue;

                // dispatch on the TIFF tag id
                switch (tagId)
                {
                    // Case values are the numeric tag codes from the TIFF standard. Each one calls
                    // the handler's read method for that tag, in the handler's declaration order.
                    case 254:
                        builder.readTag1();
                        break;

                    case 255:
                        builder.readTag2();
                        break;

                    case 256:
                        builder.readImageWidth();
                        break;

                    case 257:
                        builder.readImageLength();
                        break;

                    case 258:
                        builder.readBitsPerSample();
                        break;

                    case 259:
                        builder.readCompression();
                        break;

                    // Ids 260 and 261 have no case, so they fall through to default and no handler
                    // method runs for them.
                    case 262:
                        builder.readPhotometric();
                        break;

                    case 263:
                        builder.readTag8();
                        break;

                    case 264:
                        builder.readTag9();
                        break;

                    case 265:
                        builder.readTag10();
                        break;

                    case 266:
                        builder.readTag11();
                        break;

                    // Ids 267 and 268 have no case and are ignored.
                    case 269:
                        builder.readTag12();
                        break;

                    case 270:
                        builder.readTag13();
                        break;

                    case 271:
                        builder.readTag14();
                        break;

                    case 272:
                        builder.readTag15();
                        break;

                    case 273:
                        builder.readStripOffsets();
                        break;

                    case 274:
                        builder.readTag17();
                        break;

                    // Ids 275 and 276 have no case either.
                    case 277:
                        builder.readSamplesPerPixel();
                        break;

                    case 278:
                        builder.readRowsPerStrip();
                        break;

                    case 279:
                        builder.readStripByteCounts();
                        break;

                    case 280:
                        builder.readTag21();
                        break;

                    case 281:
                        builder.readTag22();
                        break;

                    case 282:
                        builder.readXResolution();
                        break;

                    case 283:
                        builder.readYResolution();
                        break;

                    case 284:
                        builder.readTag25();
                        break;

                    case 285:
                        builder.readTag26();
                        break;

                    case 286:
                        builder.readTag27();
                        break;

                    case 287:
                        builder.readTag28();
                        break;

                    case 288:
                        builder.readTag29();
                        break;

                    case 289:
                        builder.readTag30();
                        break;

                    case 290:
                        builder.readTag31();
                        break;

                    case 291:
                        builder.readTag32();
                        break;

                    case 292:
                        builder.readTag33();
                        break;

                    case 293:
                        builder.readTag34();
                        break;

                    // Ids 294 and 295 have no case; the next id handled after 293 is 296.
                    case 296:
                        builder.readResolutionUnit();
                        break;

                    case 297:
                        builder.readTag36();
                        break;

                    // Ids 298 and 299 fall through to default.
                    case 300:
                        builder.readTag37();
                        break;

                    case 301:
                        builder.readTag38();
                        break;

                    // Ids 302 to 304 have no case.
                    case 305:
                        builder.readTag39();
                        break;

                    case 306:
                        builder.readTag40();
                        break;

                    // Ids 307 to 314 have no case and are skipped without a call.
                    case 315:
                        builder.readTag41();
                        break;

                    case 316:
                        builder.readTag42();
                        break;

                    case 317:
                        builder.readTag43();
                        break;

                    case 318:
                        builder.readTag44();
                        break;

                    case 319:
                        builder.readTag45();
                        break;

                    case 320:
                        builder.readColorMap();
                        break;

                    case 321:
                        builder.readTag47();
                        break;

                    case 322:
                        builder.readTag48();
                        break;

                    case 323:
                        builder.readTag49();
                        break;

                    case 324:
                        builder.readTag50();
                        break;

                    case 325:
                        builder.readTag51();
                        break;

                    case 326:
                        builder.readTag52();
                        break;

                    case 327:
                        builder.readTag53();
                        break;

                    case 328:
                        builder.readTag54();
                        break;

                    // Id 329 has no case.
                    case 330:
                        builder.readTag55();
                        break;

                    // Id 331 has no case.
                    case 332:
                        builder.readTag56();
                        break;

                    case 333:
                        builder.readTag57();
                        break;

                    case 334:
                        builder.readTag58();
                        break;

                    // Id 335 has no case.
                    case 336:
                        builder.readTag59();
                        break;

                    case 337:
                        builder.readTag60();
                        break;

                    case 338:
                        builder.readTag61();
                        break;

                    case 339:
                        builder.readTag62();
                        break;

                    case 340:
                        builder.readTag63();
                        break;

                    case 341:
                        builder.readTag64();
                        break;

                    case 342:
                        builder.readTag65();
                        break;

                    case 343:
                        builder.readTag66();
                        break;

                    case 344:
                        builder.readTag67();
                        break;

                    case 345:
                        builder.readTag68();
                        break;

                    case 346:
                        builder.readTag69();
                        break;

                    case 347:
                        builder.readTag70();
                        break;

                    // Ids 348 to 350 fall through to default.
                    case 351:
                        builder.readTag71();
                        break;

                    // After 351 the handled ids jump to 512, so anything in between is ignored.
                    case 512:
                        builder.readTag72();
                        break;

                    case 513:
                        builder.readTag73();
                        break;

                    case 514:
                        builder.readTag74();
                        break;

                    case 515:
                        builder.readTag75();
                        break;

                    // Id 516 has no case.
                    case 517:
                        builder.readTag76();
                        break;

                    case 518:
                        builder.readTag77();
                        break;

                    case 519:
                        builder.readTag78();
                        break;

                    case 520:
                        builder.readTag79();
                        break;

                    case 521:
                        builder.readTag80();
                        break;

                    // Ids 522 to 528 have no case.
                    case 529:
                        builder.readTag81();
                        break;

                    case 530:
                        builder.readTag82();
                        break;

                    case 531:
                        builder.readTag83();
                        break;

                    case 532:
                        builder.readTag84();
                        break;

                    // After 532, only 700 and five ids above 32767 are handled.
                    case 700:
                        builder.readTag85();
                        break;

                    case 32781:
                        builder.readTag86();
                        break;

                    case 32953:
                        builder.readTag87();
                        break;

                    case 33432:
                        builder.readTag88();
                        break;

                    case 34665:
                        builder.readTag89();
                        break;

                    case 34675:
                        builder.readTag90();
                        break;

                    // Unknown ids end here with no call and no error, so a source may list tags
                    // the handler has no method for.
                    default:
                        break;
                }
            }
        }
        finally
        {
            // release the iterator if it holds resources
            if (TypeUtil.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }
}
