/*
 * Reads consecutive EMF+ records from a byte stream into a PipelineState. Each pass reads a
 * header, picks a parser by type, lets the parser read the body, then skips any bytes it left
 * unread. Accepted records go both into the shared state's items and into the returned array. A
 * ColorIndexRecord whose target equals that of the last kept ColorIndexRecord is parsed but not
 * kept.
 */
package com.aspose.omr.emfplus.reader;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.errors.RecordException;
import com.aspose.omr.records4.ColorIndexRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.state.PipelineState;

public class RecordStreamReader
{
	private final PipelineState records;
	private final ByteStream stream;


	public RecordStreamReader(PipelineState state, ByteStream stream)
	{
		this.records = state;
		this.stream = stream;
	}

	public final FlaggedRecord[] readRecords(int size)
	{
	    // Fewer than 12 bytes cannot hold one record header, so null is returned here, not an
	    // empty array.
	    if(size < 12)
	        return null;
		
	    ObjectList<FlaggedRecord> recordsReaded = new ObjectList<FlaggedRecord>();
		FlaggedRecord parsedRecord = null;
		FlaggedRecord previous = null;
		int isIgnoredRecord = 0;
        
		// Bytes still to consume; each pass subtracts the declared record size, not the bytes
		// actually read. With size 40 and records of 24 and 16 bytes, this goes 40, then 16, then
		// 0, and the loop stops.
		int readed = size;
		int index = 0;
	    do 
	    {
			parsedRecord = new FlaggedRecord(records);

			//-------------------------------------------------------------------------------
			//  Reading record from stream
			//-------------------------------------------------------------------------------
			long startPosition = stream.getPosition();
			RecordReader.readRecord(parsedRecord, stream);

	        RecordReader processor = RecordHandlers.forType(parsedRecord.getMode());

            // The one-element array lets the parser swap in a different record object, which is
            // read back from param[0].
            FlaggedRecord[] param = new FlaggedRecord[]{parsedRecord};
            boolean isCorrect = processor.parseRecord(param, stream);
            parsedRecord = param[0];

            if (isCorrect)
			{
		        // a record with the same target as the previous one is skipped
		        isIgnoredRecord = (previous instanceof ColorIndexRecord && parsedRecord instanceof ColorIndexRecord
		                        && ((ColorIndexRecord)previous).getTarget() == ((ColorIndexRecord)parsedRecord).getTarget()) ? 1 : 0;
		        if (isIgnoredRecord == 0)
	        	{
	        		records.getItems().addItem(parsedRecord);
			        recordsReaded.addItem(parsedRecord);
	                previous = parsedRecord;
        	    }
			}
			//-------------------------------------------------------------------------------
			//  Checking that whole data readed from stream
			//-------------------------------------------------------------------------------
			long testEndPostion = stream.getPosition();
			int actualReaded = (int)(testEndPostion - startPosition);
			
			// actualReaded includes the 12 header bytes, so it is compared against the record's
			// whole declared size; a positive remainder means the parser stopped early.
			int leftBytes = parsedRecord.getSize() - actualReaded;
			if (leftBytes > 0)
			{
				stream.seek(leftBytes, 1);
				// Up to 4 leftover bytes are skipped silently; more than 4 are skipped and also
				// logged.
				Debug.logIf(leftBytes > 4,
						StringHelper.format(StringHelper.concat(new String[]{ObjectHelper.getType(this).getFullName(),
						" Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}"}),
						new Object[]{Integer.valueOf(leftBytes), Short.valueOf(parsedRecord.getMode()), Long.valueOf(stream.getPosition()),
						Integer.valueOf(index)}));
			}
			else if (leftBytes < 0)
			{
				// A parser that read past the declared size would leave the next header
				// misaligned, so parsing stops with an exception.
				throw new RecordException("Readed more bytes than the record size.");
			}
            index++;

            readed = readed - param[0].getSize();
		} while(readed >= 12);
		return recordsReaded.toArray(new FlaggedRecord[0]);
	}
}
