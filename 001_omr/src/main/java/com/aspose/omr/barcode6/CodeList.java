/*
 * Holds a list of SubTypedCode entries taken from a BarcodeCollection. The instance counts as
 * empty when built from anything else or from a collection with no items. An empty list equals any
 * other empty list, hashes to 67 and prints as an empty string. The copy constructor duplicates
 * every entry, so a copy shares no entries with its source.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeCollection;

/**
 * Represents the codes list barcode details.
 */
  final public class CodeList extends BarcodeBase
    {
      /**
      * Holds the subtyped barcodes data.
      */
      private SubTypedCode[] subTypes = new SubTypedCode[0];
      /**
       * Returns the held array itself, not a copy, so writes into it change this instance.
       */
      public SubTypedCode[] getSubTypes()
      {
        return subTypes;
      }

      /**
       * Compares this CodeList instance to a specified object.
       */
      @Override
      public boolean equals(Object obj)
      {
          if (!(obj instanceof CodeList)) return false;
          CodeList details = (CodeList) obj;
          if (empty != details.empty) return false;
          if (empty) return true;
          // Comparison is by position, so the same entries in another order are unequal.
          if (subTypes.length != details.subTypes.length) return false;
          for (int i = 0; i < subTypes.length; i++)
          {
            if (!subTypes[i].equals(details.subTypes[i])) return false;
          }
          return true;
      }

      /**
      * Returns the hash code for this object.
      */
      @Override
      public int hashCode()
      {
          if (empty) return 67;
          
          int hashCode = 67;
          for (int i = 0; i < subTypes.length; i++)
          {
            // Summing makes the hash independent of order: entries hashing to 5 and 9 give 67 + 5
            // + 9 = 81 in either order, and overflow simply wraps.
            hashCode += subTypes[i].hashCode();
          }

          return hashCode;
      }

      /**
       * Represents the list of codes barcode details.
       */
      @Override
      public String toString()
      {
        if (empty) return StringHelper.EMPTY;
        msStringBuilder builder = new msStringBuilder();
        for (int i = 0; i < subTypes.length; i++)
        {
          if (0 != i)
          {
            builder.append(", ");
          }

          // Each entry is wrapped in braces and separated by a comma, so two entries print as {a},
          // {b}.
          builder.append(StringHelper.concat(new String[]{"{", subTypes[i].toString(), "}"}));
        }

        return builder.toString();
      }

      /**
       * Inits instance of CodeList.
       */
      CodeList(Barcode barcode)
      {
          if (!com.aspose.omr.flags.TypeUtil.isType(barcode, BarcodeCollection.class))
          {
            return;
          }

          super.empty = false;
          BarcodeCollection col = (BarcodeCollection)barcode;
          subTypes = col.items.toArray(new SubTypedCode[0]);
          // A collection with no items reverts to empty, which makes it equal to one built from a
          // non-collection.
          if (subTypes.length <= 0) super.empty = true;
      }

      /**
     * Copy specified instance data.
     */
      CodeList(CodeList codeList)
      {
        super(codeList);
        subTypes = copySubTypes(codeList.subTypes);
      }

      private SubTypedCode[] copySubTypes(SubTypedCode[] subTypes)
      {
        SubTypedCode[] result = new SubTypedCode[subTypes.length];
        for (int i = 0; i < subTypes.length; i++)
        {
          result[i] = new SubTypedCode(subTypes[i].getSubType(), subTypes[i].getCodetext());
        }

        return result;
      }
    }
