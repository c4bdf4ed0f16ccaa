package com.aspose.omr.jpeg;

public class DataChunk {
	/**
	 * The length is stored apart from the data array and is not checked against it.
	 */
	private int length;

	/**
	* Gets length of the data chunk.
	* 
	* @return Chunk length
	*/
	public int getLength() {
		return length;
	}

	/**
	* Sets length of the data chunk.
	*/
	public void setLength(int value) {
		length = value;
	}

	private byte[] data;

	/**
	* Gets data of the data segment.
	* 
	* @return Data chunk
	*/
	public byte[] getData() {
		return data;
	}

	/**
	* Sets data of the data segment.
	*/
	public void setData(byte[] value) {
		data = value;
	}

}
