/*
 * Base for XMP structures, storing a prefix, a namespace URI and a map from property name to
 * value. Subclasses fill the map through setProperty or the protected field, and toXml writes one
 * element per non-null entry. Subclasses either extend that output or replace it.
 */
package com.aspose.omr.xmp5;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringComparer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmpnode.XmlSerializableBase;

import java.util.Iterator;

public class XmpBase extends XmlSerializableBase {
	/// <summary>
	/// Base constructor
	/// </summary>
	/// <param name="prefix">The prefix.</param>
	/// <param name="namespaceUri">The namespace URI.</param>
	public XmpBase(String prefix, String namespaceUri) {
		// A null or empty prefix or namespace URI throws ArgumentNullException before any field is
		// set.
		if (StringHelper.isNullOrEmpty(prefix)) {
			throw new ArgumentNullException("prefix");
		}

		if (StringHelper.isNullOrEmpty(namespaceUri)) {
			throw new ArgumentNullException("namespaceUri");
		}

		this.prefix = prefix;
		this.namespaceUri = namespaceUri;

		// Keys compare ordinally and ignore case, so "xmpG:Mode" and "xmpG:mode" address the same
		// entry.
		this.properties = new ByteKeyedMap<String, Object>(StringComparer.getOrdinalIgnoreCase());
	}

	private final String prefix;

	/// <summary>
	/// The prefix.
	/// </summary>
	public final String getPrefix() {
		return prefix;
	}

	private final String namespaceUri;

	/// <summary>
	/// The namespace Uri.
	/// </summary>
	public final String getNamespaceUri() {
		return namespaceUri;
	}

	protected final ByteKeyedMap<String, Object> properties;

	/**
	 * Adds a new key and overwrites an existing one, so a setter can call it on every change.
	 */
	public final void setProperty(String propertyName, Object value) {
		if (!properties.containsKey(propertyName)) {
			properties.add(propertyName, value);
		} else {
			properties.set(propertyName, value);
		}
	}

	@Override
	public String toXml() {
		msStringBuilder xmp = new msStringBuilder();

		Iterator<KeyValuePair<String, Object>> en = properties.entryIterator();
		try {
			while (en.hasNext()) {
				KeyValuePair<String, Object> item = en.next();
				if (item.getValue() != null) {
					xmp.appendFormat("<{0}>{1}</{0}>{2}", item.getKey(), item.getValue(), '\n');
				}
			}
		} finally {
			// The finally block releases the iterator when it is IDisposable, even if appending
			// throws.
			if (TypeUtil.isInstanceOf(en, IDisposable.class))
				((IDisposable) en).dispose();
		}

		return xmp.toString();
	}
}
