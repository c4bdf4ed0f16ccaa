/*
 * Turns a list of PDF417 codewords into a DocumentInfo by running a state machine. decodeSegment
 * looks up the Handler registered for the current Mode, lets it consume codewords through
 * one-element index and length arrays, and stores the mode it returns. Handlers call applyLatch to
 * detect switch codewords and commitSegment to move buffered text into the field chosen by
 * context.position. Parsing stops at Mode.End or when the remaining length goes negative.
 */
package com.aspose.omr.header2;

import com.aspose.omr.System.ConvertHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.decoding2.BitStringUtil;
import com.aspose.omr.decoding2.CompactionDecoder;
import com.aspose.omr.document.DocumentInfo;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes PDF417 codewords.
 */
public class Pdf417Decoder
{

	public static final int TextLatch = 900;
	public static final int ByteLatch = 901;
	public static final int NumericLatch = 902;
	public static final int ByteShift = 913;

	public static final int ByteLatchAlt = 924;
	public static final int EciLatchA = 925;
	public static final int EciLatchB = 926;
	public static final int EciLatchC = 927;
	public static final int MacroStart = 928;
	public static final int MacroSeparator = 923;
	public static final int MacroTerminator = 922;
	private static final int ReaderInit = 921;
	private static final int GS1Composite = 920;
	private static final int Linked = 918;

	/**
	 * Markers placed in CodeTables that TextCompactionHandler treats as sub-mode switches instead
	 * of appending them as text.
	 */
	public static final char LowerSwitch = 0xfff0;
	public static final char MixedSwitch = 0xfff1;
	public static final char ShiftSwitch = 0xfff2;
	public static final char UpperLatch = 0xfff3;
	public static final char UpperShift = 0xfff4;
	public static final char PunctuationSwitch = 0xfff5;

	/**
	 * Four 30-entry tables indexed by CharSetId: lower, mixed, punctuation, upper. A text codeword
	 * v yields two entries, v / 30 then v % 30; for example, 31 gives indexes 1 and 1, which in
	 * the upper table is "BB".
	 */
	public static char[][] CodeTables = {
			{
					'a', 'b', 'c', 'd', 'e',
					'f', 'g', 'h', 'i', 'j',
					'k', 'l', 'm', 'n', 'o',
					'p', 'q', 'r', 's', 't',
					'u', 'v', 'w', 'x', 'y',
					'z', ' ', UpperLatch, MixedSwitch, ShiftSwitch
			},
			{
					'0', '1', '2', '3', '4',
					'5', '6', '7', '8', '9',
					'&', '\r', '\t', ',', ':',
					'#', '-', '.', '$', '/',
					'+', '%', '*', '=', '^',
					PunctuationSwitch, ' ', LowerSwitch, UpperShift, ShiftSwitch
			},
			{
					';', '<', '>', '@', '[',
					'\\', ']', '_', '`', '~',
					'!', '\r', '\t', ',', ':',
					'\n', '-', '.', '$', '/',
					'"', '|', '*', '(', ')',
					'?', '{', '}', '\'', UpperShift
			},
			{
					'A', 'B', 'C', 'D', 'E',
					'F', 'G', 'H', 'I', 'J',
					'K', 'L', 'M', 'N', 'O',
					'P', 'Q', 'R', 'S', 'T',
					'U', 'V', 'W', 'X', 'Y',
					'Z', ' ', LowerSwitch, MixedSwitch, ShiftSwitch
			}
	};

	// Maps each parse mode to the handler that processes it.
	private final HandlerRegistry handlers = new HandlerRegistry();

	/**
	 * An empty list makes dataWords[0] throw ArrayIndexOutOfBoundsException. The length passed
	 * here is data[0], and StartHandler, when the parse begins in Start, reloads it from data[0]
	 * and moves the cursor to index 1.
	 */
	public DocumentInfo decode(List<Integer> codewords) {

		// Switch the list to an array for easy of use.
		int[] dataWords = Arrays.stream(codewords.toArray(new Integer[0])).mapToInt(Integer::intValue).toArray();
		return decodeSegment(dataWords, 0, dataWords[0]);
	}

	/**
	 * Runs handlers until the state is End or the length drops below zero, then copies the
	 * gathered context into a new DocumentInfo.
	 */
	protected DocumentInfo decodeSegment(int[] data, int index, int length) {

		ParseContext context = new ParseContext();
		//==============================================================================================================
		// Notes on parsing:
		//
		// Switching between compaction modes is expressed as transitions to different handler states.
		// You can see this in the update to "context.state" within the while loop.
		//==============================================================================================================

		while ((length >= 0) && (context.state != Mode.End)) {
			// Record the flags signalled by the current state.
			switch (context.state) {
				// Flag states set a context flag as the loop passes through them; their
				// ReservedHandler then returns text mode, so each flag is recorded once per
				// occurrence.
				case ReaderInitialisation:
					context.inName = true;
					break;
				case Linked:
					context.inValue = true;
					break;
				case GS1Composite:
					context.valid = true;
					break;
				default:
					break;
			}
			Handler handler = handlers.handlerFor(context.state);
			// Without a handler the state is left unchanged.
			if (handler != null) {
				// Handlers move the cursor through one-element arrays; copying the values back
				// keeps index and length in step for the next handler.
				int[] rindex = new int[]{index};
				int[] rlength = new int[]{length};
				context.state = handler.handle(data, rindex, rlength, context, context.state);
				index = rindex[0];
				length = rlength[0];
			}
		}
		// Only a parse that reached End commits the last buffered field; stopping on a negative
		// length leaves it in the buffers.
		if (context.state == Mode.End) {
			commitSegment(context);
		}
		DocumentInfo result = new DocumentInfo();
		result.name = context.name;
		// With the GS1 composite flag set, the name is turned into a bit string and decoded again
		// by CompactionDecoder before it is stored.
		if (context.valid) {
			result.name = CompactionDecoder.decode(BitStringUtil.stringToBits(result.name));
		}
		result.index = context.lastFieldId;
		result.label = context.value;
		result.flagged = context.finished;
		// Macro fields are copied only when a MacroSeparator codeword created a segment; otherwise
		// the result keeps its defaults.
		if (context.segment != null) {
			result.order = context.segment.getSegmentIndex();
			result.description = context.segment.getFileName();
			result.timestamp = context.segment.getTimestamp();
			result.note = context.segment.getSender();
			result.path = context.segment.getAddressee();
			result.rank = context.segment.getSegmentCount();
			result.count = context.segment.getChecksum();
		}
		result.visible = context.inName;
		result.locked = context.inValue;
		result.dirty = context.valid;

		return result;
	}

	/**
	 * Flushes pending text into nameBuffer, stores it in the field chosen by context.position,
	 * then clears nameBuffer so the next field starts empty. Position 0 fills the name; positions
	 * 2 to 8 write to context.segment, which must then be non-null; any other position discards
	 * the text.
	 */
	static void commitSegment(ParseContext context) {
		EciHandler.flushText(context);
		// store the buffered text in the field selected by position

		switch (context.position) {
			case 0:
				context.name = context.nameBuffer.toString();
				break;

			case 2:
				context.segment.setFileName(context.nameBuffer.toString());
				break;
			case 3:
				context.segment.setSegmentIndex(ConvertHelper.parseInt(context.nameBuffer.toString()));
				break;
			case 4:
				// The text is read as whole seconds after the UTC epoch; for example, "3600" gives
				// one hour past it. Long.parseLong throws NumberFormatException on empty or
				// non-numeric text.
				context.segment.setTimestamp(LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC).plusSeconds(Long.parseLong(context.nameBuffer.toString())));
				break;
			case 5:
				context.segment.setSender(context.nameBuffer.toString());
				break;
			case 6:
				context.segment.setAddressee(context.nameBuffer.toString());
				break;
			case 7:
				context.segment.setSegmentCount(ConvertHelper.parseInt(context.nameBuffer.toString()));
				break;
			case 8:
				context.segment.setChecksum(ConvertHelper.parseInt(context.nameBuffer.toString()));
				break;
			default:
		}

		context.nameBuffer = new msStringBuilder();
	}

	/**
	 * Checks the codeword at pindex for a mode switch and returns true when the running handler
	 * should stop, with pstate holding the next mode. Data codewords (0 to 899) return false and
	 * leave the cursor in place. A byte shift seen from text mode also returns false, after
	 * stepping past the 913.
	 */
	static boolean applyLatch(int[] data, int[] pindex, int[] plength, ParseContext context, Mode[] pstate) {
		boolean updateCache = true;
		// At or past the end, or with fewer than one codeword left, it reports End and still
		// advances both counters.
		if (pindex[0] >= data.length || plength[0] < 1) {
			pstate[0] = Mode.End;
			pindex[0]++;
			plength[0]--;
			return true;
		}
		Mode nextState = context.state;
		switch (data[pindex[0]]) {
			case TextLatch:
				pindex[0]++;
				plength[0]--;
				nextState = Mode.TextLatchMode;
				break;
			case NumericLatch:
				pindex[0]++;
				plength[0]--;
				nextState = Mode.NumericLatchMode;
				break;
			case ByteLatch:
				pindex[0]++;
				plength[0]--;
				nextState = Mode.ByteLatchMode;
				break;
			case ByteShift:
				pindex[0]++;
				plength[0]--;
				// In text mode a byte shift returns false, so TextCompactionHandler keeps going
				// and reads the shifted codeword itself as a raw character.
				if (nextState == Mode.TextLatchMode) {
					updateCache = false;
				}
				nextState = Mode.ByteShiftMode;
				break;
			case ByteLatchAlt:
				// Go to byte compaction mode (ByteLatch)
				pindex[0]++;
				plength[0]--;
				nextState = Mode.ByteLatchMode;
				break;
			case EciLatchA:
			case EciLatchB:
			case EciLatchC:
				// No matter which ECI we're dealing with, handle as a state transition.
				// -- no skipping here because the ECI handler needs to see the value.
				nextState = Mode.ECILatchMode;
				break;
			case MacroStart:
				// Switch to macro start mode
				pindex[0]++;
				plength[0]--;
				nextState = Mode.MacroStart;
				break;
			case MacroSeparator:
				// Switch to macro separator mode
				pindex[0]++;
				plength[0]--;
				nextState = Mode.MacroSeparator;
				break;
			case MacroTerminator:
				nextState = Mode.MacroTerminator;
				// Also increment counter.
				pindex[0]++;
				plength[0]--;
				break;
			case GS1Composite:
				pindex[0]++;
				plength[0]--;
				nextState = Mode.GS1Composite;
				break;
			case ReaderInit:
				// Reader Initialisation/Programming
				pindex[0]++;
				plength[0]--;
				nextState = Mode.ReaderInitialisation;
				break;
			case Linked:
				// Linkage Flag
				pindex[0]++;
				plength[0]--;
				nextState = Mode.Linked;
				break;
			default:
				// purpose of this is to skip reserved code values.
				if (data[pindex[0]] > 899) {
					pindex[0]++;
					plength[0]--;
				} else {
					updateCache = false;
				}
		}
		// On every stop, context.nextState records the running mode, which EciHandler returns to
		// after reading the ECI number.
		if (updateCache) {
			context.nextState = context.state;
		}
		pstate[0] = nextState;
		return updateCache;
	}

	/**
	 * Every Mode value has exactly one entry here; MacroFieldHandler serves MacroSeparator and
	 * ReservedHandler serves the three flag states.
	 */
	private static class HandlerRegistry {
		private final ByteKeyedMap<Mode, Handler> handlers = new ByteKeyedMap<>();

		public HandlerRegistry() {
			handlers.addItem(Mode.End, new EndHandler());
			handlers.addItem(Mode.Start, new StartHandler());
			handlers.addItem(Mode.TextLatchMode, new TextCompactionHandler());
			handlers.addItem(Mode.ByteLatchMode, new ByteCompactionHandler());
			handlers.addItem(Mode.ByteShiftMode, new ShiftHandler());
			handlers.addItem(Mode.NumericLatchMode, new NumericCompactionHandler());
			handlers.addItem(Mode.MacroSeparator, new MacroFieldHandler());
			handlers.addItem(Mode.MacroStart, new MacroStartHandler());
			handlers.addItem(Mode.MacroTerminator, new MacroTerminatorHandler());
			handlers.addItem(Mode.ReaderInitialisation, new ReservedHandler());
			handlers.addItem(Mode.Linked, new ReservedHandler());
			handlers.addItem(Mode.GS1Composite, new ReservedHandler());
			handlers.addItem(Mode.ECILatchMode, new EciHandler());
		}

		/**
		 * Returns null for a mode without an entry; decodeSegment then leaves the state unchanged.
		 */
		public Handler handlerFor(Mode state) {
			return handlers.containsKey(state) ? handlers.get(state) : null;
		}

	}

}
