/*
 * Wraps a Java array, including nested arrays treated as one multi-dimensional array, as a
 * fixed-size list-like object with rank, zero lower bounds, checked element access, copying,
 * reversing, searching, resizing and settable enumerators. wrap and wrapWithRank go through
 * createView, which builds a SingleDimArray or a MultiDimArray. Their ArrayStorage base measures
 * the array once into an ArrayShape and picks an ArrayAccessor for the element class. Reads and
 * writes go through that accessor, and multi-dimensional indices first walk the nested arrays.
 * newArray allocates with java.lang.reflect.Array and replaces null elements with defaults; copy
 * prefers System.arraycopy and falls back to element-by-element transfer.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._IllegalStateException;

import java.lang.reflect.Array;
import java.util.Iterator;

public abstract class ManagedArray implements Copyable, ISized, IListLike, ICloneable {
  /**
   * The constructor is private, so only the nested classes here can extend this class; every
   * instance is an ArrayStorage built by createView.
   */
  private ManagedArray() {
  }

  protected abstract Object getArray();

  protected abstract ArrayShape getShape();

  protected abstract ArrayAccessor getStorage();

  /**
   * Returns an enumerator over flat positions lowerBound to lowerBound + length - 1;
   * SingleDimArray and MultiDimArray each supply their own.
   */
  protected abstract SettableEnumerator createEnumerator(int lowerBound, int length);

  /**
   * Treats the array as rank 1 with nulls not allowed, so ArrayShape walks down to the innermost
   * non-array element class. A null array in gives null out.
   */
  public static ManagedArray wrap(Object array) {
    return createView(array, 1, false);
  }

  /**
   * With heterogeneous true, ArrayShape stops its component-type walk at depth rank, so an element
   * type that is itself an array is kept as the element class instead of being descended into.
   */
  public static ManagedArray wrapWithRank(Object array, int rank, boolean heterogeneous) {
    return createView(array, rank, heterogeneous);
  }

  private static ArrayStorage createView(Object array, int rank, boolean heterogeneous) {
    if (array == null) {
      return null;
    }

    // A rank below 1 is rejected before any measuring; rank 1 gets a SingleDimArray and any higher
    // rank a MultiDimArray.
    if (rank < 1) {
      throw new ArgumentException("Incorrect dimension of array", "rank");
    }

    switch (rank) {
    case 1:
      return new SingleDimArray(array, heterogeneous);
    default:
      return new MultiDimArray(array, rank, heterogeneous);
    }
  }

  /**
   * Returns the backing Java array itself, so writes through it are seen by the wrapper, although
   * the shape measured at wrap time is never recomputed.
   */
  public static Object unwrap(ManagedArray array) {
    if (array == null) {
      throw new ArgumentNullException("array is null");
    }

    return array.getArray();
  }

  /**
   * Only rank 1 is supported. Builds a new array with the same element class and total length and
   * fills it through copyTo, so the clone has its own backing array.
   */
  public Object clone2() {
    if (getRank() > 1) {
      throw new NotImplementedException();
    }

    ArrayShape shape = this.getShape();
    ManagedArray copy = ManagedArray.newArray(TypeWrappers.getTypeInfo(ArrayShape.getElementClass(shape)),
        (int) ArrayShape.getTotalLength(shape));
    this.copyTo(copy, 0);
    return copy;
  }

  /**
   * Copies length elements by flat index. It checks for nulls and negative arguments and that both
   * ranges fit before requiring equal ranks. For example, a 5-element source with sourceIndex 2
   * and length 4 fails because 2 > 5 - 4.
   */
  public static void copy(ManagedArray sourceArray, int sourceIndex, ManagedArray destinationArray,
      int destinationIndex, int length) {
    if (sourceArray == null) {
      throw new ArgumentNullException("sourceArray");
    }

    if (destinationArray == null) {
      throw new ArgumentNullException("destinationArray");
    }

    if (length < 0) {
      throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
    }

    if (sourceIndex < 0) {
      throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
    }

    if (destinationIndex < 0) {
      throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
    }

    if (sourceIndex > sourceArray.getLength() - length) {
      throw new ArgumentException("length");
    }

    if (destinationIndex > destinationArray.getLength() - length) {
      final String message = StringUtils.concat(
          new String[] { "Destination array was not long enough. Check ", "destIndex and length, and the array's lower bounds" });
      throw new ArgumentException(message, StringUtils.DEST_INDEX_PARAM);
    }

    // check rank
    if (sourceArray.getRank() != destinationArray.getRank()) {
      throw new ArrayRankException("Arrays must be of same size.");
    }

    Class sourceType = ArrayShape.getElementClass(sourceArray.getShape());
    Class destType = ArrayShape.getElementClass(destinationArray.getShape());

    // Lazily caches the Class of TypedSlot, taken from a zero-length array's component type.
    // Sources with TypedSlot elements need each element produced, so they never take the bulk
    // path.
    Class slotClass = typedSlotClass;
    if (slotClass == null)
      slotClass = typedSlotClass = (new TypedSlot[0]).getClass().getComponentType();
    boolean isTypedSlotCopy = slotClass.isAssignableFrom(sourceType);

    // System.arraycopy copies overlapping ranges within one array correctly on its own, so this
    // path needs no temporary array. It returns false when the element classes are not assignable,
    // and the copy falls through to per-element transfer.
    if (!isTypedSlotCopy && sourceArray.getRank() == 1
        && tryFastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length)) {
      return;
    }

    // A forward element-by-element copy inside one array would reread slots it has already
    // overwritten: copying [a,b,c,d] from index 0 to index 1 with length 3 would give [a,a,a,a].
    // Staging through a temporary array gives [a,a,b,c]. TypedSlot unwrapping happens on the way
    // into the temporary array, so the second pass copies plainly.
    if (ObjectHelper.referenceEquals(ManagedArray.unwrap(sourceArray), ManagedArray.unwrap(destinationArray))
        && overlaps(sourceIndex, destinationIndex, length)) {
      ManagedArray tempArray = ManagedArray.newArray(TypeWrappers.getTypeInfo(sourceType), length);
      copyElements(sourceArray, sourceIndex, tempArray, 0, length, isTypedSlotCopy);
      copyElements(tempArray, 0, destinationArray, destinationIndex, length, false);
    } else {
      copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, isTypedSlotCopy);
    }
  }

  /**
   * True when the ranges [sourceIndex, sourceIndex+length) and [destinationIndex,
   * destinationIndex+length) intersect and start at different indices. Equal starts return false,
   * since writing a slot onto itself changes nothing. Example: 0, 2, 3 gives 0 < 2 and 3 > 2, so
   * true.
   */
  private static boolean overlaps(int sourceIndex, int destinationIndex, int length) {
    return sourceIndex < destinationIndex && sourceIndex + length > destinationIndex
        || (destinationIndex < sourceIndex && destinationIndex + length > sourceIndex);
  }

  /**
   * Moves one element at a time through getElementAt and setElementAt, calling produce() on each
   * TypedSlot when requiresUnwrap is set. On any failure, the elements already written stay in
   * place. Sources with Object elements report InvalidCastError; all others get a CopyException
   * naming both element types.
   */
  private static void copyElements(ManagedArray sourceArray, int sourceIndex, ManagedArray destinationArray,
      int destinationIndex, int length, boolean requiresUnwrap) {
    try {
      if (!requiresUnwrap)
        for (int i = 0; i < length; i++)
          destinationArray.setElementAt(sourceArray.getElementAt(sourceIndex + i), destinationIndex + i);
      else {
        for (int i = 0; i < length; i++) {
          Object item = ((TypedSlot) sourceArray.getElementAt(sourceIndex + i)).produce();
          destinationArray.setElementAt(item, destinationIndex + i);
        }
      }
    } catch (Throwable t) {
      Class sourceElementClass = ArrayShape.getElementClass(sourceArray.getShape());
      Class destElementClass = ArrayShape.getElementClass(destinationArray.getShape());

      Class objectClass = ManagedArray.objectClass;
      if (objectClass == null)
        objectClass = ManagedArray.objectClass = (new Object[0]).getClass().getComponentType();
      // Object[] sources report an invalid cast
      if (sourceElementClass.equals(objectClass)) {
        throw new InvalidCastError();
      }

      TypeDescriptor2 sourceType = TypeWrappers.getTypeInfo(sourceElementClass);
      TypeDescriptor2 destType = TypeWrappers.getTypeInfo(destElementClass);
      throw new CopyException(StringUtils.format(
          "sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
          new Object[] { sourceType.getFullName(), destType.getFullName() }));
    }
  }

  /**
   * Bulk-copies the backing arrays with System.arraycopy, but only when TypeUtil.isAssignable
   * accepts the element classes. Otherwise it returns false without touching either array.
   */
  private static boolean tryFastCopy(ManagedArray sourceArray, int sourceIndex, ManagedArray destinationArray,
      int destinationIndex, int length) {
    Class sourceElementClass = ArrayShape.getElementClass(sourceArray.getShape());
    Class destElementClass = ArrayShape.getElementClass(destinationArray.getShape());
    if (TypeUtil.isAssignable(sourceElementClass, destElementClass)) {
      System.arraycopy(ManagedArray.unwrap(sourceArray), sourceIndex, ManagedArray.unwrap(destinationArray),
          destinationIndex, length);
      return true;
    }

    return false;
  }

  /**
   * Copies all of this rank-1 array into array starting at index. getEndBound(0) is the element
   * count, so with 3 elements and a 5-element destination, index 2 passes (2 + 3 = 5) while index
   * 3 fails (6 > 5).
   */
  public void copyTo(ManagedArray array, int index) {
    if (array == null) {
      throw new ArgumentNullException("array");
    }

    if (this.getRank() > 1) {
      throw new ArrayRankException("Only single dimension arrays are supported.");
    }

    if (index + this.getEndBound(0) > array.getLowerBound(0) + array.getEndBound(0)) {
      throw new ArgumentException(
          StringUtils.concat(new String[] { "Destination array was not long ", "enough. Check destIndex and length, and the array's ",
              "lower bounds." }));
    }

    if (array.getRank() > 1) {
      throw new ArrayRankException("Only single dimension arrays are supported.");
    }

    if (index < 0) {
      throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
    }

    ManagedArray.copy(this, this.getLowerBound(0), array, index, this.getEndBound(0));
  }

  /**
   * Searches array[startIndex] through array[startIndex + count - 1] with the default equality
   * comparer and returns the first match or -1. The bound check means startIndex + count must not
   * exceed the length. With length 5 and startIndex 3, count 3 gives 2 > 4 - 3 and throws, while
   * count 2 passes.
   */
  public static <T> int indexOf(T[] array, T value, int startIndex, int count) {
    if (array == null) {
      throw new ArgumentNullException("array");
    }

    if (count < 0 || startIndex < wrap(array).getLowerBound(0)
        || startIndex - 1 > wrap(array).getUpperBound(0) - count) {
      throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex",
          count < 0 ? "Count must be positive and count must refer to a location within the string/array/collection."
              : "Index was out of range. Must be non-negative and less than the size of the collection.");
    }
    count += startIndex;
    EqualityComparer2<T> comparer = new EqualityComparer2.DefaultEqualityComparer<T>();
    for (int i = startIndex; i < count; i++)
      if (comparer.isEqual(array[i], value))
        return i;
    return -1;
  }

  private static Class objectClass;

  private static Class typedSlotClass;

  /**
   * Object[] backing arrays swap references directly. Other arrays, such as primitive ones, go
   * through moveAt, which reads and writes through the element accessor and its conversion checks.
   */
  static Swapper createSwapper(final ManagedArray array) {
    if (ManagedArray.unwrap(array) instanceof Object[])
      return new Swapper() {
        public void swap(int index1, int index2) {
          ManagedArray.swapAt(array, index1, index2);
        }
      };
    return new Swapper() {
      public void swap(int index1, int index2) {
        ManagedArray.moveAt(array, index1, index2);
      }
    };
  }

  /**
   * This is reached only through the Swapper that createSwapper builds for Object[] backing
   * arrays, so the cast here yields a non-null array.
   */
  private void swapElements(int index1, int index2) {
    Object array = ManagedArray.unwrap(this);
    Object[] objectArray = ((array) instanceof Object[] ? (Object[]) (array) : null);
    Object tempSwap = objectArray[index1];
    objectArray[index1] = objectArray[index2];
    objectArray[index2] = tempSwap;
  }

  /**
   * Exchanges two slots. It saves the source value, writes the destination's value (read with
   * bounds checking) into the source slot, and then writes the saved value into the destination.
   */
  private void moveElement(int source, int destination) {
    Object item = getElementAt(source);
    setElementAt(getElementChecked(destination), source);
    setElementAt(item, destination);
  }

  /**
   * Reverses length elements in place, starting at index, by swapping pairs from both ends inward.
   * With [a,b,c,d,e], index 1 and length 4 swap positions 1 and 4 and then 2 and 3, giving
   * [a,e,d,c,b]. index + length must not exceed the element count.
   */
  public static void reverse(ManagedArray array, int index, int length) {
    if (array == null) {
      throw new ArgumentNullException("array");
    }

    if (array.getRank() > 1) {
      throw new ArrayRankException("Only single dimension arrays are supported.");
    }

    if (index < array.getLowerBound(0) || length < 0) {
      throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length", "Non-negative number required.");
    }

    if (index > array.getUpperBound(0) + 1 - length) {
      throw new ArgumentException(
          "Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
    }

    int start = index;
    int end = index + length - 1;

    Object objects = ManagedArray.unwrap(array);
    Object[] objectArray = ((objects) instanceof Object[] ? (Object[]) (objects) : null);
    // Object[] arrays are swapped inline here, so any array reaching the Swapper below gets the
    // moveAt variant.
    if (objectArray != null) {
      while (start < end) {
        Object swapTemp = objectArray[start];
        objectArray[start] = objectArray[end];
        objectArray[end] = swapTemp;
        start++;
        end--;
      }
    } else {
      Swapper swapper = createSwapper(array);
      while (start < end) {
        swapper.swap(start, end);
        start++;
        end--;
      }
    }
  }

  /**
   * Exchanges two elements by flat index; createSwapper chooses the variant from the backing
   * array's type.
   */
  interface Swapper {
    void swap(int index1, int index2);
  }

  /**
   * An enumerator that can also overwrite the current element, which fillNullsWithDefault relies
   * on.
   */
  private interface SettableEnumerator extends Enumerable, ICloneable, Cloneable {
    void set(Object value);
  }

  //*******************
  //* Enumerators
  private static class SingleDimEnumerator implements SettableEnumerator {
    /**
     * Walks flat positions lowerBound..upperBound of a rank-1 array. hasNext moves the cursor, so
     * next and set work only after hasNext returned true, and calling hasNext twice skips an
     * element.
     */
    private final ManagedArray array;

    /**
     * The current flat index. It is lowerBound - 1 before the first hasNext, which checkState
     * treats as not started.
     */
    private int position;

    private int lowerBound;
    private int upperBound;
    /**
     * Set once position passes upperBound, or at once by reset when the range is empty (length 0
     * gives upperBound = lowerBound - 1).
     */
    private boolean finished;

    private SingleDimEnumerator(SingleDimEnumerator source) {
      this.array = source.array;
      this.lowerBound = source.lowerBound;
      this.position = source.position;
      this.upperBound = source.upperBound;
      this.finished = source.finished;
    }

    /**
     * Example: index 0 and length 3 give upperBound 2. hasNext moves position to 0, 1 and 2,
     * returning true each time, and the fourth call returns false.
     */
    public SingleDimEnumerator(ManagedArray array, int index, int length) {
      this.array = array;
      this.lowerBound = index;
      this.upperBound = index + length - 1;
      this.reset();
    }

    private void checkState() {
      if (this.position < this.lowerBound) {
        throw new InvalidStateError("Enumeration has not started.");
      }

      if (this.finished) {
        throw new InvalidStateError("Enumeration has already ended");
      }
    }

    public Object next() {
      this.checkState();
      return this.array.getElementAt(this.position);
    }

    public void set(Object value) {
      this.checkState();
      this.array.setElementAt(value, this.position);
    }

    private void advance() {
      this.position++;
      this.finished = this.position > this.upperBound;
    }

    public boolean hasNext() {
      if (this.finished) {
        return false;
      }

      this.advance();
      return !this.finished;
    }

    public void reset() {
      this.position = this.lowerBound - 1;
      this.finished = this.lowerBound > this.upperBound;
    }

    public Object clone2() {
      return this.cloneSafe();
    }

    /**
     * Copies the cursor state, so the clone continues independently from the same position over
     * the same array.
     */
    protected Object clone() throws CloneNotSupportedException {
      return new SingleDimEnumerator(this);
    }

    /**
     * Turns the checked CloneNotSupportedException into an unchecked IllegalStateException built
     * through the retrotranslator helper, so clone2 needs no throws clause.
     */
    protected Object cloneSafe() {
      try {
        return this.clone();
      } catch (CloneNotSupportedException e) {
        _IllegalStateException.IllegalStateExceptionBuilder builder = _IllegalStateException.createInstanceBuilder(e);
        IllegalStateException exception = new IllegalStateException(builder.argument1());
        builder.initialize(exception);
        throw exception;
      }
    }

    /**
     * The wrapped array has a fixed size, so removal always throws.
     */
    public void remove() {
      throw new NotSupportedException("Collection was of a fixed size.");
    }
  }

  // Enumerates a multi-dimensional array, keeping one index per dimension.
  private static class MultiDimEnumerator implements Enumerable, ICloneable, SettableEnumerator {
    /**
     * Follows the same protocol as SingleDimEnumerator, where hasNext advances. It also keeps one
     * index per dimension in step with the flat position, so next and set can address nested
     * arrays.
     */
    private final ManagedArray array;

    private int[] indices;

    private int position;

    private int lowerBound;
    private int upperBound;
    private boolean finished;

    private MultiDimEnumerator(MultiDimEnumerator source) {
      this.array = source.array;
      this.lowerBound = source.lowerBound;
      this.position = source.position;
      this.upperBound = source.upperBound;
      this.finished = source.finished;

      // The indices array is cloned so the copy and the original can advance independently.
      this.indices = source.indices.clone();
    }

    MultiDimEnumerator(ManagedArray array, int index, int length) {
      this.array = array;
      this.lowerBound = index;
      this.upperBound = index + length - 1;
      this.indices = new int[array.getRank()];
      this.reset();
    }

    private void checkState() {
      if (this.position < this.lowerBound) {
        throw new InvalidStateError("Enumeration has not started");
      }

      if (this.finished) {
        throw new InvalidStateError("Enumeration has already ended");
      }
    }

    public Object next() {
      this.checkState();
      return this.array.getElementByIndices(this.indices);
    }

    public void set(Object value) {
      this.checkState();
      this.array.setElementByIndices(value, this.indices);
    }

    /**
     * Increments the last dimension and carries any overflow leftward. For a 2x3 array, {0,2}
     * becomes {0,3}; dimension 1 then exceeds its upper bound 2, so it resets to {0,0} and
     * dimension 0 increments to {1,0}. A carry out of dimension 0 ends the enumeration.
     */
    private void advance() {
      this.position++;
      if (this.position > this.upperBound) {
        this.finished = true;
        return;
      }

      int rank = this.array.getRank();

      this.indices[rank - 1]++;

      for (int dimension = rank - 1; dimension >= 0; dimension--) {
        if (this.indices[dimension] > this.array.getUpperBound(dimension)) {
          if (dimension == 0) {
            // End of enumeration.
            this.finished = true;
            this.indices[0] = this.array.getLowerBound(0);
            return;
          }

          for (int i = dimension; i < rank; i++) {
            this.indices[i] = this.array.getLowerBound(i);
          }

          this.indices[dimension - 1]++;
        }
      }
    }

    public boolean hasNext() {
      if (this.finished) {
        return false;
      }

      this.advance();
      return !this.finished;
    }

    /**
     * Derives each dimension's starting index from the flat lowerBound with MathUtil.divRem
     * against that dimension's length, carrying rank[0] between dimensions. The last index is then
     * set to rank[0] - 1, so the first advance, which increments it, brings it to rank[0].
     */
    public void reset() {
      this.position = this.lowerBound - 1;
      int[] rank = { this.lowerBound };
      int multiplier = 1;
      for (int dimension = 0; dimension < this.array.getRank(); dimension++) {
        int lowerBound = rank[0];
        int upperBound = this.array.getEndBound(dimension);

        this.indices[dimension] = MathUtil.divRem(lowerBound, upperBound, rank);

        multiplier *= upperBound;
      }

      int upperBound = this.array.getEndBound(this.indices.length - 1);
      this.indices[this.indices.length - 1] = rank[0] - 1;

      // multiplier is the product of all dimension lengths, so this is true when any dimension has
      // length 0 or when the requested range is empty.
      if (multiplier * upperBound == 0 || (this.lowerBound > this.upperBound)) {
        // Empty array.
        this.finished = true;
      } else {
        this.finished = false;
      }
    }

    @Override
    public Object clone2() {
      return this.cloneSafe();
    }

    protected Object cloneSafe() {
      try {
        return this.clone();
      } catch (CloneNotSupportedException e) {
        _IllegalStateException.IllegalStateExceptionBuilder builder = _IllegalStateException.createInstanceBuilder(e);
        IllegalStateException exception = new IllegalStateException(builder.argument1());
        builder.initialize(exception);
        throw exception;
      }
    }

    protected Object clone() throws CloneNotSupportedException {
      return new MultiDimEnumerator(this);
    }

    public void remove() {
      throw new NotSupportedException("Collection was of a fixed size.");
    }
  }

  /**
   * Measured once per wrapper: the element class, the rank, the per-dimension upper bounds and the
   * total element count. Only the first sub-array at each level is measured, so later sub-arrays
   * are taken to have the same lengths.
   */
  private static final class ArrayShape {
    private final Class<?> elementClass;
    private final int[] lengths;
    private final boolean allowNull;
    private final long totalLength;
    private final int rank;

    @SuppressWarnings("unchecked")
    private ArrayShape(Object array, int rank, boolean allowNull) {
      int actualRank = 0;
      Class<?> elementClass = null;

      // Without allowNull, the walk goes down to the innermost non-array class and counts every
      // level; with allowNull, it stops once rank levels have been counted. For int[][] with rank
      // 1 and allowNull false, elementClass is int and actualRank is 2.
      Class<?> currentClass = array.getClass().getComponentType();
      while (currentClass != null) {
        elementClass = currentClass;
        actualRank++;

        currentClass = elementClass.getComponentType();
        if (!allowNull || actualRank != rank) {
          continue;
        }

        break;
      }

      if (actualRank == 0) {
        throw new ArgumentException("Array required");
      }

      if (rank > actualRank) {
        throw new ArgumentException("Required arrays dimension doesn't match to actual", "rank");
      }

      this.rank = rank;
      this.elementClass = elementClass;
      this.lengths = new int[this.rank];

      // -1 marks a dimension that was not measured. Dimensions after a zero-length one keep it,
      // and getUpperBound then reports -1 and getEndBound 0.
      for (int i = 0; i < rank; i++) {
        this.lengths[i] = -1;
      }

      this.allowNull = allowNull;

      Object arrayData = array;
      int index = 0;
      int count = 1;

      ArrayAccessor arrayAccessor = ArrayAccessor.getDefault();
      ArrayAccessor elementAccessor = ArrayAccessor.forComponentType(this.elementClass);

      // Measures each level through element 0 of the nested array above it, using the
      // element-class accessor on the last level. For int[2][3] with rank 2, this gives lengths
      // {1,2} and count 6. A zero length stops at once with count 0.
      while (arrayData != null || allowNull) {
        boolean isNestedArray = index < rank - 1;
        int length = isNestedArray ? arrayAccessor.getLength(arrayData) : elementAccessor.getLength(arrayData);

        count *= length;
        if (count == 0) {
          // empty array
          break;
        }

        // update bounds
        this.lengths[index] = length - 1;

        if (!isNestedArray) {
          break;
        }

        arrayData = ManagedArray.getElementRaw(arrayAccessor, arrayData, 0);
        index++;
      }

      // A null first sub-array ends the loop above with arrayData null, which is rejected unless
      // nulls are allowed.
      if (arrayData == null && !allowNull) {
        throw new ArgumentException("Jagged array not expected", "array");
      }

      // The product of the measured lengths; getLength reports it narrowed to int.
      this.totalLength = count;
    }

    static Class getElementClass(ArrayShape shape) {
      return shape.elementClass;
    }

    static long getTotalLength(ArrayShape shape) {
      return shape.totalLength;
    }

    static int getRank(ArrayShape shape) {
      return shape.rank;
    }

    static int[] getLengths(ArrayShape shape) {
      return shape.lengths;
    }
  }

  /**
   * Holds the backing array, its shape and the ArrayAccessor chosen for the element class, all
   * fixed at construction.
   */
  private static abstract class ArrayStorage extends ManagedArray {
    ArrayStorage(Object array, int rank, boolean allowNull) {
      // The ArrayShape constructor throws for non-arrays, ranks deeper than the array and null
      // sub-arrays, so construction fails before any field is set.
      this(array, new ArrayShape(array, rank, allowNull));
    }
    
    ArrayStorage(Object array, ArrayShape arrayShape) {
      this.data = array;
      this.shape = arrayShape;

      this.storage = ArrayAccessor.forComponentType(ArrayShape.getElementClass(arrayShape));
    }

    private final Object data;

    protected Object getArray() {
      return this.data;
    }

    private final ArrayShape shape;

    protected ArrayShape getShape() {
      return this.shape;
    }

    private final ArrayAccessor storage;

    protected ArrayAccessor getStorage() {
      return this.storage;
    }

    public Iterator iterator() {
      return super.getEnumerator();
    }
  }

  /**
   * A rank-1 wrapper whose flat index is the array index itself. It is the only class here that
   * overrides setElementAt, so flat writes work only at rank 1.
   */
  private static final class SingleDimArray extends ArrayStorage {
    private SingleDimArray(Object array, boolean allowNull) {
      super(array, 1, allowNull);
    }

    protected SettableEnumerator createEnumerator(int lowerBound, int length) {
      return new SingleDimEnumerator(this, lowerBound, length);
    }

    protected Object getElementAt(int index) {
      return this.getElementByIndices(new int[] { index });
    }

    protected Object getElementByIndices(int[] index) {
      int currentIndex = index[0];
      return ManagedArray.getElementRaw(this.getStorage(), this.getArray(), currentIndex);
    }

    protected void setElementAt(Object value, int index) {
      this.setElementByIndices(value, new int[] { index });
    }

    /**
     * Null stored into a primitive element class becomes that type's default from TypeWrappers;
     * for example, null into an int[] stores the default instead of failing.
     */
    protected void setElementByIndices(Object value, int[] index) {
      int currentIndex = index[0];
      Class elementClass = ArrayShape.getElementClass(this.getShape());
      if (value == null && elementClass.isPrimitive()) {
        value = TypeWrappers.defaultValue(elementClass);
      }

      // Values not convertible to a primitive or wrapper element class are rejected here. Other
      // reference mismatches are left to the store, whose ArrayStoreException becomes
      // InvalidCastError.
      if (value != null && !TypeUtil.isConvertible(value.getClass(), elementClass)) {
        if (elementClass.isPrimitive() || TypeUtil.toPrimitive(elementClass) != null) {
          throw new ArgumentException(
              "Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
        }
      }

      // Index errors keep the ArgumentOutOfRangeException type they get from setElementRaw; any
      // other failure is reported as InvalidCastError.
      try {
        ManagedArray.setElementRaw(this.getStorage(), this.getArray(), currentIndex, value);
      } catch (ArgumentOutOfRangeException e) {
        throw e;
      } catch (Throwable t) {
        throw new InvalidCastError("Cannot save value in this array");
      }
    }
  }

  /**
   * Uses the base class for element access; only its enumerator differs, walking per-dimension
   * indices.
   */
  private static final class MultiDimArray extends ArrayStorage {
    private MultiDimArray(Object array, int rank, boolean allowNull) {
      super(array, rank, allowNull);
    }

    protected SettableEnumerator createEnumerator(int lowerBound, int length) {
      return new MultiDimEnumerator(this, lowerBound, length);
    }
  }

  /**
   * Maps Java's ArrayIndexOutOfBoundsException to IndexOutOfRangeException, whereas setElementRaw
   * maps the same error to ArgumentOutOfRangeException.
   */
  static Object getElementRaw(ArrayAccessor array, Object data, int index) {
    try {
      return array.get(data, index);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
    }
  }

  /**
   * An ArrayStoreException, raised when a reference of the wrong type is stored, becomes
   * InvalidCastError.
   */
  static void setElementRaw(ArrayAccessor array, Object data, int index, Object value) {
    try {
      array.set(data, index, value);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
    } catch (ArrayStoreException e) {
      throw new InvalidCastError(e.getMessage());
    }
  }

  static void swapAt(ManagedArray array, int index1, int index2) {
    array.swapElements(index1, index2);
  }

  static void moveAt(ManagedArray array, int source, int destination) {
    array.moveElement(source, destination);
  }

  /**
   * The default flat read indexes the outer backing array directly with the element-class
   * accessor.
   */
  protected Object getElementAt(int index) {
    return ManagedArray.getElementRaw(this.getStorage(), this.getArray(), index);
  }

  /**
   * Only SingleDimArray overrides this, so on a MultiDimArray a flat write always throws;
   * per-dimension writes go through setElementByIndices.
   */
  protected void setElementAt(Object value, int index) {
    throw new InvalidStateError("Array was not a one-dimensional array.");
  }

  /**
   * Every index but the last steps into a nested array through the default accessor, and the final
   * level is read with the element-class accessor. For example, {1,2} on an int[][] reads
   * outer[1][2].
   */
  protected Object getElementByIndices(int[] index) {
    // Resolve intermediate level.

    int lastIndex = index.length - 1;

    Object array = this.getArray();
    for (int i = 0; i < lastIndex; i++) {
      array = ManagedArray.getElementRaw(ArrayAccessor.getDefault(), array, index[i]);
    }

    return ManagedArray.getElementRaw(this.getStorage(), array, index[lastIndex]);
  }

  /**
   * Applies the same null-to-default and convertibility rules as SingleDimArray before walking the
   * nested arrays down to the last level.
   */
  protected void setElementByIndices(final Object value, int[] index) {
    Class elementClass = ArrayShape.getElementClass(this.getShape());
    Object resultValue = value;
    if (resultValue == null && elementClass.isPrimitive()) {
      resultValue = TypeWrappers.defaultValue(elementClass);
    }

    if (resultValue != null && !TypeUtil.isConvertible(resultValue.getClass(), elementClass)) {
      if (elementClass.isPrimitive() || TypeUtil.toPrimitive(elementClass) != null) {
        throw new ArgumentException(
            "Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
      }
    }

    // Resolve intermediate level.

    int lastIndex = index.length - 1;

    Object array = this.getArray();
    for (int i = 0; i < lastIndex; i++) {
      array = ManagedArray.getElementRaw(ArrayAccessor.getDefault(), array, index[i]);
    }

    try {
      ManagedArray.setElementRaw(this.getStorage(), array, index[lastIndex], resultValue);
    } catch (ArgumentOutOfRangeException e) {
      throw e;
    } catch (Throwable t) {
      throw new InvalidCastError("Cannot save value in this array");
    }
  }

  public int getRank() {
    return ArrayShape.getRank(this.getShape());
  }

  /**
   * The dimension is validated, but the lower bound is always 0.
   */
  public int getLowerBound(int dimension) {
    if (dimension < 0) {
      throw new IndexOutOfRangeException("dimension is less than zero");
    }

    if (dimension >= this.getRank()) {
      throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
    }

    return 0;
  }

  public static ManagedArray newArray(TypeDescriptor2 elementType, int length) {
    return ManagedArray.newArray(elementType, new int[] { length });
  }

  /**
   * Rejects more than 32 dimensions and a void element type, and always passes null lower bounds,
   * so createArray's lower-bound branch is not reached from here.
   */
  public static ManagedArray newArray(TypeDescriptor2 elementType, int[] lengths) {
    if (elementType == null)
      throw new ArgumentNullException("elementType");

    if (lengths == null)
      throw new ArgumentNullException("lengths");

    if (lengths.length > 32)
      throw new TypeLoadException("Array has too many dimensions.");

    int[] bounds = null;

    if (elementType.isSameType(TypeWrappers.getTypeInfo(void.class)))
      throw new NotSupportedException("Array type can not be void");

    return ManagedArray.createArray(elementType, lengths, bounds);
  }

  private static ManagedArray createArray(TypeDescriptor2 elementType, int[] lengths, int[] lowerBounds) {

    if (lowerBounds != null)
      throw new NotImplementedException("Not implemented yet");

    if (lengths == null) {
      throw new ArgumentNullException("lengths");
    }

    if (lengths.length < 1) {
      throw new ArgumentException("Arrays must contain >= 1 elements.");
    }

    if (lengths.length > 32) {
      throw new TypeLoadException("Array has too many dimensions.");
    }

    // validate lengths
    for (int i = 0; i < lengths.length; i++) {
      if (lengths[i] < 0)
        throw new ArgumentOutOfRangeException("lengths[" + i + ']', "Non-negative number required.");
    }

    // Counts how deeply the element type itself nests arrays: an int[] element type gives 1 and
    // int gives 0.
    int rank = 0;
    Class currentClass = elementType.getClassType().getComponentType();
    while (currentClass != null) {
      rank++;
      currentClass = currentClass.getComponentType();
    }

    Object elements = null;

    if (lengths.length > 1) {
      elements = Array.newInstance(elementType.getClassType(), lengths);
    } else {
      elements = Array.newInstance(elementType.getClassType(), lengths[0]);
    }

    // When elements are arrays, heterogeneous wrapping keeps the array type itself as the element
    // class, so the accessor and the defaults filled in next match the slots that were allocated.
    ManagedArray result = ManagedArray.wrapWithRank(elements, lengths.length, rank > 0);
    // Replaces null elements with TypeWrappers.defaultValue of the element class.
    result.fillNullsWithDefault();

    return result;
  }

  @SuppressWarnings("unchecked")
  public static <T> void resize(T[][] array, int newSize) {
    if (newSize < 0) {
      throw new ArgumentOutOfRangeException("Non-negative number required.");
    }

    if (array[0] == null) {
      array[0] = (T[]) ManagedArray.unwrap(
          ManagedArray.newArray(TypeWrappers.getTypeInfo(array.getClass().getComponentType().getComponentType()), newSize));

      return;
    }

    int length = array[0].length;
    if (length == newSize) {
      return;
    }

    int rank = 0;
    Class currentClass = array[0].getClass().getComponentType();
    while (currentClass != null) {
      rank++;
      currentClass = currentClass.getComponentType();
    }

    // The new array uses the old one's component class, and newArray fills its slots with defaults
    // before the old elements are copied over.
    ManagedArray newArray = ManagedArray.newArray(TypeWrappers.getTypeInfo(array[0].getClass().getComponentType()), newSize);
    if (length != 0) {
      ManagedArray trueArray = ManagedArray.wrapWithRank(array[0], 1, rank > 0);
      ManagedArray.tryFastCopy(trueArray, 0, newArray, 0, MathUtil.min(newSize, length));
    }

    array[0] = (T[]) ManagedArray.unwrap(newArray);
  }

  /**
   * The total element count across all dimensions, narrowed from the long held in ArrayShape.
   */
  public int getLength() {
    return (int) ArrayShape.getTotalLength(this.getShape());
  }

  /**
   * Rank 1 only; index must lie within 0..getUpperBound(0) before the raw read.
   */
  public Object getElementChecked(int index) {
    if (this.getRank() != 1) {
      throw new ArgumentException("Array was not a one-dimensional array.");
    }

    if (index < this.getLowerBound(0) || index > this.getUpperBound(0)) {
      throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
    }

    return this.getElementAt(index);
  }

  public void setElementChecked(Object value, int index) {
    if (this.getRank() != 1) {
      throw new ArgumentException("Array was not a one-dimensional array.");
    }

    if (index < this.getLowerBound(0) || index > this.getUpperBound(0)) {
      throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
    }

    this.setElementAt(value, index - this.getLowerBound(0));
  }

  /**
   * Returns length - 1 as measured by ArrayShape, or -1 for a zero-length or unmeasured dimension.
   */
  public int getUpperBound(int dimension) {
    if (dimension < 0) {
      throw new IndexOutOfRangeException("dimension is less than zero");
    }

    if (dimension >= this.getRank()) {
      throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
    }

    return ArrayShape.getLengths(this.getShape())[dimension];
  }

  /**
   * One past the upper bound, which is the dimension's length; 0 for an empty dimension.
   */
  public int getEndBound(int dimension) {
    if (dimension < 0) {
      throw new IndexOutOfRangeException("dimension is less than zero");
    }

    if (dimension >= this.getRank()) {
      throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
    }

    return ArrayShape.getLengths(this.getShape())[dimension] + 1;
  }

  public Iterator iterator() {
    return this.getEnumerator();
  }

  /**
   * The flat index is checked against the total length before the rank, so an out-of-range index
   * on a multi-dimensional array reports the index error first.
   */
  public Object getItem(int index) {
    if (index >= this.getLength() || index < 0) {
      throw new ArgumentOutOfRangeException("index");
    }

    if (this.getRank() > 1) {
      throw new ArgumentException("Only single dimension arrays are supported.");
    }

    return this.getElementAt(index);
  }

  public int addFixedSize(Object value) {
    throw new NotSupportedException("Collection was of a fixed size.");
  }

  /**
   * A linear scan using ObjectHelper.objectsEqual that returns false for an empty array.
   */
  public boolean containsValue(Object value) {
    if (this.getRank() > 1) {
      throw new ArrayRankException("Only single dimension arrays are supported.");
    }

    int length = this.getLength();
    for (int i = 0; i < length; i++) {
      Object current = this.getElementAt(i);
      if (ObjectHelper.objectsEqual(current, value)) {
        return true;
      }
    }

    return false;
  }

  public int size() {
    return this.getLength();
  }

  public Object asObject() {
    return this;
  }

  /**
   * Visits every flat position with the settable enumerator and overwrites each null with the
   * element-class default from TypeWrappers; createArray calls this right after allocation.
   */
  public void fillNullsWithDefault() {
    SettableEnumerator enumerator = createEnumerator(0, getLength());
    Class elementClass = ArrayShape.getElementClass(this.getShape());
    while (enumerator.hasNext()) {
      Object currentValue = enumerator.next();
      if (currentValue == null) {
        Object newValue = TypeWrappers.defaultValue(elementClass);
        enumerator.set(newValue);
      }
    }
  }

  public Enumerable getEnumerator() {
    return createEnumerator(0, this.getLength());
  }

}
