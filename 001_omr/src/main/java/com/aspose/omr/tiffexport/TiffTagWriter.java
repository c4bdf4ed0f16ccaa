package com.aspose.omr.tiffexport;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.tiff5.TiffTagHandler;
import com.aspose.omr.tiffmeta.TiffTagSource;
import com.aspose.omr.tiffmeta.DefaultTiffTagSource;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff8.TiffOptions;

import java.util.Iterator;

/**
 * Passes each tag id from a TiffTagSource to the matching add method on a TiffTagHandler. Ids not
 * listed in the switch are dropped without error.
 */
public class TiffTagWriter
{
    /**
     * Never null after construction; the three-argument constructor rejects null.
     */
    private TiffTagHandler builder;
    private TiffTagSource tagSource;
    private boolean skipFiltered = true;
    
    
    /**
     * Defaults skipFiltered to true, so tags the options already contain are not passed on.
     */
    public TiffTagWriter(final TiffTagHandler builder)
    {
        this(builder, true);
    }

    
    /**
     * Uses DefaultTiffTagSource as the id source.
     */
    public TiffTagWriter(final TiffTagHandler builder, final boolean skipFiltered)
    {
        this(builder, null, skipFiltered);
    }

    
    /**
     * A null metadata falls back to DefaultTiffTagSource, so tagSource is never null. A null
     * builder throws ArgumentNullException before any field is set.
     */
    public TiffTagWriter(final TiffTagHandler builder,final TiffTagSource metadata, final boolean skipFiltered)
    {
        if (builder == null)
            throw new ArgumentNullException("builder");
        
        this.skipFiltered = skipFiltered;
        this.builder = builder;
        this.tagSource = (metadata != null) ? metadata : new DefaultTiffTagSource();
    }
    
    
    /**
     * Handler calls follow the iteration order of the source's id collection. An id that appears
     * twice produces two calls. An empty collection produces no calls. A null imageOptions throws
     * even when the source is empty.
     */
    final public void applyTags(final TiffOptions imageOptions)
    {
        if (imageOptions == null)
            throw new ArgumentNullException("imageOptions");
        
        // The iterator is taken before the try so the finally block can dispose it even when a
        // handler call throws part way through.
        Iterator iterator = this.tagSource.getTagIds().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Ids arrive boxed and are unboxed to int so the switch can match them against the
                // numeric tag constants.
                final int tagId = TypeUtil.unboxTo(iterator.next(), int.class).intValue();

                // With skipFiltered true, tags already present in imageOptions are not handed to
                // the builder. With false, every recognised id is handed to it, whatever the
                // options hold.
                if (skipFiltered && imageOptions.containsTag(tagId))
                    continue;

                // dispatch on the TIFF tag id
                switch (tagId)
                {
                    // Case values are the numeric tag codes from the TIFF standard. Each one calls
                    // the handler method with the same tag name.
                    case 254:
                        builder.addNewSubfileType();
                        break;

                    case 255:
                        builder.addSubfileType();
                        break;

                    case 256:
                        builder.addImageWidth();
                        break;

                    case 257:
                        builder.addImageLength();
                        break;

                    case 258:
                        builder.addBitsPerSample();
                        break;

                    case 259:
                        builder.addCompression();
                        break;

                    case 262:
                        builder.addPhotometricInterpretation();
                        break;

                    case 263:
                        builder.addThreshholding();
                        break;

                    case 264:
                        builder.addCellWidth();
                        break;

                    case 265:
                        builder.addCellLength();
                        break;

                    case 266:
                        builder.addFillOrder();
                        break;

                    case 269:
                        builder.addDocumentName();
                        break;

                    case 270:
                        builder.addImageDescription();
                        break;

                    case 271:
                        builder.addMake();
                        break;

                    case 272:
                        builder.addModel();
                        break;

                    case 273:
                        builder.addStripOffsets();
                        break;

                    case 274:
                        builder.addOrientation();
                        break;

                    case 277:
                        builder.addSamplesPerPixel();
                        break;

                    case 278:
                        builder.addRowsPerStrip();
                        break;

                    case 279:
                        builder.addStripByteCounts();
                        break;

                    case 280:
                        builder.addMinSampleValue();
                        break;

                    case 281:
                        builder.addMaxSampleValue();
                        break;

                    case 282:
                        builder.addXResolution();
                        break;

                    case 283:
                        builder.addYResolution();
                        break;

                    case 284:
                        builder.addPlanarConfiguration();
                        break;

                    case 285:
                        builder.addPageName();
                        break;

                    case 286:
                        builder.addXPosition();
                        break;

                    case 287:
                        builder.addYPosition();
                        break;

                    case 288:
                        builder.addFreeOffsets();
                        break;

                    case 289:
                        builder.addFreeByteCounts();
                        break;

                    case 290:
                        builder.addGrayResponseUnit();
                        break;

                    case 291:
                        builder.addGrayResponseCurve();
                        break;

                    case 292:
                        builder.addT4Options();
                        break;

                    case 293:
                        builder.addT6Options();
                        break;

                    case 296:
                        builder.addResolutionUnit();
                        break;

                    case 297:
                        builder.addPageNumber();
                        break;

                    case 300:
                        builder.addColorResponseUnit();
                        break;

                    case 301:
                        builder.addTransferFunction();
                        break;

                    case 305:
                        builder.addSoftware();
                        break;

                    case 306:
                        builder.addDateTime();
                        break;

                    case 315:
                        builder.addArtist();
                        break;

                    case 316:
                        builder.addHostComputer();
                        break;

                    case 317:
                        builder.addPredictor();
                        break;

                    case 318:
                        builder.addWhitePoint();
                        break;

                    case 319:
                        builder.addPrimaryChromaticities();
                        break;

                    case 320:
                        builder.addColorMap();
                        break;

                    case 321:
                        builder.addHalftoneHints();
                        break;

                    case 322:
                        builder.addTileWidth();
                        break;

                    case 323:
                        builder.addTileLength();
                        break;

                    case 324:
                        builder.addTileOffsets();
                        break;

                    case 325:
                        builder.addTileByteCounts();
                        break;

                    case 326:
                        builder.addBadFaxLines();
                        break;

                    case 327:
                        builder.addCleanFaxData();
                        break;

                    case 328:
                        builder.addConsecutiveBadFaxLines();
                        break;

                    case 330:
                        builder.addSubIfds();
                        break;

                    case 332:
                        builder.addInkSet();
                        break;

                    case 333:
                        builder.addInkNames();
                        break;

                    case 334:
                        builder.addNumberOfInks();
                        break;

                    case 336:
                        builder.addDotRange();
                        break;

                    case 337:
                        builder.addTargetPrinter();
                        break;

                    case 338:
                        builder.addExtraSamples();
                        break;

                    case 339:
                        builder.addSampleFormat();
                        break;

                    case 340:
                        builder.addSMinSampleValue();
                        break;

                    case 341:
                        builder.addSMaxSampleValue();
                        break;

                    case 342:
                        builder.addTransferRange();
                        break;

                    case 343:
                        builder.addClipPath();
                        break;

                    case 344:
                        builder.addXClipPathUnits();
                        break;

                    case 345:
                        builder.addYClipPathUnits();
                        break;

                    case 346:
                        builder.addIndexed();
                        break;

                    case 347:
                        builder.addJpegTables();
                        break;

                    case 351:
                        builder.addOpiProxy();
                        break;

                    // 512 to 521 are the JPEG-related TIFF tags. 516 and 522 to 528 have no case
                    // and are ignored.
                    case 512:
                        builder.addJpegProc();
                        break;

                    case 513:
                        builder.addJpegInterchangeFormat();
                        break;

                    case 514:
                        builder.addJpegInterchangeFormatLength();
                        break;

                    case 515:
                        builder.addJpegRestartInterval();
                        break;

                    case 517:
                        builder.addJpegLosslessPredictors();
                        break;

                    case 518:
                        builder.addJpegPointTransforms();
                        break;

                    case 519:
                        builder.addJpegQTables();
                        break;

                    case 520:
                        builder.addJpegDcTables();
                        break;

                    case 521:
                        builder.addJpegAcTables();
                        break;

                    case 529:
                        builder.addYCbCrCoefficients();
                        break;

                    case 530:
                        builder.addYCbCrSubsampling();
                        break;

                    case 531:
                        builder.addYCbCrPositioning();
                        break;

                    case 532:
                        builder.addReferenceBlackWhite();
                        break;

                    // 700 is the XMP packet tag.
                    case 700:
                        builder.addXmp();
                        break;

                    // Ids of 32768 and above fall in the TIFF private tag range. Only the five
                    // listed here are forwarded.
                    case 32781:
                        builder.addImageId();
                        break;

                    case 32953:
                        builder.addReferencePoints();
                        break;

                    case 33432:
                        builder.addCopyright();
                        break;

                    case 34665:
                        builder.addExifIfd();
                        break;

                    case 34675:
                        builder.addIccProfile();
                        break;

                    // Unknown ids, including any private tag not listed above, fall through here
                    // and are skipped without error.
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
