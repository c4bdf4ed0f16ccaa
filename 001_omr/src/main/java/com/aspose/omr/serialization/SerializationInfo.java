package com.aspose.omr.serialization;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Tagged;
import com.aspose.omr.System.Decimal;

/**
 * <p>Container for all the values (with their corresponding names and types) which are serialized and deserialized in the objects. This class cannot be inherited.</p>
 */
public final class SerializationInfo
{
    /**
     * Lookup by name. Each added value is stored here and in orderedNames as two separate
     * duplicates.
     */
    private com.aspose.omr.collections2.ObjectTable elements = new com.aspose.omr.collections2.ObjectTable();
    /**
     * Keeps values in the order they were added; getMembers enumerates this list, not elements.
     */
    private com.aspose.omr.collections5.ObjectList orderedNames = new com.aspose.omr.collections5.ObjectList();
    /**
     * Holds the assembly's full name, while name holds the type's full name.
     */
    private String fullName;
    private String name;
    private FormatterConverter converter;

    /**
     * netType must not be null, because this constructor does not check it. It always uses the
     * default converter.
     */
    private SerializationInfo(NetType netType)
    {
        this.fullName = netType.getAssembly().getProviderName();
        this.name = netType.getFullName();
        this.converter = new DefaultFormatterConverter();
    }

    /**
     * Copies source in order, duplicating each entry separately for elements and orderedNames, so
     * later changes to the source array do not reach this instance.
     */
    private SerializationInfo(NetType netType, NamedValue[] source)
    {
        int refLength = source.length;
        this.fullName = netType.getAssembly().getProviderName();
        this.name = netType.getFullName();
        this.converter = new DefaultFormatterConverter();

        for (int i = 0; i < refLength; i++)
        {

            this.elements.addItem(source[i].getName(), source[i].duplicate());
            this.orderedNames.addItem(source[i].duplicate());
        }
    }

    /**
     * <p>Creates a new instance of <see cref="T:System.Runtime.Serialization.SerializationInfo" />. This constructor is called during deserialization to retrieve values from the stream.</p>
     *
     * @param type      The <see cref="T:System.Type" /> of the object being serialized.
     * @param converter The <see cref="T:System.Runtime.Serialization.IFormatterConverter" /> which specifies the type conversions.
     */
    @Tagged(enabled = false)
    public SerializationInfo(NetType type, FormatterConverter converter)
    {
        // Unlike the private constructors, this one rejects null arguments and uses the caller's
        // converter.
        if (type == null)
            throw new com.aspose.omr.System.ArgumentNullException("type", "Null argument");

        if (converter == null)
            throw new com.aspose.omr.System.ArgumentNullException("converter", "Null argument");

        this.converter = converter;

        this.fullName = type.getAssembly().getProviderName();
        this.name = type.getFullName();

    }

    /**
     * <p>Gets the name of the assembly containing the type to serialize.</p>
     */
    public String getFullName()
    {
        return fullName;
    }

    /**
     * Null is rejected; any other string is stored unchanged.
     */
    public void setFullName(String value)
    {
        if (value == null)
            throw new com.aspose.omr.System.ArgumentNullException("Argument is null.");

        fullName = value;
    }

    /**
     * <p>Gets the name of the type to serialize.</p>
     */
    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        if (value == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException("Argument is null.");
        }

        name = value;
    }

    /**
     * <p>Gets the number of members to serialize.</p>
     */
    public int getCount()
    {
        // Counts entries in elements, which matches the number of successful addValue calls.
        return elements.size();
    }

    /**
     * <p>Adds a value to the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> with the specified name, type, and a value to be converted to the correct format during serialization.</p>
     *
     * @param name The name of the property being serialized.
     * @param value The property value to serialize.
     * @param type The <see cref="T:System.Type" /> of the property.
     */
    public void addValue(String name, Object value, NetType type)
    {
        // value may be null, but name and type may not. A repeated name is rejected, so each name
        // appears once in both elements and orderedNames.
        if (name == null)
            throw new com.aspose.omr.System.ArgumentNullException("name is null");

        if (type == null)
            throw new com.aspose.omr.System.ArgumentNullException("type is null");

        if (elements.containsKey(name))
            throw new SerializationException("Value has been serialized already.");

        // Two duplicates are stored so the entries in elements and orderedNames are distinct
        // objects.
        NamedValue nv = new NamedValue(name, type, value);

        this.elements.addItem(name, nv.duplicate());
        this.orderedNames.addItem(nv.duplicate());

    }

    /**
     * Throws SerializationException for an unknown name instead of returning null.
     */
    public Object getValue(String name, NetType type)
    {
        if (name == null)
            throw new com.aspose.omr.System.ArgumentNullException("name is null.");

        if (type == null)
            throw new com.aspose.omr.System.ArgumentNullException("type");

        NamedValue obj;

        if (!elements.containsKey(name))
            throw new SerializationException(StringHelper.concat(new String[]{"No element named ", name, " could be found."}));

        obj = (NamedValue) elements.getItem(name);

        // A null value, or one already of the requested type, is returned unchanged; only a value
        // read as a different type goes through the converter.
        if (obj.getValue() == null || type.isInstanceOf(obj.getValue()))
            return obj.getValue();
        else
            return converter.convert(obj.getValue(), type);
    }

    /**
     * Returns false for an unknown name, where getValue would throw.
     */
    boolean contains(String name)
    {
        return (elements.getItem(name) != null);
    }

    /**
     * <p>Sets the <see cref="T:System.Type" /> of the object to serialize.</p>
     *
     * @param type A <see cref="T:System.Type" /> specifying a serialized object.
     */
    public void setType(NetType type)
    {
        // Both names are updated together, so they always describe the same type.
        if (type == null)
            throw new com.aspose.omr.System.ArgumentNullException("type is null.");

        this.name = type.getFullName();
        this.fullName = type.getAssembly().getProviderName();
    }

    public SerializationInfoEnumerator getMembers()
    {
        // Members come back in the order they were added.
        return new SerializationInfoEnumerator(orderedNames);
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A short value to add to the store.
     */
    public void addShort(String name, short value)
    {
        // Primitive overloads box the value and record the primitive type, not the wrapper type.
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(short.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value An intvalue to add to the store.
     */
    public void addInt(String name, int value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(int.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A bytevalue to add to the store.
     */
    public void addByte(String name, byte value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(byte.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A boolean value to add to the store.
     */
    public void addBoolean(String name, boolean value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(boolean.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A charvalue to add to the store.
     */
    public void addChar(String name, char value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(char.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A doublevalue to add to the store.
     */
    public void addDouble(String name, double value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(double.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A decimal value to add to the store.
     */
    public void addDecimal(String name, Decimal value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(Decimal.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A date and time value to add to the store.
     */
    public void addDateTime(String name, DateTimeTicks value)
    {
        // Stores the result of cloneValue, not the caller's DateTimeTicks object itself.
        addValue(name, value.cloneValue(), com.aspose.omr.flags.TypeUtil.typeOf(DateTimeTicks.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A float value to add to the store.
     */
    public void addFloat(String name, float value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(float.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value A longvalue to add to the store.
     */
    public void addLong(String name, long value)
    {
        addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(long.class));
    }

    /**
     * <p>Adds a value into the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name  A string specifying the name.
     * @param value The reference to the <see cref="T:System.Object" /> to add.
     */
    public void addObject(String name, Object value)
    {
        // null has no runtime type, so it is recorded as Object. Other values keep their actual
        // runtime type, not the declared one.
        if (value == null)
            addValue(name, value, com.aspose.omr.flags.TypeUtil.typeOf(Object.class));
        else
            addValue(name, value, ObjectHelper.getType(value));
    }

    /**
     * <p>Retrieves a boolean value from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A boolean value retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public boolean getBoolean(String name)
    {
        // Each typed getter looks the value up under its expected type. It then always passes the
        // result through the converter, even when getValue returned it unchanged.
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(boolean.class));

        return converter.toBoolean(obj);
    }

    /**
     * <p>Retrieves a byte value from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A byte value retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public byte getByte(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(byte.class));

        return converter.toByte(obj);
    }

    /**
     * <p>Retrieves a charvalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A charvalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public char getChar(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(char.class));

        return converter.toChar(obj);
    }

    /**
     * <p>Retrieves a <see cref="T:System.DateTime" /> value from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A <see cref="T:System.DateTime" /> retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public DateTimeTicks getDateTime(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(DateTimeTicks.class));

        return converter.toDateTime(obj);
    }

    /**
     * <p>Retrieves a <see cref="T:System.Decimal" /> value from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A <see cref="T:System.Decimal" /> retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public Decimal getDecimal(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(Decimal.class));

        return converter.toDecimal(obj);
    }

    /**
     * <p>Retrieves a doublevalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A doublevalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public double getDouble(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(double.class));

        return converter.toDouble(obj);
    }

    /**
     * <p>Retrieves a shortvalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A shortvalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public short getShort(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(short.class));

        return converter.toShort(obj);
    }

    /**
     * <p>Retrieves a signed integervalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A signed integervalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public int getInt(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(int.class));
        return converter.toInt(obj);
    }

    /**
     * <p>Retrieves a longvalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A longvalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public long getLong(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(long.class));
        return converter.toLong(obj);
    }

    /**
     * <p>Retrieves a signed bytevalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A signed bytevalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    @Tagged(enabled = false)
    public byte getSByte(String name)
    {
        // Java has no separate signed byte type, so the lookup uses byte and the converter
        // produces the result.
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(byte.class));

        return converter.toSByte(obj);
    }

    /**
     * <p>Retrieves a singlevalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A singlevalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public float getFloat(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(float.class));
        return converter.toFloat(obj);
    }

    /**
     * <p>Retrieves a stringvalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return A stringvalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    public String getString(String name)
    {
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(String.class));
        // A stored null comes back as null without reaching the converter.
        if (obj == null)
            return null;
        else
            return converter.toStringValue(obj);
    }

    /**
     * <p>Retrieves an unsigned integervalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return An unsigned integervalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    @Tagged(enabled = false)
    public int getUnsignedInt(String name)
    {
        // Looked up as int, since Java has no unsigned int; toUnsignedInt produces the result.
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(int.class));
        return converter.toUnsignedInt(obj);
    }

    /**
     * <p>Retrieves an unsigned longvalue from the <see cref="T:System.Runtime.Serialization.SerializationInfo" /> store.</p>
     *
     * @param name The name of the value to retrieve.
     * @return An unsigned longvalue retrieved from the <see cref="T:System.Runtime.Serialization.SerializationInfo" />.
     */
    @Tagged(enabled = false)
    public long getUnsignedLong(String name)
    {
        // Looked up as long, since Java has no unsigned long; toUnsignedLong produces the result.
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(long.class));
        return converter.toUnsignedLong(obj);
    }

    @Tagged(enabled = false)
    public long getLongUnchecked(String name)
    {
        // Same lookup as getLong; only the converter call differs.
        Object obj = getValue(name, com.aspose.omr.flags.TypeUtil.typeOf(long.class));
        return converter.toLongUnchecked(obj);
    }
}
