/*
 * Builds tables of binary patterns by concatenating the byte data of existing patterns and
 * combining their integer labels. The prefix and suffix forms add the two labels together.
 * crossConcat forms every head-tail pair and labels it with computeIndex, and splitIndex takes
 * such an index apart again.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

abstract class AbstractPatternCombiner extends SettingsBase {
   public PatternGroups model = null;

   /**
    * Maps each value to itself.
    */
   protected static ByteKeyedMap<Integer, Integer> toIntMap(int[] values) {
      ByteKeyedMap map = new ByteKeyedMap();

      for(int i = 0; i < values.length; ++i) {
         map.put(values[i], values[i]);
      }

      return map;
   }

   protected static ObjectList<BinaryPattern> prefixAll(BinaryPattern prefix, ObjectList<BinaryPattern> patterns) {
      ObjectList combined = new ObjectList();

      for(int i = 0; i < patterns.size(); ++i) {
         BinaryPattern pattern = patterns.itemAt(i);
         // The label is the sum of both labels, and the prefix bytes come first.
         int label = pattern.label + prefix.label;
         byte[] data = new byte[pattern.data.length + prefix.data.length];
         System.arraycopy(prefix.data, 0, data, 0, prefix.data.length);
         System.arraycopy(pattern.data, 0, data, prefix.data.length, pattern.data.length);
         combined.append(new BinaryPattern(data, label));
      }

      return combined;
   }

   protected static ObjectList<BinaryPattern> suffixAll(BinaryPattern suffix, ObjectList<BinaryPattern> patterns) {
      ObjectList combined = new ObjectList();

      for(int i = 0; i < patterns.size(); ++i) {
         BinaryPattern pattern = patterns.itemAt(i);
         int label = pattern.label + suffix.label;
         byte[] data = new byte[pattern.data.length + suffix.data.length];
         System.arraycopy(pattern.data, 0, data, 0, pattern.data.length);
         System.arraycopy(suffix.data, 0, data, pattern.data.length, suffix.data.length);
         combined.append(new BinaryPattern(data, label));
      }

      return combined;
   }

   /**
    * Output is head-major: 2 heads and 3 tails give 6 patterns, with all of the first head's pairs
    * before the second head's.
    */
   protected static ObjectList<BinaryPattern> crossConcat(ObjectList<BinaryPattern> heads, ObjectList<BinaryPattern> tails, int multiplier, int offset) {
      ObjectList combined = new ObjectList();

      for(int i = 0; i < heads.size(); ++i) {
         BinaryPattern head = heads.itemAt(i);

         for(int j = 0; j < tails.size(); ++j) {
            BinaryPattern tail = tails.itemAt(j);
            byte[] data = new byte[head.data.length + tail.data.length];
            System.arraycopy(head.data, 0, data, 0, head.data.length);
            System.arraycopy(tail.data, 0, data, head.data.length, tail.data.length);
            // For example, head label 3, tail label 4, multiplier 10 and offset 0 give 34.
            long index = computeIndex(head.label, tail.label, multiplier, offset);
            combined.append(new BinaryPattern(data, (int)index));
         }
      }

      return combined;
   }

   public static long computeIndex(int first, int second, int multiplier, int offset) {
      // Computed in long so first * multiplier cannot overflow int before the offset is added.
      return (long)first * multiplier + second + offset;
   }

   // Reverses computeIndex; returns null when the index is below the given modulus.
   public static Pair<Integer, Integer> splitIndex(long index, int multiplier, int modulus) {
      long remainder = index;
      if (0 != modulus) {
         if (index < modulus) {
            return null;
         }

         remainder = index % modulus;
      }

      // For example, 134 with multiplier 10 and modulus 100 leaves 34, giving (3, 4). A modulus of
      // 0 skips both the check and the reduction.
      int first = (int)(remainder / multiplier);
      int second = (int)(remainder % multiplier);
      return new Pair<>(first, second);
   }
}
