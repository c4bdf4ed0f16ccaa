/*
 * Models one TIFF directory entry: a tag, a data type, a count and a value whose storage is left
 * to subclasses. read parses an entry header from a TiffReader, asks TiffDataTypeFactory for a
 * matching subclass and lets that subclass decode its value through readValue. Types the factory
 * does not know become an UnparsedValue that keeps the raw offset. write mirrors read: it emits
 * tag, type and count, then delegates to writeValue. Entries sort by the low 16 bits of their tag,
 * and copy builds a new subclass instance through newInstance and copyTagInto.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.UInt32Utils;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.imaging4.GeometryUtils2;
import com.aspose.omr.tiff.tag.TagId;
import com.aspose.omr.tiff.values.UnparsedValue;
import com.aspose.omr.flags.TypeUtil;

public abstract class TiffDataType implements Comparable
{
   
   /**
    * Stored as read; getTagId, compareTo and isPrivateTag mask it to 16 bits, while getRawTag and
    * write use it unmasked.
    */
   private int tagId;
   
   protected TiffDataType(int tag)
   {
      this.tagId = tag;
   }
   
   public abstract long getCount();

   public final int getRawTag()
   {
      return tagId;
   }
   
   public final int getTagId()
   {
      return (tagId & 0xFFFF);
   }
   public abstract int getType();

   public final long getByteSize()
   {
      return GeometryUtils2.alignToFourBytes(getSize());
   }

   public abstract long getSize();

   public abstract Object getValue();


   public abstract void setValue(Object value);
   
   /**
    * The count is treated as an unsigned 32-bit value, so only a count of zero reports no values.
    */
   public final boolean hasValues()
   {
      return (getCount() & 0xFFFFFFFFL) > 0;
   }

   /**
    * Only the low 16 bits are compared: 0x8001 is private, but 0x8000 itself is not.
    */
   final boolean isPrivateTag()
   {
      return (this.tagId & 0xFFFF) > 0x8000;
   }

   /**
 * Reads a tag entry at the given position of the stream.
 *
 * @param dataStream the data stream
 * @param filePos the file pos
 * @return the tiff data type
 */
public static TiffDataType read(com.aspose.omr.tiffio.TiffReader dataStream, long filePos)
   {
      if (dataStream == null)
      {
         throw new com.aspose.omr.System.ArgumentNullException("dataStream");
      }
      
      // The first 4 bytes at filePos hold the tag and the type as two 16-bit values.
      int[] tmp = dataStream.readUInt16Array(filePos, 2);
      int tag = tmp[0];
      int type = tmp[1];
      filePos += 4;

      // After this second advance, filePos points at the value-or-offset field, which is the
      // position readValue receives.
      long count = dataStream.readUInt32(filePos);
      filePos += 4;
      TiffDataType dataType = null;
      try
      {
         dataType = com.aspose.omr.tifffactory.TiffDataTypeFactory.create(type, tag);
         
         // A null from the factory means no subclass is known for this type and tag, so the value
         // field is kept as a raw offset.
         if (dataType == null)
         {
            // unknown types keep the raw value offset
            long offset = dataStream.readUInt32(filePos);
            dataType = new UnparsedValue(dataStream, type, tag, count, offset);
         }
         // The tag is assigned here whatever the factory did with it.
         dataType.tagId = tag;
         
         // An UnparsedValue already received the stream and offset in its constructor, so only
         // parsed types read their value here.
         if (!TypeUtil.isInstance(dataType, UnparsedValue.class))
         {
            dataType.readValue(dataStream, filePos, count & 0xFFFFFFFFL);
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }

      return dataType;
   }

   
   
   /**
    * Compares the current object with another object of the same type.
    *
    * @return 
    * A 32-bit signed integer that indicates the relative order of the objects being compared. The return value 
    * has the following meanings: Less than zero. The current instance precedes obj in the sort order. Zero. 
    * The current instance occurs in the same position in the sort order as obj. Greater than zero. The current 
    * instance follows obj in the sort order.
    */
   @Override
   public final int compareTo(Object other)
   {
      int result;
      if (!TypeUtil.isInstance(other, TiffDataType.class))
      {
         throw new com.aspose.omr.errors2.CodedException("Expected TiffDataType type.");
      }
      TiffDataType obj = (TiffDataType)other;
      // Both operands lie in 0..65535, so the subtraction cannot overflow; for example, tag 256
      // against tag 257 gives -1.
      result = (this.tagId & 0xFFFF) - (obj.tagId & 0xFFFF);
      return result;
   }

   /**
    * The base copyTagInto copies only tagId, so the new instance gets any value only if a subclass
    * override of copyTagInto copies it.
    */
   public TiffDataType copy()
   {
      TiffDataType obj = newInstance();
      copyTagInto(obj);
      return obj;
           
   }

   public final void write(com.aspose.omr.tiffio.TiffIfdWriter dataStream, long filePos)
   {
      if (dataStream == null)
      {
         throw new com.aspose.omr.System.ArgumentNullException("dataStream");
      }
      
      try
      {
         dataStream.writeUInt16(tagId);
         dataStream.writeUInt16(getType() & 0xFFFF);
         dataStream.writeUInt32(getCount());


         writeValue(dataStream, filePos);
      }
      catch (RuntimeException ex)
      {
         // Any failure while writing is rethrown as an XmpPathException whose message names the
         // data type and includes the original message.
         throw new com.aspose.omr.xmp.XmpPathException(StringHelper.concat(new String[] { "Unable to Write values for ", EnumHelper.getName(com.aspose.omr.tiffenums.TiffDataTypes.class, getType()), " Message : ", ex.getMessage() }));
      }
   }

   public abstract long writeTo(com.aspose.omr.tiffio.TiffIfdWriter dataStream);

   @Override
   public String toString()
   {
      String valueToStr = null;

      Object value = getValue();
      // Array values are shown as "{a, b, c}", other non-null values through their own toString,
      // and a null value leaves valueToStr null.
      if (value != null && value.getClass().isArray())
      {
         msStringBuilder builder = new msStringBuilder();
         builder.append("{");
         com.aspose.omr.System.ArrayBase dataCollection = com.aspose.omr.System.ArrayBase.getUnderlyingValue(value);
         for (int i = 0; i < dataCollection.getLength(); i++)
         {
            if (i < dataCollection.getLength() - 1)
            {
               builder.appendFormat("{0}, ", new Object[] { dataCollection.getByIndex(i) });
            }
            else
            {
               builder.append(dataCollection.getByIndex(i));
               builder.append("}");
            }
         }

         valueToStr = builder.toString();
      }
      else if (getValue() != null)
      {
         valueToStr = getValue().toString();
      }

      return StringHelper.concat(new String[] { "Tag: ", EnumHelper.getName(TagId.class, getTagId()), " Type: ", EnumHelper.getName(com.aspose.omr.tiffenums.TiffDataTypes.class, getType()), " Count: ", UInt32Utils.formatValue(getCount()), " Value: ", valueToStr });
   }

   /**
    * filePos points at the entry's value-or-offset field, and count is the unsigned element count
    * from the header.
    */
   protected abstract void readValue(com.aspose.omr.tiffio.TiffReader dataStream, long filePos, long count);

   protected abstract void writeValue(com.aspose.omr.tiffio.TiffIfdWriter dataStream, long filePos);

   protected void copyTagInto(TiffDataType dataType)
   {
      dataType.tagId = this.tagId;
   }

   protected abstract TiffDataType newInstance();

   

   


}
