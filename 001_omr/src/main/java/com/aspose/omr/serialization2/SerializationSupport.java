/*
 * Decides whether a type may be written and maps primitive types to their one-byte stream codes;
 * supported is fixed once, when the class loads.
 */
package com.aspose.omr.serialization2;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.serialization.CustomSerializable;
import com.aspose.omr.serialization.ReferenceKey;
import com.aspose.omr.serialization.SerializationException;
import com.aspose.omr.serialization.SurrogateProvider;
import com.aspose.omr.serialization.SurrogateSelector;

/**
 * Type checks of the object writer.
 */
final class SerializationSupport {
	/**
	 * True when fields can be read by reflection, which the default serializer needs.
	 */
	static final boolean supported;

	static {
		// Probes reflection by making its own field accessible; a RuntimeException such as refused
		// access, or a missing field, leaves supported false.
		boolean ok;
		try {
			SerializationSupport.class.getDeclaredField("supported").setAccessible(true);
			ok = true;
		} catch (RuntimeException e) {
			ok = false;
		} catch (NoSuchFieldException e) {
			ok = false;
		}
		supported = ok;
	}

	private SerializationSupport() {
	}

	/**
	 * Throws SerializationException unless type is marked serializable, serializes itself, is an
	 * array, a string or a primitive, or has a surrogate.
	 */
	static void validate(NetType type, SurrogateSelector surrogates, ReferenceKey context) {
		Class c = type.getNativeClass();
		if (c.isArray() || c == String.class || isPrimitive(type) || c.isAnnotationPresent(SerializableAnnotation.class)
				|| CustomSerializable.class.isAssignableFrom(c)) {
			return;
		}
		// A surrogate makes any other type acceptable; context is copied for the lookup, so it
		// must not be null whenever a selector is given.
		if (surrogates != null && surrogates.getSurrogate(type, context.copy(), new SurrogateProvider[1]) != null) {
			return;
		}
		throw new SerializationException("Type '" + type.getFullName() + "' is not marked as serializable.");
	}

	/**
	 * True for the types written as plain values: booleans, characters, the integer and floating
	 * types, decimals, dates and time spans.
	 */
	static boolean isPrimitive(NetType type) {
		int code = NetType.getTypeCode(type);
		// NetType codes 3 to 16 cover the listed types; time spans are matched by identity
		// instead.
		return (code >= 3 && code <= 16) || type == TypeUtil.typeOf(TimeSpan.class);
	}

	/**
	 * The code of a primitive type in the stream.
	 */
	static byte primitiveCode(NetType type) {
		// Stream codes differ from NetType codes; for example an Int32, NetType code 9, is written
		// as 8.
		switch (NetType.getTypeCode(type)) {
			case 3: return 1; // Boolean
			case 6: return 2; // Byte
			case 4: return 3; // Char
			case 15: return 5; // Decimal
			case 14: return 6; // Double
			case 7: return 7; // Int16
			case 9: return 8; // Int32
			case 11: return 9; // Int64
			case 5: return 10; // SByte
			case 13: return 11; // Single
			case 16: return 13; // DateTime
			case 8: return 14; // UInt16
			case 10: return 15; // UInt32
			case 12: return 16; // UInt64
			default:
				// Time spans get stream code 12 here because no case above matches them; any other
				// type throws.
				if (type == TypeUtil.typeOf(TimeSpan.class)) {
					return 12;
				}
				throw new SerializationException("Not a primitive type: " + type.getFullName());
		}
	}
}
