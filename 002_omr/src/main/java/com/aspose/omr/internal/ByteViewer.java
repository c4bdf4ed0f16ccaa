/*
 * Copies a run of elements from a Java array, primitive or boxed, into a little-endian ByteBuffer,
 * and can copy the buffer back into the same array slots. The byte offset and count given to
 * create are widened to whole elements, so the buffer holds complete elements. The constructor
 * checks bounds, works out the element range, allocates the buffer and fills it. A caller may then
 * change the bytes through getBuffer and call readFromBuffer to write them back. ElementType maps
 * an array's component class to a tag, and that tag's ordinal selects the branch in every switch
 * here.
 */
package com.aspose.omr.internal;

import com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

/**
 * Each instance is tied to one array, and the fields below are set only in the constructor.
 */
public class ByteViewer {
    /**
     * The caller's array reference itself, so readFromBuffer writes straight into the caller's
     * array.
     */
    private Object array;
    /**
     * Selects the branch in readFromBuffer; it must match the array's runtime type, or the casts
     * there throw ClassCastException.
     */
    private ElementType elementType;
    /**
     * Holds exactly getByteLength() bytes in little-endian order, so an int 1 is stored as the
     * bytes 01 00 00 00.
     */
    private ByteBuffer buffer;

    /**
     * Bytes per element as given to create; the range arithmetic and the buffer size assume it
     * equals the width of the values written.
     */
    private int elementSize;
    /**
     * First array index covered; it is inclusive, like endIndex, and every loop runs from
     * startIndex through endIndex.
     */
    private int startIndex;
    private int endIndex;

    //#region Constructor

    private ByteViewer(final Object array, int offset, int count, ElementType elementType, int elementSize) {
        // Save fields.
        this.array = array;
        this.elementType = elementType;
        this.elementSize = elementSize;

        // Check bounds.
        checkBounds(array, offset, count, elementSize);

        // Translate byte offset to array index.
        this.startIndex = offset / elementSize;
        // count is reused to hold the position of the last byte in the range, and dividing it by
        // elementSize gives the element that contains that byte. For an int array with offset 6
        // and count 4, bytes 6..9 give startIndex 1 and endIndex 2. So two whole ints (8 bytes)
        // are covered.
        count = offset + count - 1;
        this.endIndex = count / elementSize;
        // getByteLength reads startIndex and endIndex, so the allocation must come after they are
        // set.
        this.buffer = ByteBuffer.allocate(getByteLength());

        // The byte order must be set before writeToBuffer, because views made by asShortBuffer,
        // asIntBuffer and the like take the order the buffer has when they are created.
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer is filled here once, so it reflects the array as it stood at creation and not
        // any later changes to the array.
        writeToBuffer(array, elementType);
    }
    //#region Bounds

    public static void checkBounds(Object array, int offset, int count, int elementSize) {
        // The byte range must end within the array's total bytes. With an int[4] (16 bytes),
        // offset 12 and count 4 pass because 12 is not above 12, while count 8 throws because 12 >
        // 8. Array.getLength throws IllegalArgumentException for a non-array.
        if (offset > Array.getLength(array) * elementSize - count) {
            throw new ArgumentOutOfRangeException("Offset or count were out of bounds");
        }
    }
    //#endregion

    // Case labels are the ordinals of ElementType.
    private void writeToBuffer(Object array, ElementType type) {
        // Single-byte types write through buffer.put, which moves the buffer's position to the
        // end. Wider types write through a view that starts at position 0 and leaves the buffer's
        // own position unchanged.
        switch (type.ordinal()) {
            // Each boolean takes one byte: 1 for true, 0 for false.
            case 1: { // BOOLEAN_PRIMITIVE
                boolean[] ar = (boolean[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    buffer.put((byte) (ar[i] ? 1 : 0));

                break;
            }
            // Each Boolean is unboxed, so a null element throws NullPointerException.
            case 2: { // BOOLEAN_OBJECT
                Boolean[] ar = (Boolean[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    buffer.put((byte) (ar[i] ? 1 : 0));

                break;
            }
            case 3: { // BYTE_PRIMITIVE
                byte[] ar = (byte[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    buffer.put(ar[i]);

                break;
            }
            case 4: { // BYTE_OBJECT
                Byte[] ar = (Byte[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    buffer.put(ar[i]);

                break;
            }
            case 5: { // SHORT_PRIMITIVE
                // The view shares the buffer's bytes and its little-endian order, so each short is
                // written low byte first.
                ShortBuffer viewer = buffer.asShortBuffer();
                short[] ar = (short[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 6: { // SHORT_OBJECT
                ShortBuffer viewer = buffer.asShortBuffer();
                Short[] ar = (Short[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            // Each char is written as its 16-bit code unit.
            case 7: { // CHAR_PRIMITIVE
                CharBuffer viewer = buffer.asCharBuffer();
                char[] ar = (char[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 8: { // CHAR_OBJECT
                CharBuffer viewer = buffer.asCharBuffer();
                Character[] ar = (Character[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 9: { // INT_PRIMITIVE
                IntBuffer viewer = buffer.asIntBuffer();
                int[] ar = (int[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 10: { // INT_OBJECT
                IntBuffer viewer = buffer.asIntBuffer();
                Integer[] ar = (Integer[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            // Floats and doubles are stored as their IEEE 754 bit patterns, in little-endian
            // order.
            case 11: { // FLOAT_PRIMITIVE
                FloatBuffer viewer = buffer.asFloatBuffer();
                float[] ar = (float[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 12: { // FLOAT_OBJECT
                FloatBuffer viewer = buffer.asFloatBuffer();
                Float[] ar = (Float[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 13: { // LONG_PRIMITIVE
                LongBuffer viewer = buffer.asLongBuffer();
                long[] ar = (long[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 14: { // LONG_OBJECT
                LongBuffer viewer = buffer.asLongBuffer();
                Long[] ar = (Long[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 15: { // DOUBLE_PRIMITIVE
                DoubleBuffer viewer = buffer.asDoubleBuffer();
                double[] ar = (double[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            case 16: { // DOUBLE_OBJECT
                DoubleBuffer viewer = buffer.asDoubleBuffer();
                Double[] ar = (Double[]) array;
                for (int i = this.startIndex; i <= this.endIndex; i++)
                    viewer.put(ar[i]);

                break;
            }
            // OBJECT, ordinal 0, is the only tag with no case, so arrays it describes are rejected
            // here.
            default:
                throw new ArgumentOutOfRangeException("Object must be an array of primitive.");
        }
    }

    //#region ReadFrom
    public void readFromBuffer() {
        // The rewind matters for the single-byte cases, whose earlier writes or reads left the
        // position at the end. It also makes each view created below start at byte 0, so repeated
        // calls read the same bytes.
        buffer.position(0);
        switch (elementType.ordinal()) {
            // Any nonzero byte reads back as true, not only 1.
            case 1: { // BOOLEAN_PRIMITIVE
                boolean[] ar = (boolean[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = (buffer.get() != 0);
                }
                break;
            }
            // Each slot gets a boxed value that replaces the object stored there before.
            case 2: { // BOOLEAN_OBJECT
                Boolean[] ar = (Boolean[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = (buffer.get() != 0);
                }
                break;
            }
            case 3: { // BYTE_PRIMITIVE
                byte[] ar = (byte[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = buffer.get();
                }
                break;
            }
            case 4: { // BYTE_OBJECT
                Byte[] ar = (Byte[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = buffer.get();
                }
                break;
            }
            // The view is created afresh on every call from position 0, so reading always starts
            // at the first element of the range.
            case 5: { // SHORT_PRIMITIVE
                ShortBuffer viewer = buffer.asShortBuffer();
                short[] ar = (short[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 6: { // SHORT_OBJECT
                ShortBuffer viewer = buffer.asShortBuffer();
                Short[] ar = (Short[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 7: { // CHAR_PRIMITIVE
                CharBuffer viewer = buffer.asCharBuffer();
                char[] ar = (char[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 8: { // CHAR_OBJECT
                CharBuffer viewer = buffer.asCharBuffer();
                Character[] ar = (Character[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 9: { // INT_PRIMITIVE
                IntBuffer viewer = buffer.asIntBuffer();
                int[] ar = (int[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 10: { // INT_OBJECT
                IntBuffer viewer = buffer.asIntBuffer();
                Integer[] ar = (Integer[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 11: { // FLOAT_PRIMITIVE
                FloatBuffer viewer = buffer.asFloatBuffer();
                float[] ar = (float[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 12: { // FLOAT_OBJECT
                FloatBuffer viewer = buffer.asFloatBuffer();
                Float[] ar = (Float[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 13: { // LONG_PRIMITIVE
                LongBuffer viewer = buffer.asLongBuffer();
                long[] ar = (long[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 14: { // LONG_OBJECT
                LongBuffer viewer = buffer.asLongBuffer();
                Long[] ar = (Long[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 15: { // DOUBLE_PRIMITIVE
                DoubleBuffer viewer = buffer.asDoubleBuffer();
                double[] ar = (double[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            case 16: { // DOUBLE_OBJECT
                DoubleBuffer viewer = buffer.asDoubleBuffer();
                Double[] ar = (Double[]) this.array;
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    ar[i] = viewer.get();
                }
                break;
            }
            // Reached for OBJECT, the same rejection as in writeToBuffer.
            default:
                throw new ArgumentOutOfRangeException("Object must be an array of primitive.");
        }
    }
    //#endregion

    public static ByteViewer create(Object array, int offset, int count, ElementType componentClass, int elementSize) {
        // The tag and elementSize both come from the caller. getElementSize(tag) gives the width
        // the writes actually use, and the range and buffer size assume elementSize equals it.
        return new ByteViewer(array, offset, count, componentClass, elementSize);
    }

    //#endregion

    public ByteBuffer getBuffer() {
        // Returns the buffer the viewer reads from, so changing its bytes and then calling
        // readFromBuffer carries the change into the array. After creation its position is at the
        // end for single-byte types and at 0 for wider ones.
        return buffer;
    }

    public int getByteOffset() {
        // This is the byte offset of startIndex, rounded down to a whole element, so offset 6 in
        // an int array gives 4, not 6.
        return startIndex *elementSize;
    }

    public int getByteLength() {
        // Both ends count, so startIndex 1 and endIndex 2 in an int array give 8 bytes.
        return (endIndex - startIndex + 1) * elementSize;
    }

    public static Class<?> getComponentType2(Object array) {
        // A null array throws NullPointerException here.
        Class<?> cls = array.getClass();

        if (!cls.isArray())
            throw new ArgumentOutOfRangeException("Object must be an array.");

        // For int[] this gives int.class and for Integer[] it gives Integer.class. For int[][] it
        // gives int[].class, which fromComponentClass maps to OBJECT.
        return cls.getComponentType();
    }

    public static ElementType fromComponentClass(final Class<?> componentClass) {
        // An unknown class gives OBJECT, not an exception; the failure comes later, from the
        // switches.
        return ElementType.fromComponentClass(componentClass);
    }

    // Case labels are the ordinals of ElementType.
    public static int getElementSize(ElementType elementType) {
        // Sizes are in bytes of the buffer. Boolean is stored in one byte, each boxed type takes
        // the same size as its primitive, and OBJECT throws.
        switch (elementType.ordinal()) {
            case 1: // BOOLEAN_PRIMITIVE
            case 2: // BOOLEAN_OBJECT
                return 1;

            case 3: // BYTE_PRIMITIVE
            case 4: // BYTE_OBJECT
                return 1;

            case 5: // SHORT_PRIMITIVE
            case 6: // SHORT_OBJECT
                return 2;

            case 7: // CHAR_PRIMITIVE
            case 8: // CHAR_OBJECT
                return 2;

            case 9: // INT_PRIMITIVE
            case 10: // INT_OBJECT
                return 4;

            case 11: // FLOAT_PRIMITIVE
            case 12: // FLOAT_OBJECT
                return 4;

            case 13: // LONG_PRIMITIVE
            case 14: // LONG_OBJECT
                return 8;

            case 15: // DOUBLE_PRIMITIVE
            case 16: // DOUBLE_OBJECT
                return 8;

            default:
                throw new ArgumentOutOfRangeException("Object must be an array of primitive.");
        }
    }

    /**
     * A hand-written enum built on Enum_: each constant gets an explicit name and ordinal, and
     * those ordinals are the values every switch in ByteViewer matches on.
     */
    public final static class ElementType extends Enum_<ElementType> {
        /**
         * Its class is Object.class, and it is the fallback tag for any component class not
         * matched below.
         */
        public static final ElementType OBJECT = new ElementType("Object", 0, new Object[0].getClass().getComponentType());

        public static final ElementType BOOLEAN_PRIMITIVE = new ElementType("BooleanPrimitive", 1, boolean.class);
        public static final ElementType BOOLEAN_OBJECT = new ElementType("BooleanObject", 2, new Boolean[0].getClass().getComponentType());

        public static final ElementType BYTE_PRIMITIVE = new ElementType("BytePrimitive", 3, byte.class);
        public static final ElementType BYTE_OBJECT = new ElementType("ByteObject", 4, new Byte[0].getClass().getComponentType());

        public static final ElementType SHORT_PRIMITIVE = new ElementType("ShortPrimitive", 5, short.class);
        public static final ElementType SHORT_OBJECT = new ElementType("ShortObject", 6, new Short[0].getClass().getComponentType());

        public static final ElementType CHAR_PRIMITIVE = new ElementType("CharPrimitive", 7, char.class);
        public static final ElementType CHAR_OBJECT = new ElementType("CharObject", 8, new Character[0].getClass().getComponentType());

        public static final ElementType INT_PRIMITIVE = new ElementType("IntPrimitive", 9, int.class);
        public static final ElementType INT_OBJECT = new ElementType("IntObject", 10, new Integer[0].getClass().getComponentType());

        public static final ElementType FLOAT_PRIMITIVE = new ElementType("FloatPrimitive", 11, float.class);
        public static final ElementType FLOAT_OBJECT = new ElementType("FloatObject", 12, new Float[0].getClass().getComponentType());

        public static final ElementType LONG_PRIMITIVE = new ElementType("LongPrimitive", 13, long.class);
        public static final ElementType LONG_OBJECT = new ElementType("LongObject", 14, new Long[0].getClass().getComponentType());

        public static final ElementType DOUBLE_PRIMITIVE = new ElementType("DoublePrimitive", 15, double.class);
        public static final ElementType DOUBLE_OBJECT = new ElementType("DoubleObject", 16, new Double[0].getClass().getComponentType());

        /**
         * The order must follow the ordinals 0 to 16, so that VALUES[i].ordinal() == i.
         */
        private static final ElementType[] VALUES = new ElementType[]{
                OBJECT, BOOLEAN_PRIMITIVE, BOOLEAN_OBJECT, BYTE_PRIMITIVE, BYTE_OBJECT,
                SHORT_PRIMITIVE, SHORT_OBJECT, CHAR_PRIMITIVE, CHAR_OBJECT,
                INT_PRIMITIVE, INT_OBJECT, FLOAT_PRIMITIVE, FLOAT_OBJECT,
                LONG_PRIMITIVE, LONG_OBJECT, DOUBLE_PRIMITIVE, DOUBLE_OBJECT};

        private Class<?> componentClass;

        public static ElementType[] values() {
            // Returns a copy, so callers cannot reorder or overwrite the shared array.
            return VALUES.clone();
        }

        private ElementType(String name, int ordinal, Class<?> componentClass) {
            super(name, ordinal);
            this.componentClass = componentClass;
        }

        /**
         * Compares with equals against each primitive class and then its boxed class. The
         * expression new Boolean[0].getClass().getComponentType() is just Boolean.class. A null
         * argument throws NullPointerException.
         */
        public static ElementType fromComponentClass(final Class<?> componentClass) {
            if (componentClass.equals(boolean.class)) {
                return ElementType.BOOLEAN_PRIMITIVE;
            } else if (componentClass.equals(new Boolean[0].getClass().getComponentType())) {
                return ElementType.BOOLEAN_OBJECT;
            } else if (componentClass.equals(byte.class)) {
                return ElementType.BYTE_PRIMITIVE;
            } else if (componentClass.equals(new Byte[0].getClass().getComponentType())) {
                return ElementType.BYTE_OBJECT;
            } else if (componentClass.equals(short.class)) {
                return ElementType.SHORT_PRIMITIVE;
            } else if (componentClass.equals(new Short[0].getClass().getComponentType())) {
                return ElementType.SHORT_OBJECT;
            } else if (componentClass.equals(char.class)) {
                return ElementType.CHAR_PRIMITIVE;
            } else if (componentClass.equals(new Character[0].getClass().getComponentType())) {
                return ElementType.CHAR_OBJECT;
            } else if (componentClass.equals(int.class)) {
                return ElementType.INT_PRIMITIVE;
            } else if (componentClass.equals(new Integer[0].getClass().getComponentType())) {
                return ElementType.INT_OBJECT;
            } else if (componentClass.equals(float.class)) {
                return ElementType.FLOAT_PRIMITIVE;
            } else if (componentClass.equals(new Float[0].getClass().getComponentType())) {
                return ElementType.FLOAT_OBJECT;
            } else if (componentClass.equals(long.class)) {
                return ElementType.LONG_PRIMITIVE;
            } else if (componentClass.equals(new Long[0].getClass().getComponentType())) {
                return ElementType.LONG_OBJECT;
            } else if (componentClass.equals(double.class)) {
                return ElementType.DOUBLE_PRIMITIVE;
            } else if (componentClass.equals(new Double[0].getClass().getComponentType())) {
                return ElementType.DOUBLE_OBJECT;
            }

            // Any other class, including Object, String or an array type, falls back to OBJECT,
            // which the switches in ByteViewer reject.
            return ElementType.OBJECT;
        }
    }
}
