/*
 * Parses macro control data into Metadata: dispatch reads one optional field chosen by its
 * designator codeword, and decodeNumericBlock reads the segment index and file ID. Where more
 * codewords follow, the readers leave the shared index on the last codeword they consumed, so
 * CodewordDecoder's increment lands on the next unread one. Numeric fields reuse NumericDecoder,
 * text fields reuse the mode decoders, and base-900 values are expanded with BigInteger.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.LongHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.codewords.CodewordBuffer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class CodewordDispatcher
{
	public static void dispatch(CodewordBuffer codewords, int[] index, Metadata[] result) {
		// Designators: 0 file name, 1 segment count, 2 timestamp, 3 sender, 4 addressee, 5 file
		// size, 6 checksum; each reader steps past the designator itself.
		switch (codewords.get(index[0]).intValue())
				{
				case 1: result[0].setSegmentCount(decodeShortNumber(codewords, index)); break;
				case 2: result[0].setCreated(decodeTimestamp(codewords, index)); break;
				case 3: result[0].setSender(decodeText(codewords, index)); break;
				case 4: result[0].setAddressee(decodeText(codewords, index)); break;
				case 5: result[0].setFileSize(decodeInt(codewords, index)); break;
				case 6: result[0].setChecksum(decodeInt(codewords, index)); break;
				case 0: result[0].setFileName(decodeText(codewords, index)); break;
				default:
				// An unknown designator skips itself and its data codewords below 900, then steps
				// back onto the last of them.
				while ((index[0] < codewords.size()) && (899 >= codewords.get(index[0]).intValue()))
				{
				index[0]++;
				}
				index[0]--;
				break;
				}
				}

public static void decodeNumericBlock(CodewordBuffer codewords, int[] index, Metadata[] result)
				{
				// -1 marks missing values when fewer than two codewords remain.
				result[0].setSegmentIndex(-1);
				result[0].setFileId(-1);
				if ((remaining(codewords, index[0]) < 2))
				{
				return;
				}
				// The segment index is two codewords in base 900 with the leading decimal digit
				// dropped: 111 and 103 give 100003, read as 00003 and parsed to 3.
				BigInteger value = BigInteger.ZERO;
				value = value.multiply(BigInteger.valueOf((long)900));
				value = value.add(BigInteger.valueOf(codewords.get(index[0]++).intValue()));
				value = value.multiply(BigInteger.valueOf((long)900));
				value = value.add(BigInteger.valueOf(codewords.get(index[0]++).intValue()));
				StringBuilder sb = new StringBuilder();
				CodewordBuffer digits = new CodewordBuffer();
				while (value.compareTo(BigInteger.ZERO) > 0){
				sb.append(value.mod(BigInteger.valueOf((long)10)));
				value = value.divide(BigInteger.valueOf((long)10));
				}
				String s = sb.toString();
				// Digits were gathered least significant first, so starting at length-2 skips the
				// top digit; a value of 0 leaves the string empty and Integer.parseInt below
				// throws NumberFormatException.
				for (int i = s.length() - 2; i > -1; i--)
				{
				digits.add((int)(s.charAt(i)));
				}
				String segmentIndex = "";
				for (int i = 0; i < digits.size(); i++)
				segmentIndex += (char)(digits.get(i).intValue());
				sb = new StringBuilder();
				CodewordBuffer values = new CodewordBuffer();
				// The file ID takes each following codeword below 900 as three zero-padded digits:
				// 12 and 5 give 012005, parsed to 12005; more than three codewords exceed int
				// range and parseInt throws.
				while ((0 < remaining(codewords, index[0])) && (900 > (codewords.getAt(index[0])).intValue()))
				{
				values.addItem(codewords.getAt(index[0]++));
				}
				for (int i = 0; i < values.size(); i++)
				{
				int codeword = values.get(i).intValue();
				if ((codeword >= 899) && (i != values.size() - 1))
				{
				codeword += values.get(i + 1).intValue();
				sb.append(codeword);
				i++;
				}
				else
				sb.append(StringHelper.padLeft(String.valueOf(codeword), 3, '0'));
				}
				result[0].setSegmentIndex(Integer.parseInt(segmentIndex));
				result[0].setFileId(Integer.parseInt(sb.toString()));
				result[0].setRawValue(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
				if (remaining(codewords, index[0]) <= 0)
				return;
				// Stepping back onto the last ID codeword lets the caller's increment reach the
				// control codeword.
				if ((900 <= codewords.getAt(index[0]).intValue()))
				{
				index[0]--;
				}
				}

private static int remaining(CodewordBuffer codewords, int index)
				{
				return Math.max(codewords.size() - index, 0);
				}

private static int decodeInt(CodewordBuffer codewords, int[] index)
				{
				index[0]++;
				StringBuilder builder = new StringBuilder();
				StringBuilder[] r = { builder };
				new NumericDecoder(ShiftMode.Latch, null).decode(codewords, index, r);
				return Integer.parseInt(r[0].toString());
				}

/**
 * The number is seconds since the Unix epoch in UTC, returned as a LocalDateTime with no zone;
 * 86400 gives one day after the epoch.
 */
private static LocalDateTime decodeTimestamp(CodewordBuffer codewords, int[] index)
				{
				index[0]++;
				StringBuilder builder = new StringBuilder();
				StringBuilder[] r = { builder };
				new NumericDecoder(ShiftMode.Latch, null).decode(codewords, index, r);
				long seconds = LongHelper.parse(r[0].toString());
				return Instant.EPOCH.atZone(ZoneId.of("UTC"))
				.toLocalDateTime().plusSeconds(seconds);
				}

/**
 * Runs its own mode loop starting from a TextDecoder; 922 or 923 end the field and step back so
 * the caller handles that codeword, and a second plain codeword outside any mode returns an empty
 * string.
 */
private static String decodeText(CodewordBuffer codewords, int[] index)
				{
				index[0]++;
				ModeDecoder decoder = new TextDecoder(ShiftMode.Latch, null), next;
				boolean alpha = true;
				StringBuilder builder = new StringBuilder();
				while ((index[0] < codewords.size()))
				{
				switch (codewords.get(index[0]).intValue())
				{
				case 900:
				next = new TextDecoder(ShiftMode.Latch, decoder); break;
				case 902:
				next = new NumericDecoder(ShiftMode.Latch, decoder); break;
				case 901:
				next = new ByteCompaction(ShiftMode.Latch, decoder, false); break;
				case 913:
				next = new ByteCompaction(ShiftMode.Shift, decoder, false); break;
				case 924:
				next = new ByteCompaction(ShiftMode.Latch, decoder, true); break;
				case 922:
				case 923:
				index[0]--;
				return CodewordDecoder.decodeEscapes(builder.toString());
				case 927:
				case 926:
				case 925:
				// Stepping back after readEciValue cancels the loop's increment, so reading
				// resumes right after the ECI data.
				int escape = CodewordDecoder.readEciValue(codewords, index);
				index[0]--;
				builder.append('Ā');
				builder.append((char)escape);
				next = null;
				break;
				default:
				if (alpha)
				{
				index[0]--;
				next = new TextDecoder(ShiftMode.Latch, decoder);
				alpha = false;
				}
				else
				{
				return "";
				}
				break;
				}
				if (null != next)
				{
				index[0]++;
				StringBuilder[] result = { builder };
				decoder = next.decode(codewords, index, result);
				builder = result[0];
				}
				index[0]++;
				}
				index[0]--;
				return CodewordDecoder.decodeEscapes(builder.toString());
				}

/**
 * Reads up to two codewords below 900 in base 900 and drops the leading decimal digit: 103 gives
 * 03, parsed to 3.
 */
private static int decodeShortNumber(CodewordBuffer codewords, int[] index)
				{
				BigInteger value = BigInteger.ZERO;
				index[0]++;
				for (int i = 0; i < 2; i++)
				{
				if ((900 <= codewords.getAt(index[0]).intValue()))
				break;
				value = value.multiply(BigInteger.valueOf((long)900));
				value = value.add(BigInteger.valueOf(codewords.get(index[0]++).intValue()));
				}
				StringBuilder sb = new StringBuilder();
				CodewordBuffer digits = new CodewordBuffer();
				while (value.compareTo(BigInteger.ZERO) > 0){
				sb.append(value.mod(BigInteger.valueOf((long)10)));
				value = value.divide(BigInteger.valueOf((long)10));
				}
				String s = sb.toString();
				for (int i = s.length() - 2; i > -1; i--){
				digits.add((int)(s.charAt(i)));
				}
				String result = "";
				for (int i = 0; i < digits.size(); i++)
				result += (char)(digits.get(i).intValue());
				index[0]--;
				return IntegerHelper.parse(result);
				}
}
