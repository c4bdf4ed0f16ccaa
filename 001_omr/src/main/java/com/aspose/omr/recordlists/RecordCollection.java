/*
 * Base list of metafile records for the EMF and WMF collections; subclasses define iterator and
 * may override add.
 */
package com.aspose.omr.recordlists;

import com.aspose.omr.metafile2.MetafileRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Represents a list of EMF or EMF+ records.
 */
public abstract class RecordCollection
{
    /**
     * List of records.
     */
	protected List<MetafileRecord> records = new ArrayList<MetafileRecord>();
	
	public RecordCollection() {}

	/**
	 * Creates a collection from an array.
	 * @param records_ array of records.
	 */
	public RecordCollection(MetafileRecord[] records_)
	{
		// Copies into a new ArrayList because a list from Arrays.asList is fixed-size, and add
		// must be able to grow the collection.
		records = new ArrayList<MetafileRecord>(Arrays.asList(records_));
	}
	
    /**
     * Adds a record to the collection.
     * @param records_ record.
     */
	public void add(MetafileRecord records_)
	{
		records.add(records_);
	}
	
    /**
     * Adds records to the collection.
     * @param collection records to add.
     */
	public void addAll(Collection<MetafileRecord> collection)
	{
		// Appends directly rather than through add, so an override such as EmfRecordList's merging
		// does not apply here.
		records.addAll(collection);		
	}

	/**
	 * Gets the list of records in the collection.
	 * @return the list of records.
	 */
	public Collection<MetafileRecord> getRecords()
	{
		// Returns the live list, not a copy, so changes made through it change the collection.
		return records;
	}

    /**
     * Gets record by index.
     * @param index index.
     * @return record.
     */
	public MetafileRecord get(int index)
	{
		return records.get(index);
	}

    /**
     * Returns an iterator over the records in the collection.
     * @return iterator.
     */
	public abstract RecordIterator iterator();
}
