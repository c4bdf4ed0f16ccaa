package com.aspose.omr.elements;

import com.aspose.omr.internal.f;

/**
 * Holds the spacing of one grid section. Both spaces are never negative.
 */
public class GridSection implements ISpacedArea {private float __spaceBefore;
	/// Specifies minimum required amount of empty space before the section.
	/// Raised when value is less than 0.
	 @Override
	 public float getSpaceBefore()
	 {
		 return this.__spaceBefore;
	 }
	 @Override
	 public void setSpaceBefore(float value)
	 {
		 // Zero is allowed. Only negative values are rejected.
		 if (value < 0)
		 {
			 throw new f("value");
		 }
		 
		 this.__spaceBefore = value;
	 }
	 private float __spaceAfter;
		/// Specifies minimum required amount of empty space after the section.
		/// Raised when value is less than 0.
		 @Override
		 public float getSpaceAfter()
		 {
			 return this.__spaceAfter;
		 }
		 @Override
		 public void setSpaceAfter(float value)
		 {
			 // Same rule as the space before: zero is allowed, negatives throw.
			 if (value < 0)
			 {
				 throw new f("value");
			 }
			 
			 this.__spaceAfter = value; 
		 }
}
