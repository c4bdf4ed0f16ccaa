/*
 * Signs request URLs and byte arrays with an HMAC keyed by the UTF-8 bytes of an application key.
 * The hash is encoded as Base64 with '+' turned into '-' and '/' turned into '_'. signUrl appends
 * a clientkey parameter, signs the result with sign and adds a signature parameter. The instance
 * methods instead take their HMAC key from a digest of a salt and return the hash as hex.
 */
package com.aspose.omr;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.UTF8Encoding;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.crypto.Hmac;
import com.aspose.omr.crypto.Digest;
import com.aspose.omr.flags.TypeUtil;

public class UrlSigner
{
	public static final String SIGNATURE_PARAM = "signature";
	public static final String CLIENT_KEY_PARAM = "clientkey";

	public static String sign(String requestUrl, String appKey)
	{
		UTF8Encoding encoding = new UTF8Encoding();
		byte[] data = encoding.getBytes(appKey);
		// The URL is normalized before encoding, so equal URLs written in different Unicode forms
		// give the same signature.
		byte[] url = encoding.getBytes(StringHelper.normalize(requestUrl));

		Hmac hmac = new Hmac(data);
		try
		{
			String s = StringHelper.replace(StringHelper.replace(IntegerHelper.toBase64String(hmac.computeHash(url)), "+", "-"), "/", "_");
			return StringHelper.trimEnd(s, new char[]{});
		}
		finally
		{
			if (hmac != null)
			{
				hmac.dispose();
			}
		}
	}

	/**
	 * Same as sign, but hashes the given bytes directly without normalizing them.
	 */
	public static String signBytes(byte[] requestBytes, String appKey)
	{
		UTF8Encoding encoding = new UTF8Encoding();
		byte[] data = encoding.getBytes(appKey);
		byte[] url = requestBytes;

		Hmac hmac = new Hmac(data);
		try
		{
			String s = StringHelper.replace(StringHelper.replace(IntegerHelper.toBase64String(hmac.computeHash(url)), "+", "-"), "/", "_");
			return StringHelper.trimEnd(s, new char[]{});
		}
		finally
		{
			if (hmac != null)
			{
				hmac.dispose();
			}
		}
	}

	public static String signUrl(String url, String appSid, String appKey)
	{
		// Uses '?' when the URL has no query yet and '&' otherwise. For example, "/files?x=1"
		// becomes "/files?x=1&clientkey=S&signature=H", where H is the signature of everything
		// before "&signature".
		char paramSeparator = StringHelper.indexOf(url, '?') == -1 ? '?' : '&';
		String urlWithSid = StringHelper.concat(url, StringHelper.format("{0}{1}={2}", new Object[]{TypeUtil.box(paramSeparator), CLIENT_KEY_PARAM, appSid}));
		return StringHelper.concatAll(new String[]{urlWithSid, StringHelper.format("&{0}={1}", new Object[]{SIGNATURE_PARAM, sign(urlWithSid, appKey)})});
	}

	public String hmacHex(String salt, String message)
	{
		// The key is the digest of the salt, not the salt itself. The message is encoded with the
		// default encoding, so the result depends on the platform charset.
		Hmac mac = new Hmac(deriveKeyBytes(salt));
		try
		{
			// Removes the dashes that toHexString puts between bytes, leaving two hex digits per
			// byte.
			return StringHelper.replace(BitConverter.toHexString(mac.computeHash(Encoding.getDefault().getBytes(message))), "-", "");
		}
		finally
		{
			if (mac != null)
			{
				mac.dispose();
			}
		}
	}

	/**
	 * Hashes the salt, encoded with the default encoding, into the key bytes used by hmacHex.
	 */
	public byte[] deriveKeyBytes(String input)
	{
		byte[] inputBytes = Encoding.getDefault().getBytes(input);
		Digest digest = new Digest();
		return digest.computeHash(inputBytes);
	}

	private static String stripBom(String value)
	{
		int byteOrderMark = 65279;
		if (value.charAt(0) == '\ufeff')
		{
			return StringHelper.remove(value, 0, 1);
		}
		return value;
	}

}
