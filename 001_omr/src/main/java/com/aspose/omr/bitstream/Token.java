package com.aspose.omr.bitstream;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Bit values and the corresponding symbol.
 */
public class Token extends AbstractWrapper
{
	/**
	 * The values of bits.
	 */
	public int code;
	
	/**
	 * Symbol.
	 */
	public String text;
	
	/**
	 * The encoded value.
	 */
	public int value;
	
	/**
	 * Raw value of the token.
	 */
	public int extra;
	
	/**
	 * Copies the structure to the target.
	 * 
	 * @param target
	 *            The target structure.
	 */
	public void copyTo(Token target)
	{
		final Token dest = target == null ? new Token() : target;
		
		dest.code = this.code;
		dest.text = this.text;
		dest.value = this.value;
		dest.extra = this.extra;
	}
	
	/**
	 * Copies the structure.
	 * 
	 * @return New structure.
	 */
	public Token copy()
	{
		final Token token = new Token();
		copyTo(token);
		return token;
	}
	
	/**
	 * Clones the structure.
	 * 
	 * @return New structure.
	 */
	@Override
	public Object clone()
	{
		return copy();
	}
	
	/**
	 * Indicates whether the current <see cref="Token" /> is equal to another
	 * object.
	 * 
	 * @param other
	 *            The other structure.
	 * @return True if other is equal
	 */
	private boolean sameAs(final Token other)
	{
		// Two tokens are equal only when all four fields match.
		return other.code == code &&
				ObjectHelper.equals(other.text, text) &&
                other.value == value &&
                other.extra == extra;
	}
	
	/**
	 * Indicates whether the current <see cref="Token" /> is equal to another
	 * object.
	 * 
	 * @param obj
	 *            The object to compare with the current object.
	 * @return True if obj is <see cref="Token" /> and its value is equal to the
	 *         current <see cref="Token" />.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// A null argument is never equal.
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}
		
		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}
		
		if (!(obj instanceof Token))
		{
			return false;
		}
		
		return sameAs((Token) obj);
	}
	
    /**
     *  Indicates whether the current <see cref="Token" /> is equal to another object.
     * @param a The first structure.
     * @param b The second structure.
     * @return True if the <c> a </c> and <c> b </c> are the same.
     */
    public static boolean areEqual(Token a, Token b)
    {
        // a must not be null; a null b gives false.
        return a.equals(b);
    }
    
	/**
	 * Clones the structure.
	 * 
	 * @return A new structure.
	 */
	@Override
	public Object Clone()
	{
		// Clone and clone both return a new Token with the same field values.
		return copy();
	}
	
	/**
	 * Copies the structure to the target.
	 * 
	 * @param target
	 *            The target structure.
	 */
	@Override
	public void CloneTo(Object target)
	{
		// A target that is not a Token makes the cast throw ClassCastException.
		copyTo((Token) target);
	}
}
