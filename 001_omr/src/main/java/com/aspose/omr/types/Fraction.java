package com.aspose.omr.types;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xmpnode.XmlSerializableBase;

/** 
 Defines <b>Fraction</b> type.
*/
public class Fraction extends XmlSerializableBase
{
	/**
	 Initializes a new instance of the <see cref="Fraction"/> class with given parameters.
	 @param numerator The numerator.
	 @param denominator The denominator.
	*/
	public Fraction(int numerator,int denominator)
	{
		if (numerator <= 0)
		{
			throw new ArgumentOutOfRangeException("numerator","Numberator should be grater zero.");
		}
		if (denominator <= 0)
		{
			throw new ArgumentOutOfRangeException("denominator","Denominator should be grater zero.");
		}
		this.setNumerator(numerator);
		this.setDenominator (denominator);
	}
		
	/** 
	 Gets the numerator.
	*/
	private int numerator;
	public final int getNumerator()
	{
		return this.numerator;
	}
	/** 
	 Sets the numerator.
	 <param name="value">Value of the numerator</param>
	*/
	private void setNumerator(int value)
	{
		this.numerator = value;
	}
		
	/** 
	 Gets the denominator.
	*/
	private int denominator;
	public final int getDenominator()
	{
		return this.denominator;
	}
	/** 
	 Sets the denominator.
	 <param name="value">Value of the denominator</param>
	*/
	public final void setDenominator(int value)
	{
		this.denominator = value;
	}
		
	/** 
	 Gets the fraction value as a float value.
	*/
	public final float toFloat()
	{
		return (float) this.getNumerator() / this.getDenominator();
	}
		
	/** 
	 Returns the fraction value in XML string format.
	 @return XML string representation of the fraction value
	*/
	@Override
	public String toXml()
	{
			return StringHelper.format("{0}/{1}", new Object[]{this.getNumerator(), this.getDenominator()});
	}
}
