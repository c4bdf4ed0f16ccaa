/*
 * Decodes every page of a TIFF stream into one MultiFrameImage. decode first checks the header
 * through TiffHelper.readTiff, which throws for a bad byte order or magic number. readTiffPages
 * then follows the chain of directory links, turning each directory into TiffOptions,
 * sub-directory metadata, XMP and JPEG tables. Before each frame is built, adjustStripOffsets
 * fills in missing or zero strip byte counts, and estimateScanLineSize gives the row size for
 * uncompressed data. Any runtime failure during page reading surfaces as XmpArgumentException.
 */
package com.aspose.omr.jpeg8;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.exif2.TagSet;
import com.aspose.omr.filter3.Decoder2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.jpegtables.TiffTableSetter;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff6.TiffFrame;
import com.aspose.omr.tiff6.TiffFrame2;
import com.aspose.omr.tiff6.TiffUtils;
import com.aspose.omr.tiff6.MultiFrameImage;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.xmp.XmpArgumentException;
import java.util.HashSet;
import java.util.Set;

public class TiffPageLoader implements Decoder2
{
    @Override
    public final RasterImage decode(final PositionedStream stream, final LoadOptions options) {
        final TiffReader tiff = TiffHelper.readTiff(stream, true);
        final TiffFrame2[] pages = readTiffPages(stream, tiff, options);
        return new MultiFrameImage(pages);
    }

    // Estimates strip byte counts when the file does not provide them
    private static void adjustStripOffsets(final TiffOptions tiffOptions, final TiffReader reader, final long ifd, final long next) {
        final TiffDataType[] entries = tiffOptions.getTags2();
        final long ifdEntries = entries.length & 0xFFFFFFFFL;
        long[] stripByteCounts = tiffOptions.getCachedTagValues(279);
        final long[] stripOffsets = tiffOptions.getCachedTagValues(273);
        // Acts only when the first strip offset is non-zero and byte counts are either missing or
        // start with 0. A missing array is created with one slot per strip offset, and the result
        // is written back through setStripByteCounts.
        if (stripOffsets != null && stripOffsets.length > 0 && (stripOffsets[0] & 0xFFFFFFFFL) != 0x0L && (stripByteCounts == null || (stripByteCounts.length > 0 && (stripByteCounts[0] & 0xFFFFFFFFL) == 0x0L))) {
            if (stripByteCounts == null) {
                stripByteCounts = new long[stripOffsets.length];
            }
            // next is the position of the link to the following directory, and the value read
            // there is taken as the end of this page's data. A zero link, or one beyond the file,
            // falls back to the file length.
            long dataLength = reader.readUInt32(next);
            if ((dataLength & 0xFFFFFFFFL) == 0x0L || (dataLength & 0xFFFFFFFFL) > reader.getLength()) {
                dataLength = (reader.getLength() & 0xFFFFFFFFL);
            }
            // Compressed data is split evenly. The header size is ifd + 2 + 12 per entry + 4 +
            // every entry's byte size, and each strip gets dataLength minus that. For ifd 8, 10
            // entries and 40 bytes of values the header ends at 174, so a dataLength of 10174
            // gives 10000 per strip, or 3333 when planar configuration is 2 with 3 samples per
            // pixel.
            if (tiffOptions.getCompression() != 1) {
                long headerSize = ifd;
                headerSize = headerSize + 2L & 0xFFFFFFFFL;
                headerSize = headerSize + (ifdEntries * 12L & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                headerSize = headerSize + 4L & 0xFFFFFFFFL;
                for (final TiffDataType entry : entries) {
                    headerSize = (headerSize & 0xFFFFFFFFL) + (entry.getByteSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                }
                headerSize = ((dataLength & 0xFFFFFFFFL) - (headerSize & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                if (tiffOptions.getPlanarConfiguration() == 2) {
                    headerSize = (headerSize & 0xFFFFFFFFL) / (tiffOptions.getSamplesPerPixel() & 0xFFFF) & 0xFFFFFFFFL;
                }
                for (int idx = 0; idx < stripByteCounts.length; ++idx) {
                    stripByteCounts[idx] = headerSize;
                }
                // The last strip is clipped to end at dataLength: an offset of 9000 with 3333
                // bytes against 10174 becomes 1174 bytes.
                final int stripIndex = stripByteCounts.length - 1;
                if (((stripOffsets[stripIndex] & 0xFFFFFFFFL) + (stripByteCounts[stripIndex] & 0xFFFFFFFFL) & 0xFFFFFFFFL) > (dataLength & 0xFFFFFFFFL)) {
                    stripByteCounts[stripIndex] = ((dataLength & 0xFFFFFFFFL) - (stripOffsets[stripIndex] & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                }
            }
            else {
                // Uncompressed strips get the scan line size times rows per strip, with every
                // value kept to 32 bits by the masks.
                final long scanLineSize = estimateScanLineSize(tiffOptions);
                final long rowsPerStrip = TiffUtils.getRowsPerStrip(tiffOptions) & 0xFFFFFFFFL;
                for (int j = 0; j < stripByteCounts.length; ++j) {
                    stripByteCounts[j] = (scanLineSize & 0xFFFFFFFFL) * (rowsPerStrip & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                }
            }
            tiffOptions.setStripByteCounts(stripByteCounts);
        }
    }

    /**
     * Returns the byte size of one row. For chunky YCbCr (photometric 6) it returns the size of
     * one row of subsampling blocks instead. Only the first bits-per-sample value is used. Throws
     * CodedException when bits per sample is missing or the subsampling tag cannot be used.
     */
    private static long estimateScanLineSize(final TiffOptions tiffOptions) {
        final int[] bitsPerSample = tiffOptions.getBitsPerSample();
        if (bitsPerSample == null || bitsPerSample.length == 0) {
            throw new CodedException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }
        long bytesPerRow;
        if (tiffOptions.getPlanarConfiguration() == 1) {
            if (tiffOptions.getPhotometric() == 6) {
                TiffDataType subSampTag = tiffOptions.getTag(530);
                // Without tag 530, a horizontal subsampling of 2 is assumed.
                if (subSampTag == null) {
                    subSampTag = new ShortArrayTag(530);
                    subSampTag.setValue(new int[] { 2 });
                }
                if (!TypeUtil.isInstance(subSampTag.getValue(), int[].class)) {
                    throw new CodedException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }
                final int[] subSampling = TypeUtil.cast(subSampTag.getValue(), int[].class);
                if (subSampling.length == 0) {
                    throw new CodedException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }
                final int subSamp = (subSampling[0] & 0xFFFF) - 1;
                if ((subSampling[0] & 0xFFFF) == 0) {
                    throw new CodedException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }
                // Blocks per row are the width divided by the subsampling, rounded up; a count
                // above Integer.MAX_VALUE becomes 0. For width 100, subsampling 2 and 8 bits: 50
                // blocks, 50 × 2 × 8 = 800 bits = 100 bytes, and the return adds 2 × (100 / 2) for
                // a result of 200.
                long totalBlocks = (tiffOptions.getImageWidth() & 0xFFFFFFFFL) + subSamp;
                if ((totalBlocks /= (subSampling[0] & 0xFFFF)) > 2147483647L) {
                    totalBlocks = 0L;
                }
                final long rowsPerChunk = (subSampling[0] & 0xFFFF);
                long bytesPerChunk = ((totalBlocks & 0xFFFFFFFFL) * (rowsPerChunk & 0xFFFFFFFFL) & 0xFFFFFFFFL & 0xFFFFFFFFL) * (bitsPerSample[0] & 0xFFFF) & 0xFFFFFFFFL;
                bytesPerChunk = bytesPerChunk + 7L & 0xFFFFFFFFL;
                bytesPerChunk = bytesPerChunk / 8L & 0xFFFFFFFFL;
                return bytesPerChunk + (2L * (bytesPerChunk / (subSampling[0] & 0xFFFF) & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            }
            else {
                bytesPerRow = (tiffOptions.getImageWidth() & 0xFFFFFFFFL) * (tiffOptions.getSamplesPerPixel() & 0xFFFF) & 0xFFFFFFFFL;
            }
        }
        else {
            // With separate planes each row holds one sample per pixel, so samples per pixel is
            // not applied.
            bytesPerRow = tiffOptions.getImageWidth();
        }
        // Bits are rounded up to whole bytes. Width 101 with 3 samples at 8 bits gives 2424 bits
        // and 303 bytes; width 10 at 1 bit gives 2 bytes.
        bytesPerRow = ((bytesPerRow & 0xFFFFFFFFL) * (bitsPerSample[0] & 0xFFFF) & 0xFFFFFFFFL) + 7L & 0xFFFFFFFFL;
        bytesPerRow = bytesPerRow / 8L & 0xFFFFFFFFL;
        return bytesPerRow;
    }

    /**
     * Walks the directory chain from the link at byte 4 and builds one TiffFrame2 per directory.
     * The loop stops at a link of 0, at a link at or past the end of the file, at a directory
     * already visited (which stops cyclic chains), or at a directory with no entries.
     */
    private static TiffFrame2[] readTiffPages(final PositionedStream stream, final TiffReader tiff, final LoadOptions loadOptions) {
        final ObjectList<TiffFrame2> resultPages = new ObjectList<>();
        byte[] jpegTables = null;
        try {
            final byte[] buffer = new byte[2];
            tiff.readInto(buffer, 0, 0L, buffer.length);
            int byteOrderTag;
            // The first two bytes must both be 73 or both be 77. Anything else throws, and the
            // catch below turns it into XmpArgumentException.
            if ((buffer[0] & 0xFF) == 73 && (buffer[1] & 0xFF) == 73) {
                byteOrderTag = 18761;
            }
            else {
                if ((buffer[0] & 0xFF) != 77 || (buffer[1] & 0xFF) != 77) {
                    throw new CodedException("Tiff file header is corrupted.");
                }
                byteOrderTag = 19789;
            }
            final long pointer2IFD = 4L;
            long pageIfdOffset = pointer2IFD;
            final Set<Long> visitedIfds = new HashSet<>();
            while (true) {
                pageIfdOffset = (tiff.readUInt32(pageIfdOffset) & 0xFFFFFFFFL);
                if (pageIfdOffset >= tiff.getLength()) {
                    break;
                }
                if (pageIfdOffset <= 0L) {
                    break;
                }
                if (!visitedIfds.add(pageIfdOffset)) {
                    break;
                }
                // Caching is off only while the directory is read, and finally turns it back on
                // even when readIfd throws.
                tiff.setCacheEnabled(false);
                final TiffHelper.IfdData ifdData = new TiffHelper.IfdData();
                try {
                    TiffHelper.readIfd(tiff, loadOptions, pageIfdOffset).copyTo(ifdData);
                }
                finally {
                    tiff.setCacheEnabled(true);
                }
                final TiffOptions tiffOptions = new TiffOptions(ifdData.entries);
                tiffOptions.setByteOrder(byteOrderTag);
                final TiffHelper.DirectoryGroups directories = TiffHelper.readSubDirectories(ifdData.entries, tiff, pageIfdOffset, loadOptions);
                final XmpMetadata xmp = TiffHelper.readXmpMetadata(ifdData.entries);
                final long currentIfd = pageIfdOffset;
                // ifdData.offset holds the entry count, so this moves pageIfdOffset to the link to
                // the next directory, which the top of the loop reads. With 10 entries at 8 it
                // becomes 130.
                pageIfdOffset += 2L + 12L * ifdData.offset;
                // Strip counts are adjusted before the empty-directory check, so an empty
                // directory also passes through here before the loop ends without adding a page.
                adjustStripOffsets(tiffOptions, tiff, currentIfd, pageIfdOffset);
                if (ifdData.entries.length <= 0) {
                    break;
                }
                final int imageHeight = (int)tiffOptions.getImageLength();
                final int imageWidth = (int)tiffOptions.getImageWidth();
                // jpegTables persists across iterations, so a page without tag 0x15B reuses the
                // tables of the last page that had one.
                final byte[][] arrayRef = { jpegTables };
                TiffHelper.readJpegTables(ifdData.entries, arrayRef);
                jpegTables = arrayRef[0];
                final TiffOptions dataTags = new TiffOptions(tiffOptions);
                // The frame reads pixel data from the base stream using its own TiffOptions built
                // from tiffOptions. It is linked back to its page through setPage once
                // TiffFrame2.createFrame has built the page.
                final TiffFrame frame = new TiffFrame(dataTags, imageWidth, imageHeight, stream.getBaseStream(), loadOptions);
                TiffTableSetter.apply(frame.getCodec(), null, jpegTables, ifdData.entries);
                final TiffFrame2 page = TiffFrame2.createFrame(tiffOptions, imageWidth, imageHeight, frame);
                frame.setPage(page);
                // TIFF metadata is attached only when an EXIF, GPS or self-referencing pointer was
                // found. XMP is always set, possibly to null.
                if (directories.hasEntries()) {
                    final TagSet tiffData = new TagSet();
                    tiffData.setEntries(directories.getPrimary());
                    tiffData.setEntryList1(directories.getExif());
                    tiffData.setEntryList2(directories.getGps());
                    tiffData.setBigEndian(tiff.isBigEndian());
                    page.setTiffMetadata(tiffData);
                }
                page.setMetadataContainer(xmp);
                resultPages.add(page);
                if (pageIfdOffset <= 0L) {
                    break;
                }
                continue;
            }
            final TiffFrame2[] resultArray = new TiffFrame2[resultPages.size()];
            resultPages.copyTo(resultArray, 0);
            return resultArray;
        }
        catch (RuntimeException ex) {
            throw new XmpArgumentException(StringHelper.concat(new String[] { "Unable to read file. Exception: ", ex.getMessage() }));
        }
    }
}
