/*
 * Decodes progressive JPEG scans block by block into raw coefficients that are shifted left by
 * successive-low. init must run first for each scan. It sizes the per-component state, marks the
 * scan's band in the context grid, picks one of four decoders from whether the band starts at 0
 * and whether successive-high is 0, and loads the Huffman tables. decodeBlock then sends every
 * call to that decoder, which reads bits through readSymbol, fillBits and readBits on the shared
 * position and counts down restartCountdown, resetting when it reaches zero. eobRun carries a
 * pending end-of-band run from one block to the next within a scan.
 */
package com.aspose.omr.jpeg.progressive;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.ScanContext;
import com.aspose.omr.jpeg.SlotArray;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg2.ZigZag;

/**
 * Encapsulates entropy decoding and is used to get raw coefficients.
 */
public class ProgressiveCoefficientDecoder extends ScanDecoder {
	/**
	 * Integer codes for the four scan decoders; the static block registers each code with its name
	 * in EnumBase.
	 */
	private static final class DecoderKind extends EnumBase {
		/**
		 * Scan decoder for the first DC scan.
		 */
		public static final int DC_FIRST = 0;

		/**
		 * Scan decoder for the first AC scan.
		 */
		public static final int AC_FIRST = 1;

		/**
		 * Scan decoder for a subsequent DC scan.
		 */
		public static final int DC_REFINE = 2;

		/**
		 * Scan decoder for a subsequent AC scan.
		 */
		public static final int AC_REFINE = 3;

		static {
			register(new EnumBuilder(DecoderKind.class, Integer.class) {
				{
					addConstant("DCFirstDecoder", 0L);
					addConstant("ACFirstDecoder", 1L);
					addConstant("DCRefineDecoder", 2L);
					addConstant("ACRefineDecoder", 3L);
				}
			});
		}

	}

	/**
	 * DC tables indexed by a component's high nibble; init fills them only for first DC scans, and
	 * decodeDcFirst reads them.
	 */
	private final HuffmanTable[] dcTables = new HuffmanTable[EncoderDefaults.STRIDE];
	/**
	 * Number of further blocks in the band that get no new nonzero coefficients; set from an
	 * end-of-band symbol, used up one per block, and cleared by init and reset.
	 */
	private int eobRun;
	/**
	 * AC table of the scan, taken from the block map under key 0x10 | the component's low nibble.
	 */
	private HuffmanTable acTable;
	/**
	 * One of the DecoderKind codes, set by init and read by decodeBlock.
	 */
	private int mode;

	/**
	 * Creates a new decoder with a given context.
	 *
	 * @param context
	 *            Decoder's context.
	 */
	public ProgressiveCoefficientDecoder(ScanContext context) {
		super(context);
		// Starts the grid with EncoderDefaults.LEVELS rows; ensureCapacity grows it when a scan
		// names a higher component index.
		allocateContexts(EncoderDefaults.LEVELS);
	}

	/**
	 * Decodes the first AC scan.
	 *
	 * @param block
	 *            Result block. If needed, this block is returned partially decoded.
	 * @return True if a block was decoded, otherwise - false.
	 */
	public boolean decodeAcFirst(SlotArray block) {
		// When restart intervals are in use and the interval's blocks are used up, resets before
		// decoding; a column count of zero turns this check off.
		if (context.getColumnCount() != 0 && restartCountdown == 0) {
			reset();
		}

		if (!finished) {
			// A block inside an end-of-band run gets no new coefficients, so it is left unchanged
			// and only the run shrinks.
			if (eobRun > 0) {
				eobRun--;
			} else {
				int end = lastCoefficient();
				// k walks the band in zig-zag order; spectralStart is a byte, so it is masked to
				// stay unsigned.
				for (int k = context.getProfile().spectralStart & 0xFF; k <= end; k++) {
					int symbol_ = 0;
					// One-element arrays act as out-parameters, and after each call the moved
					// position is copied back into the shared field.
					int[] symbol = new int[] { symbol_ };
					ScanPosition[] positionRef = new ScanPosition[] { position };

					boolean isFailed = !readSymbol(acTable, symbol, positionRef);
					symbol_ = symbol[0];
					positionRef[0].copyInto(position);

					if (isFailed) {
						return false;
					}

					// The high nibble is the count of zeros to skip and the low nibble the bit
					// size of the value that follows; for example, 0x32 skips three zeros and then
					// reads a 2-bit value.
					int runLength = symbol_ >> 4;
					int sLength = symbol_ & 0xF;

					if (sLength != 0) {
						// Skips the zero run so that k lands on the coefficient that receives the
						// value.
						k += runLength;
						positionRef = new ScanPosition[] { position };

						isFailed = !fillBits(sLength, positionRef);
						positionRef[0].copyInto(position);

						if (isFailed) {
							return false;
						}

						positionRef = new ScanPosition[] { position };

						int s = readBits(sLength, positionRef);
						positionRef[0].copyInto(position);
						int cf = extend(s, sLength);

						// A run that goes past the band end is dropped instead of being written
						// beyond it.
						if (k <= end) {
							// Stores the value at its natural-order index, shifted by
							// successive-low so that refinement scans can fill in the lower bits.
							block.getSlots()[0].getValues()[ZigZag.ZIGZAG[k]] = (short) (cf
									<< context.getProfile().getSuccessiveLow());
						}
					} else {
						// Size 0 with run 15 skips sixteen zeros (15 here plus the loop's own
						// k++); any other run ends the band.
						if (runLength != 0xF) {
							if (runLength != 0) {
								// An end-of-band code with run r covers 2^r blocks plus r extra
								// bits, and this block is one of them; for example, r = 2 with
								// extra bits 01 gives 4 + 1 - 1 = 4 more blocks to skip.
								eobRun = 1 << runLength;
								positionRef = new ScanPosition[] { position };

								isFailed = !fillBits(runLength, positionRef);
								positionRef[0].copyInto(position);

								if (isFailed) {
									return false;
								}

								ScanPosition[] tmp_position = new ScanPosition[] { position };

								int s = readBits(runLength, tmp_position);
								tmp_position[0].copyInto(position);
								eobRun += s;
								eobRun--;
							}
							// Run 0 ends the band for this block only, so eobRun stays 0.
							break;
						}

						k += 16 - 1;
					}
				}
			}
		}

		// Every call counts against the restart interval, including blocks skipped by a run.
		restartCountdown--;
		return true;
	}

	/**
	 * Decodes the next block with the decoder selected for the current scan.
	 *
	 * @param block
	 *            Result block.
	 * @return True if a block was decoded, otherwise - false.
	 */
	@Override
	public boolean decodeBlock(SlotArray block) {
		// Before init runs, mode keeps its default 0, which selects decodeDcFirst.
		switch (mode) {
		case DecoderKind.DC_FIRST:
			return decodeDcFirst(block);

		case DecoderKind.DC_REFINE:
			return decodeDcRefine(block);

		case DecoderKind.AC_FIRST:
			return decodeAcFirst(block);

		case DecoderKind.AC_REFINE:
			return decodeAcRefine(block);

		default:
			throw new ArgumentOutOfRangeException();
		}
	}

	/**
	 * Prepares the decoder for the current scan and selects the scan decoder.
	 */
	@Override
	public void init() {
		// Grows the grid and lastDc before they are indexed by component id below.
		ensureCapacity(context.getProfile().componentIndices);

		if (context.getColumnCount() > 0) {
			restartCountdown = context.getColumnCount();
		}

		// A band that starts at coefficient 0 is a DC scan; any other start is an AC scan.
		boolean isDc = (context.getProfile().spectralStart & 0xFF) == 0;

		for (int c = 0; c < context.getProfile().componentIndices.length; c++) {
			int id = context.getProfile().componentIndices[c];

			// Marks each coefficient of the band with successive-low; entries that no scan covers
			// keep the -1 set by allocateContexts.
			for (int k = context.getProfile().spectralStart & 0xFF; k <= (context.getProfile().spectralEnd
					& 0xFF); k++) {
				context.getGrid()[id][k] = context.getProfile().getSuccessiveLow();
			}

			// DC prediction starts again from zero for every component in the scan.
			lastDc[id] = 0;
		}

		// Successive-high 0 is the first pass over the band; a nonzero value is a refinement pass
		// that adds one bit.
		if (context.getProfile().getSuccessiveHigh() == 0) {
			mode = isDc ? DecoderKind.DC_FIRST : DecoderKind.AC_FIRST;
		} else {
			mode = isDc ? DecoderKind.DC_REFINE : DecoderKind.AC_REFINE;
		}

		for (int c = 0; c < context.getProfile().getCount(); c++) {
			int id = context.getProfile().getComponentIndices()[c];
			PackedHeader component = context.getOptions().getComponents()[id];

			int index = 0;
			// Refinement DC scans read raw bits and need no table.
			if (isDc) {
				if (context.getProfile().getSuccessiveHigh() == 0) {
					index = component.getHighNibble() & 0xFF;

					dcTables[index] = context.getBlockMap().get(index);
				}
			} else {
				// Each component overwrites acTable, so when several are listed the last one's
				// table is kept.
				index = component.getLowNibble() & 0xFF;

				acTable = context.getBlockMap().get(0x10 | index);
			}
		}

		// Clears the per-scan bit state so the first block starts at a fresh position with no
		// pending run.
		eobRun = 0;
		position = new ScanPosition();
		restartCountdown = context.getColumnCount();

		owner.finish();
	}

	/**
	 * Decodes the subsequent AC scan.
	 *
	 * @param block
	 *            Result block. If needed, this block is returned partially decoded.
	 * @return True if a block was decoded, otherwise - false.
	 */
	public boolean decodeAcRefine(SlotArray block) {
		// ae is the positive value of the bit this pass refines and be its negative; with
		// successive-low 1, ae = 2 and be = -2.
		int ae = 1 << context.getProfile().getSuccessiveLow();
		int be = -1 << context.getProfile().getSuccessiveLow();

		if (context.getColumnCount() != 0 && restartCountdown == 0) {
			reset();
		}

		if (!finished) {
			// k lives outside both loops so that the run pass below carries on from where symbol
			// decoding stopped.
			int k = context.getProfile().spectralStart & 0xFF;
			int end = lastCoefficient();

			// Symbols are read only when no end-of-band run is pending.
			if (eobRun == 0) {
				for (; k <= end; k++) {
					int symbol_ = 0;
					int[] symbol = new int[] { symbol_ };
					ScanPosition[] positionRef = new ScanPosition[] { position };

					boolean isFailed = !readSymbol(acTable, symbol, positionRef);
					symbol_ = symbol[0];
					positionRef[0].copyInto(position);

					if (isFailed) {
						return false;
					}

					int runLength = symbol_ >> 4;
					int al = symbol_ & 0xF;

					// A nonzero size means a new coefficient whose value is ae or be, chosen by
					// one sign bit.
					if (al != 0) {
						ScanPosition[] tmp_position = new ScanPosition[] { position };

						isFailed = !fillBits(1, tmp_position);
						tmp_position[0].copyInto(position);

						if (isFailed) {
							return false;
						}

						tmp_position = new ScanPosition[] { position };

						al = readBits(1, tmp_position) != 0 ? ae : be;
						tmp_position[0].copyInto(position);
					} else {
						// Size 0 with run 15 skips 16 zero coefficients through the loop below.
						// Any other run starts an end-of-band run of 2^r plus r extra bits,
						// counting this block, which the eobRun branch then finishes.
						if (runLength != 0xF) {
							eobRun = 1 << runLength;
							if (runLength != 0) {
								positionRef = new ScanPosition[] { position };

								isFailed = !fillBits(runLength, positionRef);
								positionRef[0].copyInto(position);

								if (isFailed) {
									return false;
								}

								ScanPosition[] tmp_position = new ScanPosition[] { position };

								int s = readBits(runLength, tmp_position);
								tmp_position[0].copyInto(position);
								eobRun += s;
							}
							break;
						}
					}

					// Walks forward from k: each nonzero coefficient takes a correction bit, and
					// each zero counts down the run. The walk stops on the zero after the run,
					// where the new value goes; for example, run 2 over 0, 5, 0, 0 reads one bit
					// for 5 and stops on the last zero.
					do {
						int zigIndex = ZigZag.ZIGZAG[k];
						short record = block.getSlots()[0].getValues()[zigIndex];
						int ce = record;

						if (ce != 0) {
							ScanPosition[] tmp_position = new ScanPosition[] { position };

							isFailed = !fillBits(1, tmp_position);
							tmp_position[0].copyInto(position);

							if (isFailed) {
								return false;
							}

							tmp_position = new ScanPosition[] { position };

							int bit = readBits(1, tmp_position);
							tmp_position[0].copyInto(position);

							// A set correction bit adds the refined bit with the coefficient's own
							// sign, and only if that bit is still clear.
							if (bit != 0 && (ce & ae) == 0) {
								if (ce >= 0) {
									short int8 = (short) ae;
									block.getSlots()[0].getValues()[zigIndex] += int8;
								} else {
									short int8 = (short) be;
									block.getSlots()[0].getValues()[zigIndex] += int8;
								}
							}
						} else {
							runLength--;

							if (runLength < 0) {
								break;
							}
						}

						k++;
					} while (k <= end);

					// Places the new coefficient where the walk stopped, provided it is still
					// inside the band.
					if (al != 0 && k <= end) {
						int zigIndex = ZigZag.ZIGZAG[k];
						short int8 = (short) al;
						block.getSlots()[0].setValue(zigIndex, int8);
					}
				}
			}

			// In a block covered by an end-of-band run, only correction bits for nonzero
			// coefficients from k to the band end are read; the block then counts against the run.
			if (eobRun > 0) {
				for (; k <= end; k++) {
					int zigIndex = ZigZag.ZIGZAG[k];
					short record = block.getSlots()[0].getValues()[zigIndex];
					int ce = record;

					if (ce != 0) {
						ScanPosition[] tmp_position = new ScanPosition[] { position };

						boolean isFailed = !fillBits(1, tmp_position);
						tmp_position[0].copyInto(position);

						if (isFailed) {
							return false;
						}

						tmp_position = new ScanPosition[] { position };

						int bit = readBits(1, tmp_position);
						tmp_position[0].copyInto(position);

						if (bit != 0 && (ce & ae) == 0) {
							if (ce >= 0) {
								short int8 = (short) ae;
								block.getSlots()[0].getValues()[zigIndex] += int8;
							} else {
								short int8 = (short) be;
								block.getSlots()[0].getValues()[zigIndex] += int8;
							}
						}
					}
				}

				eobRun--;
			}
		}

		restartCountdown--;
		return true;
	}

	/**
	 * Decodes the subsequent DC scan.
	 *
	 * @param block
	 *            Result block. If needed, this block is returned partially decoded.
	 * @return True if a block was decoded, otherwise - false.
	 */
	public boolean decodeDcRefine(SlotArray block) {
		if (context.getColumnCount() != 0 && restartCountdown == 0) {
			reset();
		}

		// Each scan component gives one raw bit, which sets bit successive-low of its DC value in
		// slot c.
		for (int c = 0; c < context.getProfile().getCount(); c++) {
			ScanPosition[] tmp_position = new ScanPosition[] { position };

			boolean isFailed = !fillBits(1, tmp_position);
			tmp_position[0].copyInto(position);

			if (isFailed) {
				return false;
			}

			tmp_position = new ScanPosition[] { position };

			int bit = readBits(1, tmp_position);
			tmp_position[0].copyInto(position);

			if (bit != 0) {
				block.getSlots()[c].getValues()[0] |= (short) (1 << context.getProfile().getSuccessiveLow());
			}
		}

		restartCountdown--;
		return true;
	}

	/**
	 * Decodes the first DC scan.
	 *
	 * @param block
	 *            Result block. If needed, this block is returned partially decoded.
	 * @return True if a block was decoded, otherwise - false.
	 */
	private boolean decodeDcFirst(SlotArray block) {
		if (context.getColumnCount() != 0 && restartCountdown == 0) {
			reset();
		}

		if (!finished) {
			for (int c = 0; c < context.getProfile().getCount(); c++) {
				int id = context.getProfile().getComponentIndices()[c];
				int symbol_ = 0;
				int[] symbol = new int[] { symbol_ };
				ScanPosition[] positionRef = new ScanPosition[] { position };

				// Chooses the DC table by the component's high nibble, the same key init used to
				// store it.
				boolean isFailed = !readSymbol(dcTables[context.getOptions().getComponents()[id].getHighNibble()
						& 0xFF], symbol, positionRef);
				symbol_ = symbol[0];
				positionRef[0].copyInto(position);

				if (isFailed) {
					return false;
				}

				// A DC symbol is only the bit size of the difference; size 0 means a difference of
				// zero.
				int sLength = symbol_;
				int cf = 0;

				if (sLength != 0) {
					positionRef = new ScanPosition[] { position };

					isFailed = !fillBits(sLength, positionRef);
					positionRef[0].copyInto(position);

					if (isFailed) {
						return false;
					}

					positionRef = new ScanPosition[] { position };

					int s = readBits(sLength, positionRef);
					positionRef[0].copyInto(position);
					cf = extend(s, sLength);
				}

				// The value is a difference from this component's previous DC; for example,
				// previous 10 and difference -3 give 7, which becomes the next predictor.
				int dc = cf + lastDc[id];
				lastDc[id] = dc;

				// Stored shifted left by successive-low, so with successive-low 1 the value 7 is
				// kept as 14.
				block.getSlots()[c].getValues()[0] = (short) (dc << context.getProfile().getSuccessiveLow());
			}
		}

		restartCountdown--;
		return true;
	}

	/**
	 * Returns the last coefficient index of the current scan that fits the zig-zag table.
	 */
	private int lastCoefficient() {
		// Clamps the band end so that a spectral end beyond the zig-zag table cannot index past
		// it.
		return Math.min(context.getProfile().spectralEnd & 0xFF, ZigZag.ZIGZAG.length - 1);
	}

	/**
	 * Resets the progress-aware decoder.
	 */
	@Override
	protected void reset() {
		super.reset();
		// A restart also ends any pending end-of-band run.
		eobRun = 0;
	}

	/**
	 * Allocates the per-component grid with every entry set to -1.
	 *
	 * @param count
	 *            number of components
	 */
	private void allocateContexts(int count) {
		// Builds a whole new grid, so existing entries are replaced when it grows.
		int[][] contexts = new int[count][];

		for (int i = 0; i < count; i++) {
			contexts[i] = new int[EncoderDefaults.HASH_SIZE];

			for (int j = 0; j < contexts[i].length; j++) {
				// -1 marks coefficients that no scan has covered yet.
				contexts[i][j] = -1;
			}
		}

		context.setGrid(contexts);
	}

	/**
	 * Grows the grid and the last DC values to fit the largest component index.
	 *
	 * @param componentIndices
	 *            component indices of the scan
	 */
	private void ensureCapacity(int[] componentIndices) {
		int index = maxOf(componentIndices);

		// Needs the largest index plus one rows; for example, indices {0, 2} need three.
		if (context.getGrid().length < index + 1) {
			allocateContexts(index + 1);
		}

		if (lastDc.length < index + 1) {
			// The new array starts at zero, and init clears the scan's entries in any case.
			lastDc = new int[index + 1];
		}
	}

	/**
	 * Returns the largest value, or 0 if there is no positive value.
	 *
	 * @param componentIndices
	 *            values to search
	 */
	private int maxOf(int[] componentIndices) {
		// Starting at 0 means an empty or all-negative array gives 0, so ensureCapacity still asks
		// for one row.
		int max = 0;

		for (int i : componentIndices) {
			max = i >= max ? i : max;
		}

		return max;
	}

}
