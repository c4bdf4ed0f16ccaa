package com.aspose.omr.jpeg;

import com.aspose.omr.jpeg2.EncoderDefaults;

/**
 Represents quantization table.
*/
public class QuantizationTable
{
	/**
	 * setValues keeps the caller's array itself, so its length is whatever the caller passed.
	 */
	private short[] values;

	/**
	 *  Gets quantization table values.
	*/
	public short[] getValues()
	{
		return values;
	}

	/**
	 *  Sets quantization table values.
	*/
	public void setValues(short[] values)
	{
		this.values = values;
	}

	/**
	 *  QuantizationTable constructor.
	*/
	public QuantizationTable()
	{
		// Starts as EncoderDefaults.HASH_SIZE zero entries.
		this.values = new short[EncoderDefaults.HASH_SIZE];
	}

	/**
	 Gets quantization value at certain position.

	 @param position Value position
	 @return Value
	*/
	public short getValue(int position)
	{
		// An out-of-range position throws ArrayIndexOutOfBoundsException.
		return this.values[position];
	}

	/**
	 Sets quantization value at certain position.

	 @param position Value position
	 @param value Value
	*/
	public void setValue(int position, short value)
	{
		this.values[position] = value;
	}
}
