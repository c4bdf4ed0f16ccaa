/*
 * Parses one e-mail address string into user, domain, address and display-name parts at
 * construction, then exposes them read-only. Every constructor funnels into the three-argument
 * one, which rejects null or empty input, trims any given display name and calls parse; parse
 * throws FormatException on malformed text. toString builds the display form once and caches it,
 * and equals and hashCode both work on that string.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;

public class MailAddress {
	private String address;
	private String displayName;
	private String domain;
	private String user;
	private String cachedString;

	public MailAddress(String address) {
		this(address, null);
	}

	public MailAddress(String address, String displayName) {
		this(address, displayName, Encoding.getDefault());
	}

	public MailAddress(String str, String displayName, Encoding encoding) {
		if (str == null)
			throw new ArgumentNullException("address");
		if (str.length() == 0)
			throw new ArgumentException("address");
		// A display name given here is set before parsing, so it wins over a name found in the
		// string; an empty name stays empty, and toString then prints the bare address.
		if (displayName != null)
			this.displayName = StringHelper.trim(displayName);
		parse(str);
	}

	// Accepts a quoted display name and/or an address in angle brackets around user@domain.
	private void parse(String str) {
		int p;
		// Trace for "N" <u@h>: the quotes at 0 and 2 give name "N" (substring takes start and
		// length), the rest "<u@h>" has '<' at 0 and '>' at 4, so the inner "u@h" splits at '@'
		// into user "u" and domain "h".
		str = StringHelper.trim(str);
		p = StringHelper.indexOf(str,'"');
		if (p != -1) {
			// A quote must open the string and have a separate closing quote; a lone or misplaced
			// quote fails.
			if (p != 0 || str.length() == 1)
				throw createFormatException();
			int q = StringHelper.lastIndexOf(str,'"');
			if (q == p)
				throw createFormatException();
			if (displayName == null)
				displayName = StringHelper.trim(StringHelper.substring(str,p + 1, q - p - 1));
			str = StringHelper.trim(StringHelper.substring(str,q + 1));
		}
		p = StringHelper.indexOf(str,'<');
		if (p >= 0) {
			if (displayName == null)
				displayName = StringHelper.trim(StringHelper.substring(str,0, p));
			if (str.length() - 1 == p)
				throw createFormatException();
			int q = StringHelper.indexOf(str,'>', p + 1);
			if (q == -1)
				throw createFormatException();
			str = StringHelper.trim(StringHelper.substring(str,p + 1, q - p - 1));
		}
		address = str;
		p = StringHelper.indexOf(str,'@');
		// The address needs exactly one '@', not at position 0, with a user and a domain that are
		// nonempty after trimming.
		if (p <= 0)
			throw createFormatException();
		int p2 = StringHelper.lastIndexOf(str,'@');
		if (p != p2)
			throw createFormatException();
		user = StringHelper.trim(StringHelper.substring(str,0, p));
		if (user.length() == 0)
			throw createFormatException();
		domain = StringHelper.trim(StringHelper.substring(str,p + 1));
		if (domain.length() == 0)
			throw createFormatException();
	}

	public String getAddress() {
		return address;
	}

	public String getDisplayName() {
		if (displayName == null)
			return StringHelper.EMPTY;
		return displayName;
	}

	public String getDomain() {
		return domain;
	}

	public String getUser() {
		return user;
	}

	@Override
	public boolean equals(Object value) {
		if (value == null)
			return false;
		return 0 == StringHelper.compare(toString(), value.toString(), (short) 5);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		// No setter changes the fields after construction, so the cached text stays valid.
		if (cachedString != null)
			return cachedString;
		if (!StringHelper.isNullOrEmpty(displayName))
			cachedString = StringHelper.format("\"{0}\" <{1}>", new Object[] { getDisplayName(), getAddress() });
		else
			cachedString = address;
		return cachedString;
	}

	private static FormatException createFormatException() {
		return new FormatException(StringHelper.concat(new String[] { "The specified string is not in the ",
				"form required for an e-mail address." }));
	}
}
