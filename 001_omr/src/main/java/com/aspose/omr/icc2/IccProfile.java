/*
 * Reads an ICC profile. load wraps the stream in an IccReader and reads the header and tag table
 * in one sequential pass. Tag payloads are parsed only on the first getTag call for a signature
 * and are then cached in that tag's descriptor. copyProfileStreams uses load only to check the
 * version, then copies the raw bytes and overwrites the version field. getTag needs load to have
 * run for tags not yet cached, and release drops the reader those tags would be read through.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.Directory;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.PathUtil;
import com.aspose.omr.tags.LutBase;
import com.aspose.omr.tags.TagData;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public class IccProfile {
    
    /**
     * Set by load and cleared by release; loadTagData reads through it, so a tag that is still
     * uncached after release throws NullPointerException.
     */
    private IccReader reader;;
    
    private IccHeader header = new com.aspose.omr.icc2.IccHeader();
    
    /**
     * Holds one descriptor per tag-table entry, in file order; readHeader clears and refills it on
     * every load.
     */
    private final ObjectList<TagDescriptor> tags;
    
    /**
     * With no reader and an empty tag list, getTag returns null until load runs.
     */
    public IccProfile()
    {
        reader = null;
        header = new com.aspose.omr.icc2.IccHeader();
    
        tags = new ObjectList<TagDescriptor>();
    }
    
    
    /**
     * Creates the destination directory when it is missing. The finally blocks dispose the
     * destination stream before the source stream, even when the copy throws.
     */
    public static void copyProfile(String srcFilePath, String dstFilePath)
    {
        FileStream srcStream = FileHelper.openRead(srcFilePath);
        try
        {
            String dir = PathUtil.getDirectoryName(dstFilePath);
            if (!Directory.exists(dir))
                Directory.createDirectory(dir);
    
            FileStream dstStream = FileHelper.createWrite(dstFilePath);
            try
            {
                copyProfileStreams(srcStream, dstStream);
            }
            finally
            {
                if (dstStream != null)
                    dstStream.dispose();
            }
        }
        finally
        {
            if (srcStream != null)
                srcStream.dispose();
        }
    
    }
    
    /**
     * Parses the source first so that a malformed profile (bad magic, intent or tag count) throws
     * before anything is written to the destination.
     */
    public static void copyProfileStreams(FileStream srcStream, FileStream dstStream)
    {
        IccProfile iccProfile = new com.aspose.omr.icc2.IccProfile();
        iccProfile.load(srcStream);
    
        // The version is compared as unsigned: 0x04200000 passes, while 0x02100000 is below
        // 0x04000000 and is rejected.
        if ((iccProfile.header.version & 0xFFFFFFFFL) < 0x04000000)
            throw new ArgumentException("Input profile version is less than v4.");
    
        // load leaves the source positioned after the tag table, so it is rewound to copy the
        // whole file from byte 0.
        srcStream.seek(0, 0);
    
        int read;
        // Copies in 32 KiB chunks until read returns 0 or less.
        byte[] buffer = new byte[32768];
        while ((read = srcStream.read(buffer, 0, buffer.length)) > 0)
        {
            dstStream.write(buffer, 0, read);
        }
    
        // Override version to v2.
        dstStream.seek(IccHeaderLayout.VersionOffset, 0);
        new BinaryWriter(dstStream).writeInt(2L);
    }
    
    /**
     * The IccReader constructor rewinds the stream, so the header is read from byte 0 wherever the
     * stream was positioned.
     */
    public final void load(ByteStream stream)
    {
        reader = new IccReader(stream);
        readHeader();
    }
    
    /**
     * Parsed tags stay cached in their descriptors; only tags not yet loaded become unreadable.
     */
    public final void release()
    {
        reader = null;
    }
    
    /**
     * Seeks to each field offset from IccHeaderLayout and writes that field cast to a byte. The
     * date goes out as six shorts starting at DateOffset. The attributes, illuminant and
     * profile-id offsets are visited without a write.
     */
    private void writeHeader(FileStream stream)
    {
        stream.seek(IccHeaderLayout.SizeOffset, 0);
        stream.writeByte((byte)header.size);
        stream.seek(IccHeaderLayout.CmmTypeOffset, 0);
        stream.writeByte((byte)header.cmmId);
        stream.seek(IccHeaderLayout.VersionOffset, 0);
        stream.writeByte((byte)header.version);
        stream.seek(IccHeaderLayout.DeviceClassOffset, 0);
        stream.writeByte((byte)header.deviceClass);
        stream.seek(IccHeaderLayout.ColorSpaceOffset, 0);
        stream.writeByte((byte)header.colorSpace);
        stream.seek(IccHeaderLayout.PcsOffset, 0);
        stream.writeByte((byte)header.pcs);
        stream.seek(IccHeaderLayout.DateOffset, 0);
    
        BinaryWriter writer = new BinaryWriter(stream);
    
        writer.writeShort((short)header.date.year);
        writer.writeShort((short)header.date.month);
        writer.writeShort((short)header.date.day);
    
        writer.writeShort((short)header.date.hours);
        writer.writeShort((short)header.date.minutes);
        writer.writeShort((short)header.date.seconds);
    
        stream.seek(IccHeaderLayout.MagicOffset, 0);
        stream.writeByte((byte)header.magic);
        stream.seek(IccHeaderLayout.PlatformOffset, 0);
        stream.writeByte((byte)header.platform);
        stream.seek(IccHeaderLayout.FlagsOffset, 0);
        stream.writeByte((byte)header.flags);
        stream.seek(IccHeaderLayout.ManufacturerOffset, 0);
        stream.writeByte((byte)header.manufacturer);
        stream.seek(IccHeaderLayout.ModelOffset, 0);
        stream.writeByte((byte)header.model);
        stream.seek(IccHeaderLayout.AttributesOffset, 0);
        stream.seek(IccHeaderLayout.AttributesLowOffset, 0);
        stream.seek(IccHeaderLayout.RenderingIntentOffset, 0);
        stream.writeByte((byte)header.renderingIntent);
        stream.seek(IccHeaderLayout.IlluminantOffset, 0);
        stream.seek(IccHeaderLayout.CreatorOffset, 0);
        stream.writeByte((byte)header.creator);
        stream.seek(IccHeaderLayout.ProfileIdOffset, 0);
    }
    
    /**
     * Reads strictly in file order with no seeks, so the statements must follow the header layout;
     * the tag count is read at byte 128, straight after the 28 reserved bytes.
     */
    private void readHeader()
    {
        header.size = reader.readUInt32();
        header.cmmId = reader.readUInt32();
        header.version = reader.readUInt32();
        header.deviceClass = reader.readUInt32() & 0xFFFFFFFFL;
        header.colorSpace = reader.readUInt32() & 0xFFFFFFFFL;
        header.pcs = reader.readUInt32() & 0xFFFFFFFFL;
    
        header.date.year = reader.readUInt16();
        header.date.month = reader.readUInt16();
        header.date.day = reader.readUInt16();
    
        header.date.hours = reader.readUInt16();
        header.date.minutes = reader.readUInt16();
        header.date.seconds = reader.readUInt16();
    
        header.magic = reader.readUInt32();
        header.platform = reader.readUInt32() & 0xFFFFFFFFL;
        header.flags = reader.readUInt32() & 0xFFFFFFFFL;
        header.manufacturer = reader.readUInt32();
        header.model = reader.readUInt32();
        header.attributes = reader.readUInt64();
        header.renderingIntent = (int)reader.readUInt32();
    
        // Each component is an unsigned 32-bit value divided by 65536: 0x00010000 gives 1.0 and
        // 0x00008000 gives 0.5.
        header.illuminant.xValue = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.illuminant.yValue = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.illuminant.zValue = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
    
        header.creator = reader.readUInt32();
    
        header.profileId = reader.readBytes(16);
        header.reserved = reader.readBytes(28);
    
        // Rejects any stream whose bytes 36 to 39 differ from profileSignature, before any tag
        // entries are read.
        if ((header.magic & 0xFFFFFFFFL) != 0x61637370)
            throw new InvalidTagException();
    
        // Only intents 0 to 3 are accepted; the message names the rejected value through the
        // RenderingIntent enum.
        if (header.renderingIntent != 3
                && header.renderingIntent != 0
                && header.renderingIntent != 1
                && header.renderingIntent != 2)
            throw new InvalidTagException(StringHelper.format("Invalid rendering intent {0}",
                    new Object[]{EnumHelper.getName(RenderingIntent.class, header.renderingIntent)}));
    
        // Clearing first keeps a second load from adding to the tags of an earlier one.
        tags.clear();
    
        TagEntry entry = new TagEntry();
        long count = reader.readUInt32() & 0xFFFFFFFFL;
        // Each tag table entry takes 12 bytes after the 128-byte header and the 4-byte tag count.
        long maxCount = Math.max(0L, (header.size & 0xFFFFFFFFL) - 132L) / 12L;
        // Tag entries take 12 bytes each, starting at byte 132. A declared size of 432 allows (432
        // - 132) / 12 = 25 entries; a size below 132 allows none, so any nonzero count throws.
        if (count > maxCount)
            throw new InvalidTagException(StringHelper.format("Invalid tag count {0}",
                    new Object[]{count}));
        // The single TagEntry is reused for every row, and each descriptor receives entry.copy()
        // instead of that shared object.
        for (int i = 0; i < count; i++) {
            entry.signature = (int) reader.readUInt32();
            entry.offset = reader.readUInt32();
            entry.size = reader.readUInt32();
    
            tags.addItem(new TagDescriptor(entry.copy()));
        }
    }
    
    /**
     * Does a linear search and returns the first descriptor whose signature matches, or null when
     * none does. Its data is loaded on the first request and the cached object is returned after
     * that.
     */
    public final TagData getTag(int signature) {
        TagDescriptor descriptor = null;
        Iterator<TagDescriptor> iterator = tags.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                TagDescriptor t = iterator.next();
                if (t.getEntry().signature == signature)
                {
                    descriptor = t;
                    break;
                }
            }
        }
        finally
        {
            // Disposes the iterator only when it implements IDisposable, including when the loop
            // breaks early.
            if (TypeUtil.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    
        if (descriptor == null)
            return null;
    
        if (descriptor.getTypeHandler() == null)
            loadTagData(descriptor);
    
        return descriptor.getTypeHandler();
    }
    
    /**
     * Reads the 4-byte type signature at the tag offset to pick the TagData subtype, then seeks
     * back so that parse starts at the same offset and reads the type field itself.
     */
    private void loadTagData(TagDescriptor descriptor)
    {
        reader.seek(descriptor.getEntry().offset  & 0xFFFFFFFFL);
    
        int type = (int)reader.readUInt32();
        TagData tagData = TagData.forType(type);
        reader.seek(descriptor.getEntry().offset & 0xFFFFFFFFL);
        tagData.parse(reader);
    
        // For the A2B tags the LUT range runs from the device color space to the PCS, and for the
        // B2A tags from the PCS to the color space. Other tags, and A2B or B2A data that is not a
        // LutBase, get no range.
        switch (descriptor.getEntry().signature)
        {
            // 'A2B0', 'A2B1', 'A2B2'
            case 0x41324230:
            case 0x41324231:
            case 0x41324232: {
                LutBase lut = TypeUtil.as(tagData, LutBase.class);
                if (lut != null)
                    lut.setRange(getHeader().colorSpace, getHeader().pcs);
                break;
            }
            // 'B2A0', 'B2A1', 'B2A2'
            case 0x42324130:
            case 0x42324131:
            case 0x42324132: {
                LutBase lut = TypeUtil.as(tagData, LutBase.class);
                if (lut != null)
                    lut.setRange(getHeader().pcs, getHeader().colorSpace);
                break;
            }
        }
    
        descriptor.setTypeHandler(tagData);
    }
    
    
    public final IccHeader getHeader()
    {
        return header;
    }
    
    /**
     * Same value readHeader requires at the magic offset.
     */
    public final static long profileSignature = 0x61637370;
    
    /**
     * The header field is masked to unsigned and every ColorSpaceType constant is positive, so
     * plain == matches the raw signature.
     */
    public final boolean isCmyk()
    {
        return header.colorSpace == ColorSpaceType.CmykData;
    }
    
    public final boolean isRgb()
    {
        return header.colorSpace == ColorSpaceType.RgbData;
    }
    
    public final boolean isGray()
    {
        return header.colorSpace == ColorSpaceType.GrayData;
    }
}
