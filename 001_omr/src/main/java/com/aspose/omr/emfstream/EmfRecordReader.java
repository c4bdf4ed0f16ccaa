/*
 * Turns a byte stream into record objects, one per readRecord call. Each record on the stream
 * starts with an eight-byte header of two little-endian 32-bit values: the type, then the total
 * size including that header. The payload follows. Its length is checked against maxRecordSize,
 * the payload is read in full, and it is handed through write to an object chosen by the type
 * number. A FIFO list of pending records is served before anything new is read from the stream.
 * setInputStream must be called before the first readRecord, and any failure while reading a
 * record reaches the caller as a WmfException.
 */
package com.aspose.omr.emfstream;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.emf.HeaderRecord;
import com.aspose.omr.emf.PaletteRecord;
import com.aspose.omr.clipping.OffsetClipCommand;
import com.aspose.omr.clipping.MetaRegionCommand;
import com.aspose.omr.clipping.ExcludeClipCommand;
import com.aspose.omr.clipping.IntersectClipCommand;
import com.aspose.omr.clipping.LineJoinCommand;
import com.aspose.omr.clipping.PaintCommand;
import com.aspose.omr.records.PenRecord;
import com.aspose.omr.records.FillRecord;
import com.aspose.omr.records.ObjectRefRecord;
import com.aspose.omr.records.EllipseRecord;
import com.aspose.omr.records.RoundRectRecord;
import com.aspose.omr.records.PolygonRecord;
import com.aspose.omr.records.BitmapRecord;
import com.aspose.omr.records2.IntRecord;
import com.aspose.omr.records2.IntValueRecord;
import com.aspose.omr.records2.SingleIntRecord;
import com.aspose.omr.records2.ColorPaletteRecord;
import com.aspose.omr.records2.IntPairRecord;
import com.aspose.omr.transforms.TransformRecord;
import com.aspose.omr.transforms.TransformIndexRecord;
import com.aspose.omr.commands.ClearCommand;
import com.aspose.omr.commands.SetCommand;
import com.aspose.omr.commands.EndCommand;
import com.aspose.omr.commands.FlushCommand;
import com.aspose.omr.commands.NoOpCommand;
import com.aspose.omr.commands.ResetStateCommand;
import com.aspose.omr.comments.EmfPlusComment;
import com.aspose.omr.drawing2.BitmapObject;
import com.aspose.omr.drawing2.RectangleObject;
import com.aspose.omr.drawing2.PictureRecord;
import com.aspose.omr.drawing2.TriangleRecord;
import com.aspose.omr.drawing2.ImageBoxObject;
import com.aspose.omr.drawing2.BoundsRecord;
import com.aspose.omr.drawing2.PictureObject;
import com.aspose.omr.generic.UnknownRecord;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.drawing.BezierCommand;
import com.aspose.omr.drawing.SetPixelCommand;
import com.aspose.omr.drawing.AngleArcCommand;
import com.aspose.omr.drawing.EllipseCommand;
import com.aspose.omr.drawing.RoundRectCommand;
import com.aspose.omr.drawing.ArcCommand;
import com.aspose.omr.drawing.ChordCommand;
import com.aspose.omr.drawing.PieCommand;
import com.aspose.omr.drawing.FloodFillCommand;
import com.aspose.omr.wmf.gradient.LineToCommand;
import com.aspose.omr.drawing.ArcToCommand;
import com.aspose.omr.drawing.PolyDrawCommand;
import com.aspose.omr.wmf.gradient.ClipCommand;
import com.aspose.omr.drawing.StrokeAndFillPathCommand;
import com.aspose.omr.wmf.gradient.PatternCommand;
import com.aspose.omr.drawing.FrameRegionCommand;
import com.aspose.omr.drawing.PaintRegionCommand;
import com.aspose.omr.drawing.AnsiTextCommand;
import com.aspose.omr.wmf.gradient.StringCommand;
import com.aspose.omr.drawing.ShortBezierCommand;
import com.aspose.omr.wmf.gradient.PolyBezierCommand;
import com.aspose.omr.wmf.gradient.PolyPolygonCommand;
import com.aspose.omr.drawing.ShortPolyDrawCommand;
import com.aspose.omr.drawing.AnsiStringsCommand;
import com.aspose.omr.wmf.gradient.GradientFillRecord;
import com.aspose.omr.wmf.gradient.WidePolyBezierCommand;
import com.aspose.omr.wmf.gradient.WidePolyCurveCommand;
import com.aspose.omr.wmf.gradient.PolyCurveCommand;
import com.aspose.omr.wmf.gradient.PolygonCommand;
import com.aspose.omr.wmf.gradient.StringsCommand;
import com.aspose.omr.wmf.gradient.WidePolyPolyCurveCommand;
import com.aspose.omr.wmf.gradient.WidePolygonCommand;
import com.aspose.omr.wmf.gradient.PolylineCommand;
import com.aspose.omr.wmf.gradient.WidePolylineCommand;
import com.aspose.omr.wmf.gradient.FillRectCommand;
import com.aspose.omr.wmf.gradient.PolyBezierPathCommand;
import com.aspose.omr.wmf.gradient.WidePolyBezierPathCommand;
import com.aspose.omr.wmf.gradient.ResetClipCommand;
import com.aspose.omr.emfrecords.ColorItem;
import com.aspose.omr.emfrecords.NestedStructItem;
import com.aspose.omr.emfrecords.FloatItem;
import com.aspose.omr.emfrecords.LongItem;
import com.aspose.omr.emfrecords.ShortItem;
import com.aspose.omr.emfrecords.NopItem;
import com.aspose.omr.emfrecords.IntValueItem;
import com.aspose.omr.emfrecords.BoolItem;
import com.aspose.omr.emfrecords.DimensionItem;
import com.aspose.omr.emfrecords.PointItem;
import com.aspose.omr.emfrecords.SizeItem;
import com.aspose.omr.emfrecords.PointValueItem;
import com.aspose.omr.emfrecords.LimitItem;
import com.aspose.omr.emfrecords.ExtentItem;
import com.aspose.omr.emfrecords.RectItem;
import com.aspose.omr.emfrecords.RectFillItem;
import com.aspose.omr.emfrecords.ModeItem;
import com.aspose.omr.emfrecords.FillColorItem;
import com.aspose.omr.emfrecords.PointPairValueItem;
import com.aspose.omr.emfrecords.IntegerItem;
import com.aspose.omr.emfrecords.ReservedItem;
import com.aspose.omr.emfrecords.PointPairItem;
import com.aspose.omr.emfrecords.FlagItem;
import com.aspose.omr.emfrecords.TerminatorItem;
import com.aspose.omr.emfrecords.MarkerItem;
import com.aspose.omr.emfrecords.PaddingItem;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class EmfRecordReader {

	/**
	 * Upper bound, in bytes, on a record's payload (its size field minus the 8 header bytes);
	 * readRecord rejects anything larger. It is package-private, so classes in this package can
	 * change it directly as well as through setMaxRecordSize.
	 */
	int maxRecordSize;
	/**
	 * Stays null until setInputStream is called; a readRecord before that fails when readDword
	 * dereferences it, and that failure surfaces as a WmfException.
	 */
	private InputStream input;
	private int recordIndex;	
	/**
	 * Records waiting here are returned in insertion order, one per readRecord call, before any
	 * further bytes are taken from the stream.
	 */
	private List<Record> pendingRecords = new ArrayList<Record>();

	/**
	 * Starts with no stream and a payload limit of 0x10000, that is 65536 bytes after the header.
	 */
	public EmfRecordReader()	{
		input = null;
		recordIndex = 0;
		maxRecordSize = 0x10000;
	}
	
    /**
     * Replaces the source for subsequent reads; the pending list is left as it is.
     */
    public void setInputStream(InputStream stream) throws WmfException
    {
        if (stream == null)
        {
            // InvalidParameterException is an unchecked IllegalArgumentException, so a null stream
            // is reported this way rather than as the declared WmfException.
            throw new InvalidParameterException("stream cannot be null");
        }

        input = stream;
    }
    /**
     * Returns the next record, taking it from the pending list if that list holds anything and
     * otherwise parsing one header plus payload from the stream, so each call consumes exactly one
     * record's bytes.
     */
    public  Record readRecord() throws WmfException
    {
        Record res = null;

            // Draining the pending list first keeps records in order and returns without touching
            // the stream at all.
            if (!pendingRecords.isEmpty())
            {
                // get(0) followed by remove(0) takes the oldest entry, giving first-in, first-out
                // order.
                res = pendingRecords.get(0);
                pendingRecords.remove(0);
                return res;

            }

            try
            { 
            	// The type comes before the size in the record header, so the two reads must stay
            	// in this order.
            	int type = readDword();
                // The size field counts the 8-byte header, so a field of 20 gives a 12-byte
                // payload and a field of 8 gives an empty one. For example, a field of 0x80000000
                // reads as Integer.MIN_VALUE, and subtracting 8 wraps it to 2147483640.
                int size = readDword() - 8;                         //(-8 size of reocrdHeader)
                // A field below 8 makes size negative and is rejected here. The wrapped value from
                // a huge field exceeds the limit and is rejected too, so the array below is never
                // allocated with a negative or oversized length.
                if (size < 0 || size > maxRecordSize)
                {
                    // This exception is thrown inside the try, so the catch below wraps it again
                    // with the more general message.
                    throw new WmfException("Error reading " + "file.");
                }

                // The buffer is sized to exactly the payload, so after it is filled the stream
                // sits at the start of the next record's header.
                byte[] data = new byte[size];
                readFully(data);

                // Maps the type number to a record class. Values with no case (0 and below, 69, 99
                // to 103, 105 to 113, 116, 117 and anything above 118) fall to the default branch.
                switch (type)
                {
                    // Type 1 uses the HeaderRecord imported from the emf package; type 104 below
                    // uses a different class of the same simple name.
                    case 1:
                        res = new HeaderRecord();
                        break;
                    case 2:
                        res = new BezierCommand();
                        break;
                    case 3:
                        res = new WidePolygonCommand();
                        break;
                    case 4:
                        res = new WidePolylineCommand();
                        break;
                    case 5:
                        res = new WidePolyBezierCommand();
                        break;
                    case 6:
                        res = new WidePolyBezierPathCommand();
                        break;
                    case 7:
                        res = new WidePolyCurveCommand();
                        break;
                    case 8:
                        res = new WidePolyPolyCurveCommand();
                        break;
                    case 9:
                        res = new SizeItem();
                        break;
                    case 10:
                        res = new PointValueItem();
                        break;
                    case 11:
                        res = new DimensionItem();
                        break;
                    case 12:
                        res = new PointItem();
                        break;
                    case 13:
                        res = new PointPairValueItem();
                        break;
                    case 14:
                        res = new PaletteRecord();
                        break;
                    case 15:
                        res = new SetPixelCommand();
                        break;
                    case 16:
                        res = new IntValueItem();
                        break;
                    case 17:
                        res = new ShortItem();
                        break;
                    case 18:
                        res = new ExtentItem();
                        break;
                    case 19:
                        res = new IntegerItem();
                        break;
                    case 20:
                        res = new BoolItem();
                        break;
                    case 21:
                        res = new ReservedItem();
                        break;
                    case 22:
                        res = new LongItem();
                        break;
                    case 23:
                        res = new NestedStructItem();
                        break;
                    case 24:
                        res = new ColorItem();
                        break;
                    case 25:
                        res = new FillColorItem();
                        break;
                    case 26:
                        res = new OffsetClipCommand();
                        break;
                    case 27:
                        res = new PointPairItem();
                        break;
                    case 28:
                        res = new MetaRegionCommand();
                        break;
                    case 29:
                        res = new ExcludeClipCommand();
                        break;
                    case 30:
                        res = new IntersectClipCommand();
                        break;
                    case 31:
                        res = new RectItem();
                        break;
                    case 32:
                        res = new RectFillItem();
                        break;
                    case 33:
                        res = new FlagItem();
                        break;
                    case 34:
                        res = new LimitItem();
                        break;
                    case 35:
                        res = new TransformRecord();
                        break;
                    case 36:
                        res = new TransformIndexRecord();
                        break;
                    case 37:
                        res = new IntValueRecord();
                        break;
                    case 38:
                        res = new PenRecord();
                        break;
                    case 39:
                        res = new FillRecord();
                        break;
                    case 40:
                        res = new IntRecord();
                        break;
                    case 41:
                        res = new AngleArcCommand();
                        break;
                    case 42:
                        res = new EllipseCommand();
                        break;
                    case 43:
                        res = new FillRectCommand();
                        break;
                    case 44:
                        res = new RoundRectCommand();
                        break;
                    case 45:
                        res = new ArcCommand();
                        break;
                    case 46:
                        res = new ChordCommand();
                        break;
                    case 47:
                        res = new PieCommand();
                        break;
                    case 48:
                        res = new SingleIntRecord();
                        break;
                    case 49:
                        res = new ObjectRefRecord();
                        break;
                    case 50:
                        res = new ColorPaletteRecord();
                        break;
                    case 51:
                        res = new IntPairRecord();
                        break;
                    case 52:
                        res = new TerminatorItem();
                        break;
                    case 53:
                        res = new FloodFillCommand();
                        break;
                    case 54:
                        res = new LineToCommand();
                        break;
                    case 55:
                        res = new ArcToCommand();
                        break;
                    case 56:
                        res = new PolyDrawCommand();
                        break;
                    case 57:
                        res = new ModeItem();
                        break;
                    case 58:
                        res = new FloatItem();
                        break;
                    case 59:
                        res = new ClearCommand();
                        break;
                    case 60:
                        res = new SetCommand();
                        break;
                    case 61:
                        res = new EndCommand();
                        break;
                    case 62:
                        res = new ClipCommand();
                        break;
                    case 63:
                        res = new StrokeAndFillPathCommand();
                        break;
                    case 64:
                        res = new ResetClipCommand();
                        break;
                    case 65:
                        res = new FlushCommand();
                        break;
                    case 66:
                        res = new NoOpCommand();
                        break;
                    case 67:
                        res = new LineJoinCommand();
                        break;
                    case 68:
                        res = new ResetStateCommand();
                        break;
                    case 70:
                        res = new EmfPlusComment();
                        break;
                    case 71:
                        res = new PatternCommand();
                        break;
                    case 72:
                        res = new FrameRegionCommand();
                        break;
                    case 73:
                        res = new MarkerItem();
                        break;
                    case 74:
                        res = new PaintRegionCommand();
                        break;
                    case 75:
                        res = new PaintCommand();
                        break;
                    case 76:
                        res = new BitmapObject();
                        break;
                    case 77:
                        res = new RectangleObject();
                        break;
                    case 78:
                        res = new PictureRecord();
                        break;
                    case 79:
                        res = new TriangleRecord();
                        break;
                    case 80:
                        res = new ImageBoxObject();
                        break;
                    case 81:
                        res = new BoundsRecord();
                        break;
                    case 82:
                        res = new BitmapRecord();
                        break;
                    case 83:
                        res = new AnsiTextCommand();
                        break;
                    case 84:
                        res = new StringCommand();
                        break;
                    case 85:
                        res = new ShortBezierCommand();
                        break;
                    case 86:
                        res = new PolygonCommand();
                        break;
                    case 87:
                        res = new PolylineCommand();
                        break;
                    case 88:
                        res = new PolyBezierCommand();
                        break;
                    case 89:
                        res = new PolyBezierPathCommand();
                        break;
                    case 90:
                        res = new PolyCurveCommand();
                        break;
                    case 91:
                        res = new PolyPolygonCommand();
                        break;
                    case 92:
                        res = new ShortPolyDrawCommand();
                        break;
                    case 93:
                        res = new EllipseRecord();
                        break;
                    case 94:
                        res = new RoundRectRecord();
                        break;
                    case 95:
                        res = new PolygonRecord();
                        break;
                    case 96:
                        res = new AnsiStringsCommand();
                        break;
                    case 97:
                        res = new StringsCommand();
                        break;
                    case 98:
                        res = new NopItem();
                        break;
                    case 104:
                        // This class is written out in full because the simple name HeaderRecord
                        // already refers to the emf package's class used for type 1.
                        res = new com.aspose.omr.emfrecords.HeaderRecord();
                        break;
                    case 114:
                        res = new PictureObject();
                        break;
                    case 115:
                        res = new PaddingItem();
                        break;
                    case 118:
                        res = new GradientFillRecord();
                        break;
                    default:
                        // Unrecognised types still get an object that keeps the type number and
                        // receives the payload, so reading can continue with the following record.
                        res = new UnknownRecord(type);
                        break;
                }

                // The record parses only the payload, from offset 0 over its full length; the
                // header values have already been consumed above.
                res.write(data, 0, data.length);

                // A palette record goes through the pending list. Because readRecord returns early
                // whenever that list holds anything, the list is empty here, so the head taken
                // back is this same record.
                if (res instanceof PaletteRecord)
                {
                    pendingRecords.add(res);
                    res = pendingRecords.get(0);
                    pendingRecords.remove(0);
                }
            }
            catch (Exception e)
            {
                // Every exception raised in the try ends up here, including end of stream, the
                // size check, a missing stream and errors thrown by a record's write, and the
                // cause is kept. Bytes already consumed are not put back, so after a failure the
                // stream sits past the bytes that were read.
                throw new WmfException("Error reading " + "Emf metafile", e);
            }

            return res;
      }

	// Reads a little-endian 32-bit value.
	private int readDword() throws IOException {
		int res = 0;
		// Each pass shifts the value right by 8 and puts the new byte in the top 8 bits, so the
		// first byte read ends up lowest. For example, bytes 0x10 00 00 00 go 0x10000000,
		// 0x00100000, 0x00001000, 0x00000010, which is 16. The unsigned shift keeps a top byte of
		// 0x80 or more from copying its sign bit downward.
		for (int i = 0; i < 4; i++)
		{
			res = res >>> 8;
			int c = input.read();
			// End of stream in the middle of a value is an error, never a partial result.
			if (c < 0)
				throw new IOException("Error reading DWORD");
			// c is 0 to 255 here, so c << 24 fills only bits 24 to 31. A last byte of 0x80 or more
			// makes the whole value negative as an int.
			res |= (c << 24);
		}
		return res;
	}
	
    /**
     * Fills the whole array from index 0; the return value is the number of bytes actually stored.
     */
    private int readFully(byte[] data) throws IOException
    {
        return readFully(data, 0, data.length);
    }
	
    /**
     * Loops because InputStream.read may return fewer bytes than asked for. It stops when the
     * request is met or a read returns 0 or end of stream. For example, with a length of 12, reads
     * of 5 then 7 return 12, while 5 followed by end of stream returns 5 and leaves the rest of
     * the range untouched.
     */
    private int readFully(byte[] data, int offset, int length) throws IOException
    {
        int count  = 0;
        // Starting at 1 guarantees the loop body runs at least once when length is positive.
        int result = 1;

        int offs = offset;
        int size = length;
      
        while (size > 0 && result > 0)
        {
            result = this.input.read(data, offs, size);
            // End of stream (-1) is turned into 0 so it adds nothing to the counters and the loop
            // condition ends the loop.
            if (result < 0)
            {
                result = 0;
            }
            count += result;
            offs += result;
            size -= result;
        }

        return count;
    }

	/**
	 * Takes effect from the next stream read. The value is not checked: 0 admits only header-only
	 * records, and a negative value makes every stream record fail the size check.
	 */
	public void setMaxRecordSize(int maxRecordSize) {
		this.maxRecordSize = maxRecordSize;
	}
}
