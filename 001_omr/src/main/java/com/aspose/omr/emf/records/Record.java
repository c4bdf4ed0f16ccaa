/*
 * Base class that sets the contract each EMF record type fills in. write reads the record's data
 * from a byte buffer into fields, getFlags reports how many data bytes the record holds, and
 * getSize adds the 8-byte header to that. serialize writes the data back and returns the next
 * offset. play adapts the renderer to a RecordSink, resets it and hands off to renderRecord, which
 * subclasses override to change renderer state. The integer constants are the type identifiers
 * that getType returns, and mapIndex and setValues are shared helpers for subclasses that rewrite
 * stored values.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.render.RecordSink;

import java.io.IOException;

/**
 * Base for EMF records
 * 
 */
public abstract class Record implements MetafileRecord {
    /**
     * Header
     */
    public static final int HEADER = 1;
    /**
     * Type identifiers follow HEADER in numeric order; a subclass's getType returns one of them,
     * as HeaderRecord does with HEADER.
     */
    public static final int POLYBEZIER = 2;
    public static final int POLYGON = 3;
    public static final int POLYLINE = 4;
    public static final int POLYBEZIERTO = 5;
    public static final int POLYLINETO = 6;
    public static final int POLYPOLYLINE = 7;
    public static final int POLYPOLYGON = 8;
    /**
     * Shares the value 8 with POLYPOLYGON, so a type value of 8 cannot tell the two names apart.
     */
    public static final int POLYPOLYGON_ALIAS = 8;
    public static final int SETWINDOWEXTEX = 9;
    public static final int SETWINDOWORGEX = 10;
    public static final int SETVIEWPORTEXTEX = 11;
    public static final int SETVIEWPORTORGEX = 12;
    public static final int SETBRUSHORGEX = 13;
    public static final int EOF = 14;
    public static final int SETPIXELV = 15;
    public static final int SETMAPPERFLAGS = 16;
    public static final int SETMAPMODE = 17;
    public static final int SETBKMODE = 18;
    public static final int SETPOLYFILLMODE = 19;
    public static final int SETROP2 = 20;
    public static final int SETSTRETCHBLTMODE = 21;
    public static final int SETTEXTALIGN = 22;
    public static final int SETCOLORADJUSTMENT = 23;
    public static final int SETTEXTCOLOR = 24;
    public static final int SETBKCOLOR = 25;
    public static final int OFFSETCLIPRGN = 26;
    public static final int MOVETOEX = 27;
    public static final int SETMETARGN = 28;
    public static final int EXCLUDECLIPRECT = 29;
    public static final int INTERSECTCLIPRECT = 30;
    public static final int SCALEVIEWPORTEXTEX = 31;
    public static final int SCALEWINDOWEXTEX = 32;
    public static final int SAVEDC = 33;
    public static final int RESTOREDC = 34;
    public static final int SETWORLDTRANSFORM = 35;
    public static final int MODIFYWORLDTRANSFORM = 36;
    public static final int SELECTOBJECT = 37;
    public static final int CREATEPEN = 38;
    public static final int CREATEBRUSHINDIRECT = 39;
    public static final int DELETEOBJECT = 40;
    public static final int ANGLEARC = 41;
    public static final int ELLIPSE = 42;
    public static final int RECTANGLE = 43;
    public static final int ROUNDRECT = 44;
    public static final int ARC = 45;
    public static final int CHORD = 46;
    public static final int PIE = 47;
    public static final int SELECTPALETTE = 48;
    public static final int CREATEPALETTE = 49;
    public static final int SETPALETTEENTRIES = 50;
    public static final int RESIZEPALETTE = 51;
    public static final int REALIZEPALETTE = 52;
    public static final int EXTFLOODFILL = 53;
    public static final int LINETO = 54;
    public static final int ARCTO = 55;
    public static final int POLYDRAW = 56;
    public static final int SETARCDIRECTION = 57;
    public static final int SETMITERLIMIT = 58;
    public static final int BEGINPATH = 59;
    public static final int ENDPATH = 60;
    public static final int CLOSEFIGURE = 61;
    public static final int FILLPATH = 62;
    public static final int STROKEANDFILLPATH = 63;
    public static final int STROKEPATH = 64;
    public static final int FLATTENPATH = 65;
    public static final int WIDENPATH = 66;
    public static final int SELECTCLIPPATH = 67;
    public static final int ABORTPATH = 68;
    public static final int GDICOMMENT = 70;
    public static final int FILLRGN = 71;
    public static final int FRAMERGN = 72;
    public static final int INVERTRGN = 73;
    public static final int PAINTRGN = 74;
    public static final int EXTSELECTCLIPRGN = 75;
    public static final int BITBLT = 76;
    public static final int STRETCHBLT = 77;
    public static final int MASKBLT = 78;
    public static final int PLGBLT = 79;
    public static final int SETDIBITSTODEVICE = 80;
    public static final int STRETCHDIBITS = 81;
    public static final int EXTCREATEFONTINDIRECTW = 82;
    public static final int EXTTEXTOUTA = 83;
    public static final int EXTTEXTOUTW = 84;
    public static final int POLYBEZIER16 = 85;
    public static final int POLYGON16 = 86;
    public static final int POLYLINE16 = 87;
    public static final int POLYBEZIERTO16 = 88;
    public static final int POLYLINETO16 = 89;
    public static final int POLYPOLYLINE16 = 90;
    public static final int POLYPOLYGON16 = 91;
    public static final int POLYDRAW16 = 92;
    public static final int CREATEMONOBRUSH = 93;
    public static final int CREATEDIBPATTERNBRUSHPT = 94;
    public static final int EXTCREATEPEN = 95;
    public static final int POLYTEXTOUTA = 96;
    public static final int POLYTEXTOUTW = 97;
    public static final int SETICMMODE = 98;
    public static final int CREATECOLORSPACE = 99;
    public static final int SETCOLORSPACE = 100;
    public static final int DELETECOLORSPACE = 101;
    public static final int GLSRECORD = 102;
    public static final int GLSBOUNDEDRECORD = 103;
    public static final int PIXELFORMAT = 104;
    public static final int DRAWESCAPE = 105;
    public static final int EXTESCAPE = 106;
    public static final int STARTDOC = 107;
    public static final int SMALLTEXTOUT = 108;
    public static final int FORCEUFIMAPPING = 109;
    public static final int NAMEDESCAPE = 110;
    public static final int COLORCORRECTPALETTE = 111;
    public static final int SETICMPROFILEA = 112;
    public static final int SETICMPROFILEW = 113;
    public static final int ALPHABLEND = 114;
    public static final int SETLAYOUT = 115;
    public static final int TRANSPARENTBLT = 116;
    public static final int RESERVED117 = 117;
    public static final int GRADIENTFILL = 118;
    public static final int SETLINKEDUFIS = 119;
    public static final int SETTEXTJUSTIFICATION = 120;
    public static final int COLORMATCHTOTARGETW = 121;
    public static final int CREATECOLORSPACEW = 122;

    /**
     * Read data from buffer into record structure
     * 
     * @param buffer source buffer
     * @param offset offset to start reading
     * @param recSize size of record
     */
    @Override
    public abstract void write(final byte[] buffer, final int offset, final int recSize)
        throws WmfException, IOException;

    /**
     * Get type identifier
     * 
     * @return type identifier
     */
    @Override
    public abstract int getType();

    /**
     * Get size of record data without header
     * 
     * @return size of record
     */
    @Override
    public abstract int getFlags();

    /**
     * Get total size of record including header
     * 
     * @return size of record
     */
    @Override
    public int getSize() {
        // The 8 bytes added are the record header ahead of the data, the same 8 that HeaderRecord
        // steps back over to find the record start. Example: an IntRecord has 4 data bytes, so
        // getSize gives 12, while an EmptyRecord gives 8.
        return getFlags() + 8;
    }

    /**
     * Serializes record data into destination buffer
     * 
     * @param dest buffer to write to
     * @param offset destination offset
     * @return offset pointing past end of written data
     */
    @Override
    public abstract int serialize(final byte[] dest, final int offset);

    /**
     * Play record
     */
    @Override
    public void play(final BaseRenderer renderer, final Metafile2 file, final int index)
        throws WmfException {

        // The cast throws ClassCastException when the renderer passed in is not a RecordSink, so
        // play needs a renderer of that kind.
        RecordSink sink = (RecordSink) renderer;
        // reset is called once per played record, before renderRecord, so subclasses overriding
        // renderRecord do not call it themselves.
        sink.reset();
        // The default renderRecord does nothing, so a record whose class does not override it has
        // no effect when played. HeaderRecord overrides it to set the viewport, window and page
        // scale.
        renderRecord(sink, file, index);
    }

    /**
     * Replays already unpacked record onto renderer
     * 
     * @param renderer target renderer
     * @param file source file
     * @param index index of record
     */
    protected void renderRecord(final RecordSink renderer, final Metafile2 file, final int index)
        throws WmfException {
    }

    /**
     * Optional method for value assignment
     * 
     * @param newValues array with new values
     */
    public void setValues(final int[] newValues) {
    }

    /**
     * Remap some sort of index using array
     * 
     * @param indexMap array containing new indexes
     * @param index original index value
     */
    protected int mapIndex(final int[] indexMap, final int index) {
        // An index inside the map is replaced by the mapped value; anything outside it, negative
        // or past the end, comes back unchanged. Example: with indexMap {5, 7}, index 1 gives 7,
        // while 2 and -1 are returned as they are. A null indexMap throws NullPointerException on
        // the length check.
        if (index >= 0 && index < indexMap.length) {
            return indexMap[index];
        }
        return index;
    }
}
