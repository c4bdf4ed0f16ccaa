package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Integer;

public class IPv6Address {
	// Fields
	private int[] words; // readonly
	private int prefixLength; // readonly
	private long scopeId = 0;

	/**
	 * Needs exactly eight words. The array is stored as given, not copied.
	 */
	public IPv6Address(int[] address) {
		if (address == null)
			throw new ArgumentNullException("addr");

		if (address.length != 8) {
			throw new ArgumentOutOfRangeException("addr");
		}

		words = address;
	}

	/**
	 * Prefix length must be between 0 and 128 inclusive.
	 */
	public IPv6Address(int[] address, int prefixLen) {
		this(address);

		if (prefixLen < 0 || prefixLen > 128) {
			throw new ArgumentOutOfRangeException("prefixLength");
		}

		prefixLength = prefixLen;
	}

	public IPv6Address(int[] address, int prefixLen, int scope) {
		this(address, prefixLen);
		scopeId = scope;
	}

	public static IPv6Address parse(String ipString) {
		IPv6Address address;
		IPv6Address[] out = new IPv6Address[] { null };

		if (ipString == null)
			throw new ArgumentNullException("ipString");

		boolean result = IPv6Address.tryParse(ipString, out);
		address = out[0];

		if (result == true) {
			return address;
		} else {
			throw new FormatException("Not a valid IPv6 address");
		}
	}

	/* Parse a sequence of 16-bit hex words separated by colon */
	static int parseGroups(int[] words, String rest) {
		int groupindex = 0;
		int currentValue = 0;
		char ch;

		if (rest.length() == 0) {
			return 0;
		}

		// Check if a double colon was found, if the index > -1 then yes
		if (StringUtils.indexOf(rest, "::", (short) (4)) != -1) {
			// Too many :: in IPv6 address;
			return -1;
		}

		for (int i = 0; i < rest.length(); i++) {
			ch = rest.charAt(i);

			if (ch == ':') {
				if (i == rest.length() - 1) {
					// trailing ':' is not allowed
					return -1;
				}
				// Checked before writing, so a ninth group never indexes past the array.
				if (groupindex == 8) {
					// too many words
					return -1;
				}
				// Found the separator of the group
				words[groupindex++] = currentValue;
				currentValue = 0;
			} else {
				int digitvalue;

				if ('0' <= ch && ch <= '9')
					digitvalue = ch - '0';
				else if ('a' <= ch && ch <= 'f')
					digitvalue = ch - 'a' + 10;
				else if ('A' <= ch && ch <= 'F')
					digitvalue = ch - 'A' + 10;
				else {
					// invalid character in 16-bit word
					return -1;
				}

				/* compute 16-bit digit word */
				currentValue = (currentValue << 4) + digitvalue;

				/* Overflow? */
				if (currentValue > 0xffff) {
					// word overflow
					return -1;
				}
			}
		}

		if (groupindex == 8) {
			// too many words
			return -1;
		}

		// The last group has no colon after it, so it is stored here.
		words[groupindex++] = currentValue;
		return groupindex;
	}

	/**
	 * On failure, result[0] is set to -1 and false is returned.
	 */
	static boolean tryParseNumber(String strValue, int[] result)
	{
		try {
			result[0] = IntegerConverter.parse(strValue, 7, CultureInfo.getCurrent());
			return true;
		} catch (BaseException ex) {
			result[0] = -1;
			return false;
		}
	}

	public static boolean tryParse(String ipString, IPv6Address[] address) {
		IPv6Address result = null;
		int prefixLen = 0;
		String rightHalf = null;
		String leftHalf = null;
		boolean embeddedIPv4 = false;

		// address[0] stays null on every failure path.
		address[0] = result;

		if (ipString == null)
			return false;

		/* Strip brackets if present */
		if (ipString.length() > 2 && ipString.charAt(0) == '[' && ipString.charAt(ipString.length() - 1) == ']') {
			ipString = StringUtils.substring(ipString, 1, ipString.length() - 2);
		}

		if (ipString.length() < 2)
			return false;

		int scopeValue = 0;

		int index = 0;
		// When a '/' prefix is present, no '%' scope is looked for.
		index = StringUtils.lastIndexOf(ipString, '/');
		if (index != -1) {
			rightHalf = StringUtils.substring(ipString, index + 1);
			int[] parsedPrefix = new int[] { prefixLen };
			if (!IPv6Address.tryParseNumber(rightHalf, parsedPrefix))
				prefixLen = -1;
			else
				prefixLen = parsedPrefix[0];

			if (prefixLen < 0 || prefixLen > 128) {
				return false;
			}

			ipString = StringUtils.substring(ipString, 0, index);
		} else {
			index = StringUtils.lastIndexOf(ipString, '%');
			if (index != -1) {
				rightHalf = StringUtils.substring(ipString, index + 1);
				int[] parsedScope = new int[] { scopeValue };
				// A scope that cannot be parsed silently becomes 0.
				if (!IPv6Address.tryParseNumber(rightHalf, parsedScope))
					scopeValue = 0;
				else
					scopeValue = parsedScope[0];

				ipString = StringUtils.substring(ipString, 0, index);
			}
		}

		int words[] = new int[8];

		/* Find the last colon, after which follows an IPv4 address or a tail of
		 * one or two 16-bit groups */
		index = StringUtils.lastIndexOf(ipString, ':');

		if (index == -1) {
			return false;
		}

		int groupCount = 0;
		if (index < ipString.length() - 1) {
			rightHalf = StringUtils.substring(ipString, index + 1);

			if (StringUtils.indexOf(rightHalf, '.') != -1) {
				IPAddress[] out = new IPAddress[] { null };
				boolean result3 = IPAddress.tryParse(rightHalf, out);
				IPAddress v4address = out[0];

				if (!result3) {
					return false;
				} else {
					long addr = v4address.getAddress();

					words[6] = (((int) (addr & 0x000000FF)) << 8) + ((int) ((addr >> 8) & 0x000000FF));
					words[7] = (((int) ((addr >> 16) & 0x000000FF)) << 8) + ((int) ((addr >> 24) & 0x000000FF));
					embeddedIPv4 = true;
					groupCount = 2;

					if (index > 0 && ipString.charAt(index - 1) == ':') {
						ipString = StringUtils.substring(ipString, 0, index + 1);
					} else {
						ipString = StringUtils.substring(ipString, 0, index);
					}
				}
			}
		}

		index = 0;
		index = StringUtils.indexOf(ipString, "::", (short) (4));

		if (index != -1) {
			rightHalf = StringUtils.substring(ipString, index + 2);

			int rightGroupCount;
			if ((rightGroupCount = parseGroups(words, rightHalf)) == -1) {
				return false;
			}

			// too many words in the IPv6 address
			if (rightGroupCount + groupCount > 8)
				return false;
			int leftGroupCount = 0;
			// move the right-hand groups to the end of the address
			for (int i = rightGroupCount; i > 0; i--) {
				words[i + (8 - groupCount - rightGroupCount - 1)] = words[i - 1];
				words[i - 1] = 0;
			}

			leftHalf = StringUtils.substring(ipString, 0, index);

			if ((leftGroupCount = parseGroups(words, leftHalf)) == -1) {
				return false;
			}

			// too many words in the IPv6 address
			if (leftGroupCount + rightGroupCount + groupCount > 7)
				return false;
		} else {
			// Without "::", the explicit groups plus the IPv4 tail must total exactly eight.
			if (parseGroups(words, ipString) != 8 - groupCount) {
				return false;
			}
		}

		boolean hasZero = false;

		for (int i = 0; i < groupCount; i++) {
			if ((words[i] & 0xffff) != 0 || (i == 5 && (words[i] & 0xffff) != 0xffff))
				hasZero = true;
		}

		if (embeddedIPv4 && !hasZero) {
			/* Do some checks on the embedded IPv4 address, in order to reject
			 * invalid embedded IPv4 addresses that might be matched by the other
			 * IPv6 parsing routines */

			for (int i = 0; i < 5; i++) {
				if ((words[i] & 0xffff) != 0)
					return false;
			}

			if ((words[5] & 0xffff) != 0x0000 && (words[5] & 0xffff) != 0xffff)
				return false;
		}

		result = new IPv6Address(words, prefixLen, scopeValue);

		address[0] = result;

		return true;
	}

	public int[] getWords() {
		return words;
	}

	public long getScopeId() {
		return scopeId;
	}

	public void setScopeId(long value) {
		scopeId = value;
	}

	/**
	 * Swaps the bytes of the low 16 bits, e.g. 0x0102 becomes 0x0201.
	 */
	private static int swapWordBytes(int w) {
		return ((w & 0xffff) >> 8 & 0xff) + ((w & 0xffff) << 8 & 0xff00);
	}

	private int toEmbeddedIPv4() {
		// Builds the IPAddress layout with the first dotted part lowest: words 0x0102 and 0x0304
		// give 0x04030201.
		return ((swapWordBytes(words[6 + 1]) & 0xffff) << 16) + (swapWordBytes(words[6]) & 0xffff);
	}

	public boolean isIPv4Compatible() {
		// check for first 6 u16 == 0 and o6 being != {0,0}
		for (int i = 0; i < 6; i++)
			if ((words[i] & 0xffff) != 0)
				return false;

		// avoids v4 any and loopback
		return (((long) (words[6] & 0xffff) << 16) | (words[7] & 0xffff)) > 1;
	}

	/**
	 * True when the first five words are zero and word 5 is 0xffff.
	 */
	public boolean isIPv4Mapped() {
		for (int i = 0; i < 5; i++)
			if ((words[i] & 0xffff) != 0)
				return false;

		return (words[5] & 0xffff) == 0xffff;
	}

	// Methods
	public String toString() {
		StringBuilder result = new StringBuilder();
		int zeroPosition = -1; /* Start index of longest group of zeros */
		int longestSequence = 0;
		int currentSequenceLength = 0;

		// If embedded IPv4 address, use embedded IPv4 address format specifier.
		if (isIPv4Compatible() || isIPv4Mapped()) {
			result.append("::");

			if (isIPv4Mapped()) {
				// ffff is used for a mapped adddress
				result.append("ffff:");
			}

			IPAddress tempAddress = new IPAddress(toEmbeddedIPv4());
			result.append(tempAddress.toString());

			return result.toString();
		}

		// Finds the longest run of at least two zero words. With strict comparison, the earliest
		// of equal runs wins.
		for (int i = 0; i < 8; i++) {
			if ((words[i] & 0xffff) != 0) {
				// Terminating sequence of zeros
				if (currentSequenceLength > longestSequence && currentSequenceLength > 1) {
					longestSequence = currentSequenceLength;
					zeroPosition = i - currentSequenceLength;
				}
				currentSequenceLength = 0;
			} else {
				// Another zero in current sequence
				currentSequenceLength += 1;
			}
		}
		/* Capture terminating sequence */
		if ((currentSequenceLength > longestSequence) && (currentSequenceLength > 1)) {
			longestSequence = currentSequenceLength;
			zeroPosition = 8 - currentSequenceLength;
		}

		/* Special case when address starts with double colon */
		if (zeroPosition == 0) {
			result.append(":");
		}

		/* Build output string, abbreviating longest sequence of zeros */
		for (int i = 0; i < 8; i++) {
			if (i == zeroPosition) {
				result.append(":");
				/* advance position to abbreviate zeros */
				i += longestSequence - 1;
			} else {
				// Lower-case hex with no padding.
				result.appendFormat("{0:x}", new Object[] { _Integer.valueOf(words[i]) });

				/* Do not append colon at the end */
				if (i < 7) {
					result.append(':');
				}
			}
		}

		if (scopeId != 0) {
			result.append('%').append(scopeId);
		}

		return result.toString();
	}

	/**
	 * With showPort set, all eight words print as four upper-case hex digits, with no abbreviation
	 * and no scope.
	 */
	public String formatFull(boolean showPort) {

		if (!showPort) {
			return toString();
		}

		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < words.length - 1; i++) {
			builder.appendFormat("{0:X4}:", new Object[] { _Integer.valueOf(words[i]) });
		}

		// Adding the last one without the colon
		builder.appendFormat("{0:X4}", new Object[] { _Integer.valueOf(words[words.length - 1]) });

		return builder.toString();
	}

	/**
	 * Prefix length and scope are not compared. An IPAddress matches only when it equals the
	 * compatible or mapped IPv4 form.
	 */
	public boolean equals(Object comparand) {
		IPv6Address addr = null;
		Object temp = null;

		// check to compare the a IPv6Address instance against a IPv6Address
		// instance
		addr = ((temp = comparand) instanceof IPv6Address) ? (IPv6Address) temp : (IPv6Address) null;

		if (addr != null) {
			for (int i = 0; i < 8; i++) {
				if (words[i] != addr.words[i])
					return false;
			}

			return true;
		}

		// check to compare the a IPv6Address instance against a IPAddress
		// instance
		IPAddress addr2 = null;

		addr2 = ((temp = comparand) instanceof IPAddress) ? (IPAddress) temp : (IPAddress) null;

		if (addr2 != null) {
			/* Check the IPv6 address is a IPv4-compatible or IPv4-mapped address
			 * and has same IPv4 address values as the IPv4 address is being
			 * compared with */
			for (int i = 0; i < 5; i++) {
				if ((words[i] & 0xffff) != 0)
					return false;
			}

			if ((words[5] & 0xffff) != 0 && (words[5] & 0xffff) != 0xffff)
				return false;

			long addr2address = addr2.getAddress();

			/* Check we have the same IPv4 address values */
			if (words[6] != (((int) (addr2address & 0x000000FF)) << 8) + ((int) ((addr2address >> 8) & 0x000000FF)) ||
					words[7] != (((int) ((addr2address >> 16) & 0x000000FF)) << 8) + ((int) ((addr2address >> 24) & 0x000000FF)))
				return false;

			return true;
		}

		return false;
	}

	/**
	 * Leaves out prefix length and scope, consistent with equals.
	 */
	public int hashCode() {
		return IPv6Address.combineHash(
				((words[0] & 0xffff) << 16) + (words[1] & 0xffff),
				((words[2] & 0xffff) << 16) + (words[3] & 0xffff),
				((words[4] & 0xffff) << 16) + (words[5] & 0xffff),
				((words[6] & 0xffff) << 16) + (words[7] & 0xffff));
	}

	private static int combineHash(int a, int b, int c, int d) {
		return a ^ (b << 13 | b >> 19) ^ (c << 26 | c >> 6) ^ (d << 7 | d >> 25);
	}

	public static IPv6Address loopback = IPv6Address.parse("::1");

	public static IPv6Address any = IPv6Address.parse("::");
}
