/*
 * Decodes a CFF DICT byte array into a dictionary that maps each operator code to the operands
 * read before it. parse walks the bytes once, and each readOperand call consumes one token.
 * Numbers are collected in a pending list until an operator byte (0–21) arrives. That list is then
 * stored under the operator key, and a new list is started.
 */
package com.aspose.omr.font2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections2.ObjectDictionary;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.format.FormatHelper;

@SuppressWarnings({"JavaDoc"})
public class DictParser {

	public DictParser(byte[] data) {
		this.data = data;
		this.dict = new ObjectDictionary();
	}

	private final byte[] data;
	private int position;
	private final ObjectDictionary dict;
	// A fresh list is created after each operator rather than clearing this one, because the
	// dictionary keeps a reference to the list it was given.
	private ObjectList<Double> operands = new ObjectList<Double>();

	public final ObjectDictionary parse() {
		while (position < data.length)
			this.readOperand();
		return this.dict;
	}

	private void readOperand() {
		// parse operator or operand

		byte[] sizeBuffer = new byte[5];
		sizeBuffer[0] = this.readByte();

		// OPERATOR
		if ((sizeBuffer[0] & 0xff) >= 0 && (sizeBuffer[0] & 0xff) <= 21) {
			// Escape byte 12 forms a two-byte operator. For example, bytes 12 7 are stored under
			// key 1207.
			if ((sizeBuffer[0] & 0xff) == 12)
				dict.add(1200 + (readByte() & 0xff), operands);
			else
				dict.add(sizeBuffer[0] & 0xff, operands);
			operands = new ObjectList<Double>();
			return;

		}

		// OPERAND
		if ((sizeBuffer[0] & 0xff) == 30) {
			operands.add(Double.valueOf(readRealOperand()));
			return;
		}

		if ((sizeBuffer[0] & 0xff) >= 32 && (sizeBuffer[0] & 0xff) <= 246) {
			// One-byte integers are stored as the byte minus 139. Byte 139 gives 0, 32 gives -107
			// and 246 gives 107.
			operands.add(Double.valueOf((sizeBuffer[0] & 0xff) - 139));
			return;
		}

		sizeBuffer[1] = this.readByte();

		if ((sizeBuffer[0] & 0xff) >= 247 && (sizeBuffer[0] & 0xff) <= 250) {
			// Bytes 247–250 with one following byte give 108 to 1131. For example, 248, 10 gives
			// 1*256 + 10 + 108 = 374.
			operands.add(Double.valueOf((((sizeBuffer[0] & 0xff) - 247) * 256) + (sizeBuffer[1] & 0xff) + 108));
			return;
		}

		if ((sizeBuffer[0] & 0xff) >= 251 && (sizeBuffer[0] & 0xff) <= 254) {
			// Bytes 251–254 give the negatives of the same range. For example, 251, 0 gives -108,
			// and 254, 255 gives -1131.
			operands.add(Double.valueOf(-1 * ((sizeBuffer[0] & 0xff) - 251) * 256 - (sizeBuffer[1] & 0xff) - 108));
			return;
		}

		sizeBuffer[2] = this.readByte();

		if ((sizeBuffer[0] & 0xff) == 28) {
			// Byte 28 is a signed 16-bit big-endian value; the short cast turns 0xFF 0xFE into -2.
			operands.add(Double.valueOf((short) ((sizeBuffer[1] & 0xff) << 8 | sizeBuffer[2] & 0xff)));
			return;
		}

		sizeBuffer[3] = this.readByte();
		sizeBuffer[4] = this.readByte();

		if ((sizeBuffer[0] & 0xff) == 29) {
			// Byte 29 is a signed 32-bit big-endian value.
			operands.add(Double.valueOf((sizeBuffer[1] & 0xff) << 24 | (sizeBuffer[2] & 0xff) << 16 | (sizeBuffer[3] & 0xff) << 8 | sizeBuffer[4] & 0xff));
			return;
		}

		// Lead bytes 22–27, 31 and 255 end up here.
		throw new ArgumentException("DICT operand does not fall in either of acceptable values.");
	}

	// Each byte holds two nibbles, high one first; they are appended as text and parsed at the
	// end. For example, bytes 0x2A 0x5F give "2." then "5" plus the end nibble, so the result is
	// 2.5.
	private double readRealOperand() {
		// Real number encoded as nibbles, terminated by the end nibble.
		boolean stopRead = false;
		msStringBuilder sb = new msStringBuilder();

		while (!stopRead) {
			int currentByte = readByte() & 0xff;
			int[] nibbles = new int[] {(currentByte & 0xf0) >> 4, currentByte & 0xf};

			for (int i = 0; i < 2; i++) {
				if (nibbles[i] >= 0 && nibbles[i] <= 9) {
					sb.append(FormatHelper.intToCurrentString(nibbles[i]));
				} else {
					switch (nibbles[i]) {
						case NIBBLE_DECIMAL:
							sb.append(".");
							break;
						case NIBBLE_MINUS:
							sb.append("-");
							break;
						case NIBBLE_EXPONENT:
							sb.append("E");
							break;
						case NIBBLE_EXPONENT_NEGATIVE:
							sb.append("E-");
							break;
						case NIBBLE_END:
							stopRead = true;
							break;
						case NIBBLE_RESERVED:
							throw new ArgumentException("Reserved nibble value.");
					}
				}
			}
		}
		return FormatHelper.parseDouble(sb.toString());
	}

	private static final short NIBBLE_DECIMAL = 10;
	private static final short NIBBLE_EXPONENT = 11;
	private static final short NIBBLE_EXPONENT_NEGATIVE = 12;
	private static final short NIBBLE_RESERVED = 13;
	private static final short NIBBLE_MINUS = 14;
	private static final short NIBBLE_END = 15;

	// A token that runs past the end of the data throws ArrayIndexOutOfBoundsException.
	private byte readByte() {
		return this.data[this.position++];
	}

}
