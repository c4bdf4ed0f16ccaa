/*
 * Serializes an object graph into a stream of binary records. writeRoot queues the root,
 * drainPending writes queued values until none remain, and writeValue routes each value to a
 * string, array or class record. Nested values pass through writeTypedValue, which writes small
 * values inline and other objects as references, queuing each unseen object, so the graph is
 * written breadth-first from a queue. One IdGenerator numbers both objects and interned names, so
 * they share one id space. Class layouts are remembered per type name, so later instances with the
 * same layout get a short record. writeEnd closes the stream.
 */
package com.aspose.omr.serialization2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections2.CircularQueue;
import com.aspose.omr.collections2.HashTable;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.reflection.RuntimeTypeProvider;
import com.aspose.omr.serialization.CustomSerializable;
import com.aspose.omr.serialization.IdGenerator;
import com.aspose.omr.serialization.ObjectTraversal;
import com.aspose.omr.serialization.ReferenceKey;
import com.aspose.omr.serialization.SerializationInfo;
import com.aspose.omr.serialization.SurrogateSelector;

import java.util.Iterator;

class ObjectWriter {
	/**
	 * Shared by every writer: maps a context value to a table of type-to-serializer entries;
	 * access is synchronized on this table and then on the inner table.
	 */
	static final HashTable serializerCache = new HashTable();

	/**
	 * Supplies ids for graph objects and also for interned names (see internString), so the two
	 * never collide.
	 */
	private IdGenerator objectIds;

	/**
	 * Keyed by serializer typeName; holds the first serializer seen for that name and the id of
	 * the record that wrote its layout.
	 */
	private HashTable classEntries;

	/**
	 * FIFO of objects that have been referenced but not yet written; writeTypedValue adds to it
	 * while drainPending removes from it.
	 */
	private CircularQueue pendingObjects;

	private ReferenceKey context;

	private SurrogateSelector surrogates;

	/**
	 * Maps each name already written by writeStringRef to its id, so a name record is emitted once
	 * per writer.
	 */
	private HashTable stringIds;

	/**
	 * When 1, names are written in full; otherwise only the text before the first comma is
	 * written.
	 */
	private int typeNameMode;

	/**
	 * A value of 1 forces the long-length class record form for every serializer.
	 */
	private int formatLevel;

	private ObjectTraversal traversal;

	/**
	 * Scratch space reused across writeChunked calls.
	 */
	private byte[] buffer;

	/**
	 * Upper limit for the scratch buffer size, 4096 bytes.
	 */
	private int bufferSize;

	static RuntimeTypeProvider stringType;

	/**
	 * Provider name of String's type, set in the static block; writeStringRef writes no record for
	 * it and returns -1.
	 */
	static String stringTypeName;

	/**
	 * The context is copied into this writer's own key, and the traversal gets a separate copy of
	 * it.
	 */
	public ObjectWriter(SerializationOptions options) {
		this.objectIds = new IdGenerator();
		this.classEntries = new HashTable();
		this.pendingObjects = new CircularQueue();
		this.context = new ReferenceKey();
		this.stringIds = new HashTable();
		this.bufferSize = 4096;
		this.surrogates = options.getSurrogateSelector();
		options.getContext().copyTo(this.context);
		this.typeNameMode = options.getTypeNameMode();
		this.traversal = new ObjectTraversal(options.getContext().copy());
		this.formatLevel = options.getFormatLevel();
	}

	/**
	 * The availableObjects array is queued as one wrapped array ahead of the root, so it is
	 * written first; the end marker follows only after the queue is empty, and then the traversal
	 * is finished.
	 */
	public void writeRoot(BinaryWriter out, Object root, Object[] availableObjects) {
		this.pendingObjects.clear();
		if (availableObjects != null) {
			enqueue(availableObjects);
		}
		enqueue(root);
		drainPending(out);
		writeEnd(out);
		traversal.finish();
	}

	public void enqueue(Object obj) {
		// Raw arrays go in wrapped as rank-1 ArrayBase, so that writeValue writes them as arrays.
		pendingObjects.enqueue(((obj != null) && (obj.getClass().isArray())) ? ArrayBase.wrap(obj, 1, true) : obj);
	}

	/**
	 * Writing one record can queue more objects, so this loop keeps going until the whole
	 * reachable graph has been written.
	 */
	public void drainPending(BinaryWriter out) {
		while (pendingObjects.size() > 0) {
			writeValue(out, pendingObjects.dequeue(), false);
		}
	}

	/**
	 * With rootNoRef set, a fresh id is taken without registering the value, so a value written
	 * inline twice gets two records; otherwise idFor returns the value's existing id or assigns a
	 * new one.
	 */
	public void writeValue(BinaryWriter out, Object value, boolean rootNoRef) {
		long id;
		if (rootNoRef) {
			id = objectIds.next();
		} else {
			boolean[] isNewOut = { false };
			id = objectIds.idFor(value, isNewOut);
			boolean isNew = isNewOut[0];
		}

		if (value instanceof String) {
			writeStringRecord(out, id, (String) value);
		} else if (value instanceof ArrayBase) {
			writeArray(out, id, (ArrayBase) value);
		} else {
			writeObjectRecord(out, id, value);
		}
	}

	public static void writeEnd(BinaryWriter out) {
		out.writeByte((byte) 11);
	}

	/**
	 * Gets the serializer and the instance to write (a SerializationInfo for surrogate or custom
	 * types, else the object itself). If no layout is stored for the type name, or the stored one
	 * does not match, the full layout is written; otherwise a short record links to the record
	 * that first carried the layout. On a mismatch the table keeps the first entry.
	 */
	private void writeObjectRecord(BinaryWriter out, long id, Object value) {
		ValueSerializer vSerializer;
		Object[] instanceOut = { null };
		ValueSerializer[] vSerializerOut = { null };
		resolveSerializer(value, vSerializerOut, instanceOut);
		vSerializer = vSerializerOut[0];
		Object instance = instanceOut[0];
		ObjectEntry entry = (ObjectEntry) classEntries.get(vSerializer.typeName);
		if ((entry == null) || (!vSerializer.matches(entry.serializer))) {
			if (entry == null) {
				entry = new ObjectEntry(vSerializer, id);
				classEntries.put(vSerializer.typeName, entry);
			}
			// RecordSerializer reports a fixed shape, so its records use the long form; for
			// example a custom type whose name differs from stringTypeName gets record byte 5.
			boolean isLongLength = (vSerializer.isFixedShape()) || (formatLevel == 1);

			int typeNameId = -1;
			int recordType;
			// Types from String's provider carry no name id; all other types first get the name
			// record for their full type name.
			if (StringHelper.areEqual(vSerializer.fullTypeName, stringTypeName)) {
				recordType = isLongLength ? 4 : 2;
			} else {
				typeNameId = writeStringRef(out, vSerializer.fullTypeName);
				recordType = isLongLength ? 5 : 3;
			}

			// Member type names are written as their own records before this class record, because
			// writeData and writeTypeInfo refer to their ids.
			vSerializer.writeTypeCodes(this, out);
			out.writeByte((byte) recordType);
			out.writeInt((int) id);
			out.writeString(vSerializer.typeName);
			vSerializer.writeData(this, out, isLongLength);
			// Only written when a name id was obtained above.
			if (typeNameId != -1) {
				out.writeInt(typeNameId);
			}

			vSerializer.writeElements(this, out, instance);
		} else {
			// The class layout was already written; refer to the earlier record.
			out.writeByte((byte) 1);
			out.writeInt((int) id);
			out.writeInt((int) entry.id);
			vSerializer.writeElements(this, out, instance);
		}
	}

	/**
	 * Resolution order: a surrogate from the selector wins; otherwise the type is validated and
	 * traversed, then a CustomSerializable fills a SerializationInfo. Any other object gets a
	 * ReflectiveSerializer, created fresh when the context carries data, else taken from the
	 * shared cache keyed by context value and type.
	 */
	private void resolveSerializer(Object instance, ValueSerializer[] serializer, Object[] o2) {
		NetType type = ObjectHelper.typeOf(instance);
		if (surrogates != null) {
			SurrogateSelector[] surrogateSelectorOut = { null };
			com.aspose.omr.serialization.SerializationSurrogate surrogate = this.surrogates.getSurrogate(type, this.context.copy(), surrogateSelectorOut);
			com.aspose.omr.serialization.SurrogateSelector selector = surrogateSelectorOut[0];
			if (surrogate != null) {
				com.aspose.omr.serialization.SerializationInfo info = new SerializationInfo(type, new com.aspose.omr.serialization.DefaultFormatterConverter());
				surrogate.writeObject(instance, info, this.context.copy());
				serializer[0] = new RecordSerializer(type, info);
				o2[0] = info;
				return;
			}
		}

		// Reached only when no surrogate handled the type.
		SerializationSupport.validate(type, this.surrogates, this.context);
		traversal.traverse(instance);
		boolean isCustom = (instance) instanceof CustomSerializable;
		Object v = instance;
		com.aspose.omr.serialization.CustomSerializable custom = isCustom ? ((CustomSerializable) (v)) : null;
		if (custom != null) {
			com.aspose.omr.serialization.SerializationInfo info2 = new SerializationInfo(type, new com.aspose.omr.serialization.DefaultFormatterConverter());
			custom.getObjectData(info2, this.context.copy());
			serializer[0] = new RecordSerializer(type, info2);
			o2[0] = info2;
		} else {
			o2[0] = instance;
			if (this.context.getData() != null) {
				serializer[0] = new ReflectiveSerializer(type, this.context);
			} else {
				boolean isNew = false;
				HashTable map = null;
				// The outer lock only finds or creates the per-context table. It is released
				// before the inner lock is taken, so serializer creation for one context does not
				// hold the shared table.
				synchronized (serializerCache) {
					map = (HashTable) serializerCache.get(this.context.getValue());
					if (map == null) {
						map = new HashTable();
						serializerCache.put(this.context.getValue(), map);
						isNew = true;
					}
				}

				ValueSerializer vSerializer = null;
				serializer[0] = vSerializer;
				synchronized (map) {
					// A table created just now is empty, so the lookup is skipped.
					if (!isNew) {
						vSerializer = (ValueSerializer) map.get(type);
						serializer[0] = vSerializer;
					}

					if (vSerializer == null) {
						vSerializer = createDefaultSerializer(type);
						serializer[0] = vSerializer;
					}

					// Runs on a cache hit as well, storing the same serializer again.
					map.put(type, vSerializer);
				}
			}
		}
	}

	/**
	 * Throws NotSupportedException when SerializationSupport.supported is false.
	 */
	private ValueSerializer createDefaultSerializer(NetType type) {
		if (!SerializationSupport.supported) {
			throw new NotSupportedException();
		}

		return new ReflectiveSerializer(type, this.context);
	}

	/**
	 * Record byte 6, then the id, then the text.
	 */
	private void writeStringRecord(BinaryWriter out, long id, String value) {
		out.writeByte((byte) 6);
		out.writeInt((int) id);
		out.writeString(value);
	}

	/**
	 * A rank-1 array of Object becomes record 16, a rank-1 array of String becomes record 17, and
	 * a rank-1 array of a supported primitive becomes record 15; anything else uses the general
	 * record 7. For example, a wrapped String[] goes to writeStringArray.
	 */
	private void writeArray(BinaryWriter out, long id, ArrayBase value) {
		ArrayBase array = value;
		NetType type = ObjectHelper.typeOf(ArrayBase.getUnderlyingArray(array)).getElementType();
		if ((type == TypeUtil.typeOf(Object.class)) && (array.getRank() == 1)) {
			writeObjectArray(out, id, array);
		} else if ((type == TypeUtil.typeOf(String.class)) && (array.getRank() == 1)) {
			writeStringArray(out, id, array);
		} else if ((SerializationSupport.isPrimitive(type)) && (array.getRank() == 1)) {
			writePrimitiveArray(out, id, array);
		} else {
			writeMultiDimArray(out, id, array);
		}
	}

	/**
	 * The element type's name record is written first when the type is not primitive. Then come
	 * byte 7, the id, a kind byte (1 primitive, 0 rank 1, 2 other), the rank, each dimension's
	 * length, and the element type code and info. For a 3 by 4 array the lengths are 3 and 4.
	 */
	private void writeMultiDimArray(BinaryWriter out, long id, ArrayBase array) {
		NetType type = ObjectHelper.typeOf(ArrayBase.getUnderlyingArray(array)).getElementType();
		if (!type.isPrimitive()) {
			writeTypeRef(out, type.getAssembly());
		}

		out.writeByte((byte) 7);
		out.writeInt((int) id);
		if (type.isPrimitive()) {
			out.writeByte((byte) 1);
		} else if (array.getRank() == 1) {
			out.writeByte((byte) 0);
		} else {
			out.writeByte((byte) 2);
		}

		out.writeInt(array.getRank());
		for (int i = 0; i < array.getRank(); i++) {
			// The length is the upper bound plus one; upper bound 3 gives 4.
			out.writeInt(array.getUpperBound(i) + 1);
		}

		writeTypeCode(out, type);
		writeTypeInfo(out, type);
		// Rank-1 arrays of non-value types use null runs, and every other array writes each element
		// individually.
		if ((array.getRank() == 1) && (!type.isValueType())) {
			writeArrayElements(out, array, type);
		} else {
			// The loop body is empty; the update clause writes each element.
			for (Iterator iterator = array.iterator(); iterator.hasNext(); writeTypedValue(out, type, iterator.next())) {
			}
		}

	}

	/**
	 * Elements are written with Object as the declared type, so writeTypedValue decides per value
	 * whether a type prefix is needed.
	 */
	private void writeObjectArray(BinaryWriter out, long id, ArrayBase array) {
		out.writeByte((byte) 16);
		out.writeInt((int) id);
		out.writeInt(array.getLength());
		NetType type = TypeUtil.typeOf(Object.class);
		writeArrayElements(out, array, type);
	}

	private void writeStringArray(BinaryWriter out, long id, ArrayBase array) {
		out.writeByte((byte) 17);
		out.writeInt((int) id);
		out.writeInt(array.getLength());
		NetType type = TypeUtil.typeOf(String.class);
		writeArrayElements(out, array, type);
	}

	/**
	 * Writes byte 15, the id, the length of dimension 0 and the element type info, then the
	 * elements according to the type code. For codes 5 and 7 to 14, arrays longer than 2 elements
	 * are copied as raw bytes through writeChunked with the given item size. Shorter arrays and
	 * all other codes are written item by item, and unknown types throw FixedSizeException.
	 */
	private void writePrimitiveArray(BinaryWriter out, long id, ArrayBase array) {
		int length = array.getDimensionLength(0);
		out.writeByte((byte) 15);
		out.writeInt((int) id);
		out.writeInt(length);
		NetType elemType = ObjectHelper.typeOf(ArrayBase.getUnderlyingArray(array)).getElementType();
		writeTypeInfo(out, elemType);
		switch (NetType.getTypeCode(elemType)) {
			case 3: {
				boolean[] booleans = (boolean[]) ArrayBase.getUnderlyingArray(array);
				for (boolean item : booleans) {
					out.writeBoolean(item);
				}

				break;
			}
			case 4:
				out.writeChars((char[]) ArrayBase.getUnderlyingArray(array));
				break;
			case 5: {
				// A 2-element array is written item by item, while a 3-element array goes through
				// writeChunked.
				if (array.getLength() > 2) {
					writeChunked(out, array, 1);
					break;
				}

				byte[] bytes = (byte[]) ArrayBase.getUnderlyingArray(array);
				for (byte item : bytes) {
					out.writeByte(item);
				}

				break;
			}
			case 6:
				out.writeBytes((byte[]) ArrayBase.getUnderlyingArray(array));
				break;
			case 7: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 2);
					break;
				}

				short[] shorts = (short[]) ArrayBase.getUnderlyingArray(array);
				for (short item : shorts) {
					out.writeShort(item);
				}

				break;
			}
			case 8: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 2);
					break;
				}

				int[] ints = (int[]) ArrayBase.getUnderlyingArray(array);
				for (int item : ints) {
					out.writeShort(item);
				}

				break;
			}
			case 9: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 4);
					break;
				}

				int[] ints = (int[]) ArrayBase.getUnderlyingArray(array);
				for (int item : ints) {
					out.writeInt(item);
				}

				break;
			}
			case 10: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 4);
					break;
				}

				long[] longs = (long[]) ArrayBase.getUnderlyingArray(array);
				for (long item : longs) {
					out.writeInt(item);
				}

				break;
			}
			case 11: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 8);
					break;
				}

				long[] longs = (long[]) ArrayBase.getUnderlyingArray(array);
				for (long item : longs) {
					out.writeLong(item);
				}

				break;
			}
			case 12: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 8);
					break;
				}

				long[] longs = (long[]) ArrayBase.getUnderlyingArray(array);
				for (long item : longs) {
					out.writeUnsignedLong(item);
				}

				break;
			}
			case 13: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 4);
					break;
				}

				float[] floats = (float[]) ArrayBase.getUnderlyingArray(array);
				for (float item : floats) {
					out.writeSingle(item);
				}

				break;
			}
			case 14: {
				if (array.getLength() > 2) {
					writeChunked(out, array, 8);
					break;
				}

				double[] doubles = (double[]) ArrayBase.getUnderlyingArray(array);
				for (double item : doubles) {
					out.writeDouble(item);
				}

				break;
			}
			case 15: {
				Decimal[] decimals = (Decimal[]) ArrayBase.getUnderlyingArray(array);
				for (Decimal item : decimals) {
					out.writeDecimal(item);
				}

				break;
			}
			case 16: {
				DateTimeTicks[] dates = (DateTimeTicks[]) ArrayBase.getUnderlyingArray(array);
				for (DateTimeTicks item : dates) {
					out.writeLong(item.getTicks());
				}

				break;
			}
			case 18: {
				String[] strings = (String[]) ArrayBase.getUnderlyingArray(array);
				for (String item : strings) {
					out.writeString(item);
				}

				break;
			}
			default:
				if (elemType == TypeUtil.typeOf(TimeSpan.class)) {
					TimeSpan[] spans = (TimeSpan[]) ArrayBase.getUnderlyingArray(array);
					for (TimeSpan item : spans) {
						out.writeLong(item.getTicks());
					}

					break;
				} else {
					throw new FixedSizeException(StringHelper.concat(new String[] { "Unsupported primitive type: ", elemType.getFullName() }));
				}

		}

	}

	// Copies the raw bytes of the array to the output through a reusable buffer.
	private void writeChunked(BinaryWriter out, ArrayBase data, int sizeOfItem) {
		// A buffer sized min(total, bufferSize) is made when there is none, or when total exceeds
		// it and it is not yet full size. For example, a first call with 100 bytes makes a
		// 100-byte buffer, and a later call with 10000 bytes reallocates to 4096 and writes 4096,
		// 4096 and 1808 bytes.
		int total = ArrayHelper.byteLength(data);
		if ((this.buffer == null) || (((total > this.buffer.length) && (this.buffer.length != this.bufferSize)))) {
			int newSize = total > this.bufferSize ? this.bufferSize : total;
			this.buffer = new byte[newSize];
		}

		int startIndex = 0;
		while (total > 0) {
			int bytesInBuffer = total < this.buffer.length ? total : this.buffer.length;
			ArrayHelper.copy(data, startIndex, this.buffer, 0, bytesInBuffer);
			out.writeBytes(this.buffer, 0, bytesInBuffer);
			total -= bytesInBuffer;
			// The source offset advances by the bytes just copied.
			startIndex += bytesInBuffer;
		}

	}

	/**
	 * Consecutive nulls are counted and flushed as one run before the next non-null value and at
	 * the end. For example, [a, null, null, null, b] writes a, then a run of 3 (byte 13, then 3),
	 * then b.
	 */
	private void writeArrayElements(BinaryWriter out, ArrayBase array, NetType elemType) {
		int nullCount = 0;
		for (Iterator iterator = array.iterator(); iterator.hasNext();) {
			Object value = iterator.next();
			if ((value != null) && (nullCount > 0)) {
				writeNullRun(out, nullCount);
				writeTypedValue(out, elemType, value);
				nullCount = 0;
			} else if (value == null) {
				nullCount++;
			} else {
				writeTypedValue(out, elemType, value);
			}

		}

		if (nullCount > 0) {
			writeNullRun(out, nullCount);
		}

	}

	// Short runs of nulls are written as single markers, longer ones with their count.
	private void writeNullRun(BinaryWriter out, int count) {
		// For example, 1 or 2 nulls give that many 10 bytes, 200 gives bytes 13 and 200 (the cast
		// keeps the low 8 bits), and 300 gives byte 14 and the int 300.
		if (count == 1) {
			out.writeByte((byte) 10);
		} else if (count == 2) {
			out.writeByte((byte) 10);
			out.writeByte((byte) 10);
		} else if (count <= 255) {
			out.writeByte((byte) 13);
			out.writeByte((byte) count);
		} else {
			out.writeByte((byte) 14);
			out.writeInt(count);
		}

	}

	/**
	 * Byte 9 and the id of a record that was written earlier or is still queued.
	 */
	private void writeReference(BinaryWriter out, long id) {
		out.writeByte((byte) 9);
		out.writeInt((int) id);
	}

	/**
	 * Null is written as byte 10. A primitive value gets a type prefix (8 plus type info) only
	 * when the declared type is not primitive. A declared value type is written inline with a
	 * fresh id. A string is written inline the first time and as a reference afterwards. Anything
	 * else is written as a reference and queued the first time it is seen.
	 */
	public void writeTypedValue(BinaryWriter out, NetType type, Object value) {
		if (value == null) {
			out.writeByte((byte) 10);
		} else if (SerializationSupport.isPrimitive(ObjectHelper.typeOf(value))) {
			if (!SerializationSupport.isPrimitive(type)) {
				out.writeByte((byte) 8);
				writeTypeInfo(out, ObjectHelper.typeOf(value));
			}

			writePrimitive(out, value);
		} else if (type.isValueType()) {
			// Value types are never queued or referenced; they are written right here.
			writeValue(out, value, true);
		} else if ((value) instanceof String) {
			boolean[] isNewOut = { false };
			long id = objectIds.idFor(value, isNewOut);
			boolean isNew = isNewOut[0];
			// writeValue(…, false) calls idFor again and gets back the id that was just assigned.
			if (isNew) {
				writeValue(out, value, false);
			} else {
				writeReference(out, id);
			}

		} else {
			// Raw arrays are wrapped so the queue holds an ArrayBase, which writeValue routes to
			// writeArray.
			if (value.getClass().isArray()) {
				value = ArrayBase.wrap(value, 1, true);
			}

			boolean[] isNewOut = { false };
			long id = objectIds.idFor(value, isNewOut);
			boolean isNew = isNewOut[0];
			if (isNew) {
				pendingObjects.enqueue(value);
			}

			writeReference(out, id);
		}

	}

	/**
	 * Writes, if needed, the name record for the provider's name and returns its id.
	 */
	public int writeTypeRef(BinaryWriter out, RuntimeTypeProvider type) {
		return writeStringRef(out, type.getProviderName());
	}

	// Writes the name record only the first time the name is seen and returns its id.
	public int writeStringRef(BinaryWriter out, String value) {
		// Callers treat -1 as "no name id" and write nothing for it.
		if (StringHelper.areEqual(value, stringTypeName)) {
			return -1;
		}

		boolean[] isNewOut = { false };
		int id = internString(value, isNewOut);
		boolean isNew = isNewOut[0];
		if (!isNew) {
			return id;
		}

		// Byte 12, then the id, then the name.
		out.writeByte((byte) 12);
		out.writeInt(id);
		if (typeNameMode == 1) {
			out.writeString(value);
		} else {
			// For example, "A, B" is written as "A".
			int idx = StringHelper.indexOf(value, ',');
			if (idx != -1) {
				value = StringHelper.substring(value, 0, idx);
			}

			out.writeString(value);
		}

		return id;
	}

	public int getAssemblyId(RuntimeTypeProvider assembly) {
		return getStringId(assembly.getProviderName());
	}

	/**
	 * The name must already have been interned by writeStringRef; otherwise the lookup yields null
	 * and unboxing it throws NullPointerException.
	 */
	public int getStringId(String value) {
		return (Integer) stringIds.get(value);
	}

	/**
	 * New names draw their id from objectIds for a throwaway Object, so name ids and object ids
	 * come from one sequence; on that path idFor sets isNewOut.
	 */
	private int internString(String value, boolean[] isNewOut) {
		int id;
		if (stringIds.containsKey(value)) {
			isNewOut[0] = false;
			id = (Integer) stringIds.get(value);
		} else {
			id = ((int) (objectIds.idFor(new Object(), isNewOut)));
			stringIds.add(value, id);
		}

		return id;
	}

	/**
	 * Picks the writer call by type code. Decimal is written as invariant-culture text, dates and
	 * TimeSpan as tick counts, and unsupported types throw FixedSizeException.
	 */
	public static void writePrimitive(BinaryWriter out, Object value) {
		NetType type = ObjectHelper.typeOf(value);
		switch (NetType.getTypeCode(type)) {
			case 3:
				out.writeBoolean((Boolean) value);
				break;
			case 4:
				out.writeChar((Character) value);
				break;
			case 5:
				out.writeByte((Byte) value);
				break;
			case 6:
				out.writeByte((Byte) value);
				break;
			case 7:
				out.writeShort((Short) value);
				break;
			case 8:
				out.writeShort((Integer) value);
				break;
			case 9:
				out.writeInt((Integer) value);
				break;
			case 10:
				out.writeInt((Long) value);
				break;
			case 11:
				out.writeLong((Long) value);
				break;
			case 12:
				out.writeUnsignedLong((Long) value);
				break;
			case 13:
				out.writeSingle((Float) value);
				break;
			case 14:
				out.writeDouble((Double) value);
				break;
			case 15:
				out.writeString(((Decimal) value).toStringWith(CallingConventionFlags.invariant()));
				break;
			case 16:
				out.writeLong(((DateTimeTicks) value).getTicks());
				break;
			case 18:
				out.writeString((String) value);
				break;
			default:
				if (type == TypeUtil.typeOf(TimeSpan.class)) {
					out.writeLong(((TimeSpan) value).getTicks());
				} else {
					throw new FixedSizeException(StringHelper.concat(new String[] { "Unsupported primitive type: ", ObjectHelper.typeOf(value).getFullName() }));
				}
		}
	}

	public static void writeTypeCode(BinaryWriter out, NetType type) {
		out.writeByte(getTypeCode(type));
	}

	/**
	 * Checks run in order and the first match wins: String is tested before the primitive check,
	 * and that before Object. Types from String's provider become RUNTIME_TYPE, and everything
	 * left over becomes GENERIC_TYPE.
	 */
	public static byte getTypeCode(NetType type) {
		if (type == TypeUtil.typeOf(String.class)) {
			return TypeCode.STRING;
		}

		if (SerializationSupport.isPrimitive(type)) {
			return TypeCode.PRIMITIVE_TYPE;
		}

		if (type == TypeUtil.typeOf(Object.class)) {
			return TypeCode.OBJECT_TYPE;
		}

		if ((type.isPrimitive()) && (type.getMetadataToken() == 1) && (type.getElementType() == TypeUtil.typeOf(Object.class))) {
			return TypeCode.ARRAY_OF_OBJECT;
		}

		if ((type.isPrimitive()) && (type.getMetadataToken() == 1) && (type.getElementType() == TypeUtil.typeOf(String.class))) {
			return TypeCode.ARRAY_OF_STRING;
		}

		if ((type.isPrimitive()) && (type.getMetadataToken() == 1) && (SerializationSupport.isPrimitive(type.getElementType()))) {
			return TypeCode.ARRAY_OF_PRIMITIVE_TYPE;
		}

		if (type.getAssembly() == stringType) {
			return TypeCode.RUNTIME_TYPE;
		}

		return TypeCode.GENERIC_TYPE;
	}

	/**
	 * Writes the extra data for each code; STRING, OBJECT_TYPE, ARRAY_OF_OBJECT and
	 * ARRAY_OF_STRING add nothing. GENERIC_TYPE needs its provider's name to be written first,
	 * which is why callers call writeTypeRef beforehand.
	 */
	public void writeTypeInfo(BinaryWriter out, NetType type) {
		switch (getTypeCode(type)) {
			case TypeCode.PRIMITIVE_TYPE:
				out.writeByte(SerializationSupport.primitiveCode(type));
				break;
			case TypeCode.RUNTIME_TYPE:
				out.writeString(type.getFullName());
				break;
			case TypeCode.GENERIC_TYPE:
				out.writeString(type.getFullName());
				out.writeInt(getAssemblyId(type.getAssembly()));
				break;
			case TypeCode.ARRAY_OF_PRIMITIVE_TYPE:
				out.writeByte(SerializationSupport.primitiveCode(type.getElementType()));
				break;
		}
	}

	/**
	 * Records the first layout seen for a type name and the id of the record that wrote it, so
	 * short records can point back to it.
	 */
	private static class ObjectEntry {
		public ValueSerializer serializer;

		public long id;

		public ObjectEntry(ValueSerializer serializer, long id) {
			this.serializer = serializer;
			this.id = id;
		}
	}

	static {
		// Both fields come from String's type, and writeStringRef and getTypeCode compare against
		// them.
		ObjectWriter.stringType = TypeUtil.typeOf(String.class).getAssembly();
		ObjectWriter.stringTypeName = TypeUtil.typeOf(String.class).getAssembly().getProviderName();
	}
}
