package com.aspose.omr.elements;

import com.aspose.omr.internal.e;
import com.aspose.omr.internal.f;
import com.aspose.omr.internal.fz;

/**
 * Holds one readable value plus the spacing around it. Both spaces are never negative.
 */
public class OmrCell implements ISpacedArea {private float __spaceBefore;
	/// Specifies minimum required amount of empty space before the cell.
	/// Raised when value is less than 0.
	 @Override
	 public float getSpaceBefore()
	 {
		 return this.__spaceBefore;
	 }
	 @Override
	 public void setSpaceBefore(float value)
	 {
		 if (value < 0)
		 {
			 throw new f("value");
		 }
		 
		 this.__spaceBefore = value;
	 }
	 private float __spaceAfter;
	 /// Specifies minimum required amount of empty space after the cell.
	 /// Raised when value is less than 0.
	 @Override
	 public float getSpaceAfter()
	 {
		 return this.__spaceAfter;
	 }
	 @Override
	 public void setSpaceAfter(float value)
	 {
		 if (value < 0)
		 {
			 throw new f("value");
		 }
		 
		 this.__spaceAfter = value;
	 }
	 
	 private String value;
	 
	 public OmrCell()
	 {
		 // The default value is fz.a.
		 this(fz.a);
	 }
	 
	 public OmrCell(String value)
	 {
		 setValue(value);
	 }
	 
	 public String getValue()
	 {
		 return value;
	 }
	 public void setValue(String value)
	 {
		 // Null is rejected, so getValue never returns null.
		 if (value == null)
		 {
			 throw new e("value");
		 }
		 
		 this.value = value;
	 }
	 
}
