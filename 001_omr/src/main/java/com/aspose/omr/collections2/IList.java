/*
 * Index-based list contract on top of ICollection: positional get, set, insert and removeAt, plus
 * value-based add, remove2, contains and indexOf.
 */
package com.aspose.omr.collections2;

public interface IList extends ICollection {
   boolean isFixedSize();

   boolean isReadOnly();

   Object get(int index);

   void set(int index, Object value);

   int add(Object value);

   void remove2(Object value);

   void insert(int index, Object value);

   void removeAt(int index);

   void clear();

   boolean contains(Object value);

   int indexOf(Object value);
}
