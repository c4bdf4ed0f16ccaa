/*
 * Holds an IPv4 or IPv6 address, told apart by family: 2 is IPv4, kept as one long whose lowest
 * byte is the first octet, and 23 is IPv6, kept as eight byte-swapped 16-bit words plus a scope
 * id. Parsing tries the IPv4 grammar first and falls back to IPv6Address. Formatting, equality and
 * hashing each branch on family.
 */
package com.aspose.omr.internal;

public class IPAddress {
	// Fields
	private long address;
	private int family;
	/**
	 * Set only for IPv6; entries are swapped shorts widened to int, so a word can be negative,
	 * which is why readers mask with 0xffff.
	 */
	private int[] words;
	private long scopeId;

	private static short swapByteOrder(short value) {
		// Exchanges the two low bytes, e.g. 0x1234 becomes 0x3412, so one swap serves both
		// directions.
		return (short) (value >> 8 & 0xFF | (value << 8) & 0xFF00);
	}

	public static short hostToNetworkOrder(short host) {
		return swapByteOrder(host);
	}

	public static short networkToHostOrder(short network) {
		return swapByteOrder(network);
	}

	// The constructor assigns the address to the new instance of the
	// IPAddress class.
	public IPAddress(long addr) {
		address = addr;
		// IPv4 family
		family = 2;
	}

	/**
	 * Swaps the first eight entries in place and keeps the caller's array as words, so it needs at
	 * least eight elements and later changes to it show through.
	 */
	IPAddress(int[] address6, long scopeid) {
		words = address6;

		int i;
		for (i = 0; i < 8; i++) {
			words[i] = hostToNetworkOrder((short) (words[i] & 0xffff));
		}

		// IPv6 family
		family = 23;
		scopeId = scopeid;
	}

	public static IPAddress parse(String ipString) {
		IPAddress[] out = new IPAddress[] { null };

		boolean result = IPAddress.tryParse(ipString, out);
		IPAddress address = out[0];

		if (result == true) {
			return address;
		} else {
			throw new FormatException("An invalid IP address was specified.");
		}
	}

	public static boolean tryParse(String ipString, IPAddress[] address) {
		if (ipString == null)
			throw new ArgumentNullException("ipString");

		// If an IPv4 address is specified, return an IPv4 address.
		// - or -
		// If an IPv6 address is specified, return an IPv6 address.
		address[0] = IPAddress.parseIPv4(ipString);
		if (address[0] != null)
			return true;
		address[0] = IPAddress.parseIPv6(ipString);
		if (address[0] != null)
			return true;

		return false;
	}

	private static IPAddress parseIPv4(String ipString) {
		String[] stringarray;
		int indexSpace;
		int i;

		if ((indexSpace = StringUtils.indexOf(ipString, ' ')) != -1) {
			// Stop after the first space.
			ipString = StringUtils.substring(ipString, 0, indexSpace);
		}

		if (ipString.length() == 0 || ipString.charAt(ipString.length() - 1) == '.') {
			// Invalid IP address.
			return null;
		}

		stringarray = StringUtils.split(ipString, new char[] { '.' });

		// More than four dotted parts cannot form an address.
		if (stringarray.length > 4) {
			// Invalid IP address.
			return null;
		}

		try {
			long addressResult = 0;
			long fieldValue = 0;
			for (i = 0; i < stringarray.length; i++) {
				String current = stringarray[i];
				// A part of "0x" plus one or two hex digits is hex, e.g. "0xff" is 255; the length
				// test runs before charAt(1) so short parts never overrun.
				if (3 <= current.length() && current.length() <= 4 && current.charAt(0) == '0'
						&& (current.charAt(1) == 'x' || current.charAt(1) == 'X')) {
					if (current.length() == 3)
						fieldValue = ((long) HexDigitHelper.digitValue(current.charAt(2))) & 0x000000FF;
					else
						fieldValue = (((long) ((HexDigitHelper.digitValue(current.charAt(2)) << 4)
								| HexDigitHelper.digitValue(current.charAt(3)))) & 0x000000FF);
				} else if (current.length() == 0) {
					return null;
				} else if (current.charAt(0) == '0') {
					// A leading zero means octal, e.g. "010" is 8; a lone "0" skips the loop and
					// stays 0, and a digit above 7 rejects the text.
					fieldValue = 0;
					for (int j = 1; j < current.length(); j++) {
						if ('0' <= current.charAt(j) && current.charAt(j) <= '7')
							fieldValue = (fieldValue << 3) + (current.charAt(j) - '0');
						else
							return null;
					}
				} else {
					fieldValue = LongUtil.parseLong(current, 0);
				}

				// The last part fills every remaining byte, so its bound depends on its position,
				// and i jumps to 3 so its low byte lands in the fourth octet; e.g. "10.1" prints
				// as 10.0.0.1.
				if (i == stringarray.length - 1) {
					if (i != 0 && fieldValue >= 256 << ((3 - i) * 8))
						return null;
					if (fieldValue > 17179869182L)
						return null;

					i = 3;
				} else {
					// Every earlier part must fit in one byte.
					if (fieldValue >= 256)
						return null;
				}

				// Spreads the value downward from octet i; e.g. a lone "16909060" (0x01020304)
				// puts 4, 3, 2, 1 in octets four to one and prints as 1.2.3.4.
				int y = 0;
				while (fieldValue > 0) {
					addressResult |= (fieldValue & 0xff) << ((i - y) << 3);
					y++;
					fieldValue /= 256;
				}
			}

			return new IPAddress(addressResult);
		} catch (BaseException exception2) {
			return null;
		}
	}

	private static IPAddress parseIPv6(String ipString) {
		IPv6Address address = null;
		IPAddress address2 = null;
		IPv6Address[] out = new IPv6Address[] { null };
		boolean result = IPv6Address.tryParse(ipString, out);
		address = out[0];

		if (result == true) {
			address2 = new IPAddress(address.getWords(), address.getScopeId());
		}

		// Null when the text is not valid IPv6 either.
		return address2;
	}

	long getAddress() {
		return address;
	}

	public long getScopeId() {
		// IPv4 instances carry no scope, so asking for one throws.
		if (family != 23) {
			throw new SocketErrorException(10045);
		}
		return scopeId;
	}

	public int getFamily() {
		return family;
	}

	// Methods
	public String toString() {

		// IPv4 addresses have no words, so they are formatted from the address value.
		if (family == 2)
			return IPAddress.formatIPv4(address);

		// Works on a copy so words keeps its swapped form; each entry is swapped back and masked
		// before IPv6Address formats it.
		int[] copy = TypeWrappers.cast(words.clone(), int[].class);

		for (int i = 0; i < copy.length; i++) {
			copy[i] = networkToHostOrder((short) (copy[i] & 0xffff)) & 0xffff;
		}

		IPv6Address address = new IPv6Address(copy);
		address.setScopeId(getScopeId());

		return address.toString();
	}

	/**
	 * Prints the lowest byte first, e.g. 0x0100007F gives 127.0.0.1.
	 */
	static String formatIPv4(long address) {
		return StringUtils.concat(new String[] {
				LongUtil.longToString(address & (long) 0x000000ff), ".",
				LongUtil.longToString((address >> 8) & (long) 0x000000ff), ".",
				LongUtil.longToString((address >> 16) & (long) 0x000000ff), ".",
				LongUtil.longToString((address >> 24) & (long) 0x000000ff) });
	}

	public boolean equals(Object comparand) {
		IPAddress address = null;
		Object temp = null;

		address = ((temp = comparand) instanceof IPAddress) ? (IPAddress) temp : (IPAddress) null;

		// Differing families are never equal; IPv6 compares the eight words only, ignoring the
		// scope id.
		if (address != null) {
			if (this.getFamily() != address.getFamily()) {
				return false;
			}

			if (this.getFamily() == 2) {
				return this.address == address.address;
			} else {
				int[] addressWords = address.words;
				for (int i = 0; i < 8; i++) {
					if (this.words[i] != addressWords[i])
						return false;
				}

				return true;
			}
		}

		return false;
	}

	public int hashCode() {
		// IPv4 truncates the long to int; IPv6 packs masked word pairs into four ints for
		// combineHash.
		if (family == 2) {
			return (int) address;
		} else {
			return IPAddress.combineHash(
					((words[0] & 0xffff) << 16) + (words[1] & 0xffff),
					((words[2] & 0xffff) << 16) + (words[3] & 0xffff),
					((words[4] & 0xffff) << 16) + (words[5] & 0xffff),
					((words[6] & 0xffff) << 16) + (words[7] & 0xffff));
		}
	}

	private static int combineHash(int a, int b, int c, int d) {
		return a ^ (b << 13 | b >> 19) ^ (c << 26 | c >> 6) ^ (d << 7 | d >> 25);
	}

	/**
	 * Built during class initialization in declaration order; broadcast equals limitedBroadcast,
	 * and ipv6Any equals ipv6None.
	 */
	public static IPAddress zero = new IPAddress(0);

	public static IPAddress broadcast = IPAddress.parse("255.255.255.255");

	public static IPAddress loopback = IPAddress.parse("127.0.0.1");

	public static IPAddress limitedBroadcast = IPAddress.parse("255.255.255.255");

	public static IPAddress ipv6Any = IPAddress.parseIPv6("::");

	public static IPAddress ipv6Loopback = IPAddress.parseIPv6("::1");

	public static IPAddress ipv6None = IPAddress.parseIPv6("::");
}
