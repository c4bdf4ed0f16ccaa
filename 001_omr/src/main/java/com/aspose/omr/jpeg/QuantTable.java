package com.aspose.omr.jpeg;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg2.ZigZag;

/**
* Describes quantization table.
*/
public class QuantTable {
	public byte tableInfo;
	/**
	 * Values are kept in natural order; reading and writing convert through the zigzag order.
	 */
	public int[] values =  (new int[EncoderDefaults.HASH_SIZE]);

	/**
	* Gets the data precision.
	* 
	* @return Precision. 0 means 8 bit data,  1 means 16 bit data.
	*/
	public byte getPrecision() {
		// The high nibble is the precision and the low nibble the identifier: 0x11 gives precision
		// 1, id 1.
		return (byte)((tableInfo & 0xff) >> 4);
	}

	public void setPrecision(byte value) {
		// The new precision is OR-ed into the existing byte.
		tableInfo = (byte)(tableInfo & 0xff | ((byte)(value & 255) << 4));
	}

	/**
	* Gets quantization table identifier.
	* 
	* @return Table id
	*/
	public byte getIdentifier() {
		return (byte)((byte)(tableInfo & 255) & 0xf);
	}

	public void setIdentifier(byte value) {
		// keeps the precision nibble
		tableInfo = (byte)((byte)(tableInfo & 255) & 0xf0 | (byte)(value & 255));
	}

	/**
	* Creates new quantization table based on the original table and quality factor.
	* 
	* @param tableType Quantization table identifier.
	* @param originTable Base quantization table.
	* @param qualityFactor Quality factor in percent.
	* @param forceBaseline Flag that resulting quantization table must contain values smaller than 256.
	* @return New quantization table.
	*/
	public static QuantTable createScaledTable(byte tableType, byte[] originTable, int qualityFactor, boolean forceBaseline) {
		QuantTable table = new QuantTable();
		table.setIdentifier(tableType);
		table.setPrecision((byte)0);
		for (int j = 0; j < EncoderDefaults.HASH_SIZE; ++j) {
			// Scaled with rounding to nearest: 16 at quality 50 gives (800 + 50) / 100 = 8. The
			// result is clamped to 1..32767, and to 255 when baseline is forced.
			int value = ((originTable[j] & 0xff) * qualityFactor + 50) / 100;
			if (value <= 0) {
				value = 1;
			}
			if (value > 32767) {
				value = 32767;
			}
			if (forceBaseline && value > 255) {
				value = 255;
			}
			table.values[j] = value & 65535;
		}
		return table;
	}

	public static QuantTable[] readQuantTables(MarkerReader bitReader) {
		ObjectList<QuantTable> tables = new ObjectList<QuantTable>();
		int symbolCount = 0;
		int[] symbolCountHolder = { 0 };
		bitReader.readShortInto(symbolCountHolder);
		symbolCount = symbolCountHolder[0];
		int byteCount = 2;
		// One DQT segment may hold several tables. Reading continues until the consumed bytes
		// reach the declared length, which counts its own two bytes.
		while (byteCount < symbolCount) {
			QuantTable table = new QuantTable();
			int tableInfo = 0;
			int[] tableInfoHolder = { 0 };
			bitReader.readByteInto(tableInfoHolder);
			tableInfo = tableInfoHolder[0];
			table.tableInfo = (byte)tableInfo;
			byteCount += 1;
			for (int i = 0; i < EncoderDefaults.HASH_SIZE; i++) {
				int value = 0;
				if ((table.getPrecision() & 0xff) == 0) {
					int[] valueHolder = { 0 };
					bitReader.readByteInto(valueHolder);
					value = valueHolder[0];
					byteCount += 1;
				}
				else {
					int[] valueHolder = { 0 };
					bitReader.readShortInto(valueHolder);
					value = valueHolder[0];
					byteCount += 2;
				}
				// File values arrive in zigzag order and are placed at their natural positions.
				table.values[ZigZag.ZIGZAG[i]] = value & 0xffff;
			}
			tables.add(table);
		}
		return tables.toArray(new QuantTable[0]);
	}

	static void writeQuantTables(MarkerWriter bw, QuantTable[] quantTables) {
		bw.writeByte((byte)0xFF);
		//Marker
		bw.writeByte((byte)0xDB);

		int lenght = 2;
		for (QuantTable table : quantTables) {
			// Each table adds 65 bytes plus HASH_SIZE more for 16-bit precision. Two 8-bit tables
			// give 2 + 65 + 65 = 132.
			lenght = 65 + EncoderDefaults.HASH_SIZE * (table.getPrecision() & 0xff) + (lenght & 0xffff) & 0xffff;
		}
		bw.writeShort(lenght & 0xffff);
		for (QuantTable table : quantTables) {
			bw.writeByte(table.tableInfo);
			for (int i = 0; i < EncoderDefaults.HASH_SIZE; ++i) {
				if ((table.getPrecision() & 0xff) == 0) {
					bw.writeByte((byte)(table.values[ZigZag.ZIGZAG[i]] & 0xff));
				}
				else {
					bw.writeShort(table.values[ZigZag.ZIGZAG[i]] & 0xffff);
				}
			}
		}
	}
}
