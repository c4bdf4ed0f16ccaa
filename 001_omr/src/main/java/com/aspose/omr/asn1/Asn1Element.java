/*
 * Parses and builds DER tag-length-value elements. Parsing copies the value bytes and, for a
 * constructed tag, splits them recursively into child elements. Building starts from an empty
 * constructed element that add fills. Once an element has a child list, getValue and getEncoded
 * are recomputed from the children on every call, so changes to a child show up in its parent's
 * encoding.
 */
package com.aspose.omr.asn1;

import com.aspose.omr.crypto.CryptographicException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One DER element (tag, length, value). A constructed element (tag bit 0x20) holds its children,
 * which make up its value.
 */
public class Asn1Element
{
	private byte tag;
	private byte[] value;
	/**
	 * Null for a primitive element; when it is set, the encoded bytes come from this list, not
	 * from value.
	 */
	private List<Asn1Element> elements;

	/**
	 * Decodes one DER element from the start of the given bytes.
	 */
	public Asn1Element(byte[] data)
	{
		this(data, 0, data.length);
	}

	/**
	 * An empty constructed element, e.g. 0x30 (SEQUENCE), to be filled by add.
	 */
	public Asn1Element(byte tag)
	{
		this.tag = tag;
		this.elements = new ArrayList<Asn1Element>();
	}

	/**
	 * A primitive element with the given value.
	 */
	public Asn1Element(byte tag, byte[] value)
	{
		this.tag = tag;
		this.value = value;
		if (isConstructed())
		{
			parseChildren();
		}
	}

	private Asn1Element(byte[] data, int offset, int count)
	{
		if (count < 2)
		{
			throw new CryptographicException("Invalid ASN.1 data.");
		}

		tag = data[offset];
		int pos = offset + 1;
		// Short form: a first length byte below 0x80 is the length itself. Long form example: 0x81
		// 0xC8 means one length byte follows, so the length is 200.
		int length = data[pos++] & 0xFF;
		if (length > 0x7F)
		{
			int lengthBytes = length & 0x7F;
			if (lengthBytes == 0 || lengthBytes > 4)
			{
				throw new CryptographicException("Unsupported ASN.1 length.");
			}

			length = 0;
			for (int i = 0; i < lengthBytes; i++)
			{
				length = (length << 8) | (data[pos++] & 0xFF);
			}
		}

		// A four-byte length with its top bit set comes out negative and is rejected here, as is a
		// value that runs past the given range.
		if (length < 0 || pos + length > offset + count)
		{
			throw new CryptographicException("Invalid ASN.1 length.");
		}

		value = new byte[length];
		System.arraycopy(data, pos, value, 0, length);
		if (isConstructed())
		{
			parseChildren();
		}
	}

	private void parseChildren()
	{
		elements = new ArrayList<Asn1Element>();
		int pos = 0;
		while (pos < value.length)
		{
			// Each child is parsed from the remaining bytes, and the cursor moves on by the size
			// of its re-encoding.
			Asn1Element child = new Asn1Element(value, pos, value.length - pos);
			elements.add(child);
			pos += child.getEncoded().length;
		}
	}

	private boolean isConstructed()
	{
		return (tag & 0x20) != 0;
	}

	public byte getTag()
	{
		return tag;
	}

	/**
	 * Gets the value bytes; for a constructed element, the encodings of its children.
	 */
	public byte[] getValue()
	{
		if (elements == null)
		{
			return value;
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		for (Asn1Element element : elements)
		{
			byte[] encoded = element.getEncoded();
			stream.write(encoded, 0, encoded.length);
		}

		return stream.toByteArray();
	}

	public int getCount()
	{
		return elements == null ? 0 : elements.size();
	}

	public Asn1Element getElement(int index)
	{
		// index must be below getCount(); a primitive element has no child list.
		return elements.get(index);
	}

	/**
	 * Appends a child and returns it.
	 */
	public Asn1Element add(Asn1Element element)
	{
		// When a primitive element gets a child, its existing value bytes are first parsed into
		// children, so they stay ahead of the new one.
		if (elements == null)
		{
			elements = new ArrayList<Asn1Element>();
			if (value != null && value.length > 0)
			{
				parseChildren();
			}
		}

		elements.add(element);
		// Returns the same object, so the caller can keep filling the nested element after adding
		// it.
		return element;
	}

	/**
	 * Gets the DER encoding of the element: tag, length and value.
	 */
	public byte[] getEncoded()
	{
		byte[] content = getValue();
		if (content == null)
		{
			// An element with no value, such as a primitive built with null, encodes with length
			// 0.
			content = new byte[0];
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(tag);
		int length = content.length;
		if (length < 0x80)
		{
			stream.write(length);
		}
		else
		{
			// Example: length 300 needs two bytes and is written as 0x82 0x01 0x2C; length 5 is
			// written as the single byte 0x05.
			int lengthBytes = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
			stream.write(0x80 | lengthBytes);
			for (int i = lengthBytes - 1; i >= 0; i--)
			{
				// write(int) keeps only the low eight bits, so each shift emits one byte, most
				// significant first.
				stream.write(length >>> (8 * i));
			}
		}

		stream.write(content, 0, content.length);
		return stream.toByteArray();
	}
}
