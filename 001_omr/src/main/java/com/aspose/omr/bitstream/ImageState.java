package com.aspose.omr.bitstream;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.imaging4.NamedFlag;
import com.aspose.omr.modes.CodecMode;

/**
 * Encapsulates the state of the image (title/flag and number of elements).
 */
public class ImageState {
	/**
	 * Named flag with a title and a boolean flag value.
	 */
	private final NamedFlag state = new NamedFlag();

	/**
	 * Decoding mode.
	 */
	private byte mode;

	/**
	 * Decoding level.
	 */
	private byte level;

	/**
	 * Number of elements.
	 */
	private int count;

	/**
	 * Constructor.
	 * 
	 * @param mode
	 * @param level
	 * @param count
	 * @param state
	 */
	private ImageState(byte mode, byte level, int count, NamedFlag state) {
		this.mode = mode;
		this.level = level;
		this.count = count;
		// The flag is copied into this instance's own final field, so the caller's flag stays
		// separate from the stored one.
		state.copyTo(this.state);
	}

	/**
	 * Creates the default state.
	 * 
	 * @return Image state without a title.
	 */
	public static ImageState createDefault() {
		NamedFlag state = new NamedFlag();
		state.enabled = true;
		state.name = null;
		// The default is mode 12, level 0, count 0, enabled and with no name.
		return new ImageState((byte) 12, (byte) 0, 0, state.copy());
	}

	/**
	 * The state description.
	 * 
	 * @return the State.
	 */
	public final NamedFlag getState() {
		return this.state;
	}

	/**
	 * The decoding mode.
	 * 
	 * @return the Mode.
	 */
	public final byte getMode() {
		return this.mode;
	}

	/**
	 * The decoding mode.
	 * 
	 * @param value
	 *            The value of the mode.
	 */
	public final void setMode(byte value) {
		this.mode = value;
	}

	/**
	 * The decoding level.
	 * 
	 * @return the Level.
	 */
	public final byte getLevel() {
		return this.level;
	}

	/**
	 * The decoding level.
	 * 
	 * @param value
	 *            The value of the level.
	 */
	public final void setLevel(byte value) {
		this.level = value;
	}

	/**
	 * Number of pixels.
	 * 
	 * @return the Count.
	 */
	public final int getCount() {
		return this.count;
	}

	/**
	 * Number of pixels.
	 * 
	 * @param value
	 *            The value of the count.
	 */
	public final void setCount(int value) {
		this.count = value;
	}

	/**
	 * Creates a state as plain text.
	 * 
	 * @param text
	 *            Plain text.
	 * @return An image state.
	 */
	public static ImageState ofText(String text) {
		NamedFlag state = new NamedFlag();
		state.name = text;
		state.enabled = false;
		// A text state is the opposite of the default: mode 0 and disabled, with the text as its
		// name.
		return new ImageState((byte) 0, (byte) 0, 0, state.copy());
	}

	/**
	 * Creates a state from array of state descriptions (<see cref="CodecMode" />
	 * flag, level, count)
	 * 
	 * @param buffer
	 *            Buffer of states.
	 * @param offset
	 *            Offset of the current state.
	 * @return New state.
	 */
	public static ImageState fromArray(int[] buffer, int offset) {
		// The offset counts records of three ints (mode, level, count), so offset 2 reads
		// buffer[6], buffer[7] and buffer[8].
		offset *= 3;

		// Mode and level keep only the low 8 bits, so 300 becomes 44.
		byte mode = (byte) buffer[offset];
		byte level = (byte) buffer[offset + 1];
		int count = buffer[offset + 2];

		NamedFlag state = new NamedFlag();
		state.enabled = true;
		return new ImageState(mode, level, count, state.copy());
	}

	@Override
	public String toString() {
		// Mode name and count are joined with no separator.
		return StringHelper.concat(new String[] { EnumHelper.getName(CodecMode.class, mode), IntegerHelper.toString(count) });
	}
}
