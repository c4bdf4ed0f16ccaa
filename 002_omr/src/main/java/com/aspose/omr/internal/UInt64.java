/*
 * Holds an unsigned 64-bit integer as the bit pattern of a signed long, so values of 2^63 and
 * above are stored as negative longs. Comparisons flip the sign bit to read the bits as unsigned.
 * Division and remainder halve a negative dividend before dividing. Parsing builds the number
 * digit by digit, checking each step against per-radix overflow tables filled in the first static
 * block. Add, subtract and multiply detect overflow only when checkOverflow is true; otherwise
 * they wrap modulo 2^64.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Long;

/// Represents a 64-bit unsigned integer.
public class UInt64 extends Number implements Comparable {

    /**
     * Bit pattern of the unsigned value: -1L stands for 18446744073709551615 and Long.MIN_VALUE
     * for 2^63.
     */
    private Long value;

    // Per radix: the largest value that can take one more digit, the largest
    // such digit, and the digit count of Long.MAX_VALUE.
    private static final long[] overflowBound = new long[37];
    private static final int[] overflowLastDigit = new int[37];
    private static final int[] digitCount = new int[37];
    /**
     * While false, add, subtract and multiply wrap modulo 2^64 instead of throwing MathException.
     */
    private static boolean checkOverflow = false;
    static {
          // This block runs before the later block assigns Zero and One, so the zero tests in
          // divide and remainder compare against null here, and valueEquals answers that with
          // false. The divisors 2 to 36 are never zero. For radix 10 the entries are
          // 1844674407370955161, 5 and 19; indexes 0 and 1 stay zero.
          for (int i = 2; i <= 36; i++) {
            overflowBound[i] = divide(new UInt64(-1L), new UInt64((long) i)).value;
            overflowLastDigit[i] = (int) remainder(new UInt64(-1L), new UInt64((long) i)).value.longValue();
            digitCount[i] = Long.toString(Long.MAX_VALUE, i).length();
        }
    }
    /// A constant with value equal to <tt>18446744073709551615</tt>.
    public static UInt64 MaxValue;
    public static UInt64 Zero;
    public static UInt64 One;
    
    /**
     * Stores the bits unchanged, so a negative argument stands for that value plus 2^64.
     */
    public UInt64( long value ) {
          super();
          this.value=_Long.valueOf(value);
    }

    /**
     * The int is sign-extended, so new UInt64(-1) is the maximum value, not 4294967295.
     */
    public UInt64( int value ) {
          super();
          this.value = new Long(value);
    }
    
    /**
     * Takes decimal text, or hex text after a 0x or 0X prefix with an optional trailing L. The L
     * is stripped only on the hex path, so decimal text ending in L fails. Empty text, signs and
     * other non-digits raise OverflowException.
     */
    public UInt64( String value ) {
          if( value.startsWith("0x") || value.startsWith("0X") ) {
                value = value.substring(2);
                if( value.endsWith("L") ) {
                      value = value.substring(0,value.length()-1 );
                }

                this.value = _Long.valueOf(parseUnsigned(value,16));

          }
          else {
                this.value = _Long.valueOf(parseUnsigned(value,10 ));
          }
    }

    /**
     * The narrowing accessors keep only the low bits, so the maximum value gives -1 for byte,
     * short and int.
     */
    public byte byteValue() {
      return value.byteValue();
    }

    public short shortValue() {
      return value.shortValue();
    }

    public int intValue() {
      return value.intValue();
    }

    public long longValue() {
          return this.value.longValue();
    }

    public float floatValue() {
          return Float.parseFloat(toString());
    }

    public double doubleValue() {
      return Double.parseDouble(toString());
    }

    /** Compares this instance to another unsigned value and
      indicates whether it is larger than, equal to, or smaller. */
    public int compareUnsigned( UInt64 value ) {
          return compareUnsignedLongs(this.value.longValue(), value.longValue());
    }


    /**
     * Flipping the sign bit of both values maps unsigned order onto signed order. -1L, the
     * maximum, becomes Long.MAX_VALUE and 1 becomes Long.MIN_VALUE + 1, so the maximum compares
     * greater than 1.
     */
    private static int compareUnsignedLongs(long x, long y) {
          x = x ^ 0x8000000000000000L;
          y = y ^ 0x8000000000000000L;
          return (x < y) ? -1 : ((x > y) ? 1 : 0);
    }


    /** Returns a value indicating whether this instance is equal to a
     * specified <b>UInt64</b> object. */
    public boolean valueEquals(UInt64 arg0) {
        // A null argument gives false; otherwise the stored Long objects are compared by value.
        if (ObjectHelper.referenceEquals(null, arg0))
        {
             return false;
        }

        return ObjectHelper.referenceEquals(this, arg0) ? true : value.equals(arg0.value);
    }

    // Returns true only for another UInt64 with the same value.
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Only an object whose type descriptor is the one for UInt64.class gets past this check,
        // so a Long holding the same bits is not equal.
        TypeDescriptor2 type = ObjectHelper.typeOf(obj);
        Class uInt64Class = UInt64.class;

        if (type != TypeWrappers.getTypeInfo(uInt64Class)) {
            return false;
        }

        return valueEquals((UInt64)obj);
                    
    }

    // Returns a hash code for this instance.
    public int hashCode() {
          return this.value.hashCode();
    }

    // Provides a string representation of the given Uint64.
    public String toString() {

          return NumberFormatter.format((String)null, this, NumberFormatInfo.getCurrentInfo());
          
    }

    // used for parsing.
    private static boolean exceedsLimit(long result, int digit, int radix ) {
          // A negative result is already at least 2^63, and multiplying it by any radix of 2 or
          // more needs more than 64 bits. Otherwise result * radix + digit fits only if result is
          // below the bound, or equals it with a digit no larger than the stored last digit.
          if( result >= 0 ) {
            if( result < overflowBound[radix] )
                  return false;
            if( result > overflowBound[radix] )
                  return true;
            return digit > overflowLastDigit[radix];
          }
          return true;
        }
    
    /**
     * Accumulates result * radix + digit and lets values of 2^63 and above spill into the sign
     * bit. The radix indexes the tables filled for 2 to 36.
     */
    public static long parseUnsigned( String s, int radix ) {

          if( s.length()==0 )
          {
                throw new OverflowException( "empty string" );
          }
          

          // Up to digitCount digits can never overflow, so checking starts at index digitCount.
          // For radix 10 that is 19. At the twentieth digit of 18446744073709551616, result is
          // 1844674407370955161, equal to the bound, and digit 6 exceeds 5, so it throws; a final
          // 5 instead yields -1L, the maximum.
          int digitCountForRadix = digitCount[radix];
          int last = digitCountForRadix - 1;
          long result = 0;
          for( int i=0 ; i<s.length() ; i++ )
          {
                int digit = digitValue(s.charAt(i),radix);
                // A character that is not a digit of the radix, including a sign, is reported as
                // OverflowException with the input as its message.
                if( digit == -1 ) {
                    throw new OverflowException( s );
                }
                if( i>last ) {
                      if( exceedsLimit(result,digit,radix) ) {
                          throw new OverflowException( "Too large for unsigned long: "+s );
                      }
                }

                result = result * radix + digit;
                
                
          }

          return result;
    }

    /**
     * ASCII digits are decoded directly. Any other character goes to Character.digit, which also
     * accepts non-ASCII Unicode digits and returns -1 for characters outside the radix.
     */
    private static int digitValue(char c, int radix) {
          switch (radix) {
              case 8:
                if( c>='0' && c<='7' ) {
                      return c-'0';
                }
                return Character.digit(c,radix);
                
            case 10:
                if( c>='0' && c<='9' )
                      return c-'0';
                return Character.digit(c,radix);
            // A character outside 0-9, A-F and a-f falls through to the default branch.
            case 16:
                if( c>='0' && c<='9' )
                      return c-'0';
                if( c>='A' && c<='F' )
                      return c-'A'+10;
                if( c>='a' && c<='f' )
                      return c-'a'+10;
            default:
                    // other radixes and non-ASCII digits
                    return Character.digit(c,radix);
          }

    }

    // Binary and of two UInt64 instances.
    public static UInt64 bitwiseAnd(UInt64 x, UInt64 y) {
          return new UInt64( x.value.longValue() & y.value.longValue() );
    }

    // Binary or of two UInt64 instances.
    public static UInt64 bitwiseOr(UInt64 x, UInt64 y) {
          return new UInt64( x.value.longValue() | y.value.longValue() );
    }


    


    // Adds two UInt64 values.
    public static UInt64 add(UInt64 u1, UInt64 u2) {
        // The long sum wraps modulo 2^64, so MaxValue plus One gives 0. When checking, a sum
        // smaller than either positive operand shows the wrap.
        UInt64 result = new UInt64( u1.value.longValue() + u2.value.longValue() );

        if (checkOverflow && (greaterThan(u1, Zero) && greaterThan(u2, Zero))) {
            if (lessThan(result, u1) || lessThan(result, u2)) {
                throw new MathException("Owerflow: op_Addition");
            }
        }

        return result;
    }

    // Subtracts Uint64 from Uint64, resulting in a new Uint64.
    public static UInt64 subtract(UInt64 u1, UInt64 u2) {
          // Zero minus One wraps to the maximum unless checkOverflow is set.
          if( checkOverflow && lessThan(u1,u2) ) {
                throw new MathException("Underflow: op_Subtraction");
          }

        return new UInt64( u1.value.longValue() - u2.value.longValue() );
    }

    // Multiplies two UInt64 values.
    public static UInt64 multiply(UInt64 x, UInt64 y) {
        // A zero operand returns early, which also keeps y nonzero for the division used in the
        // overflow check.
        if (compareUnsignedLongs(x.value.longValue(), Zero.value.longValue()) == 0
              || compareUnsignedLongs(y.value.longValue(), Zero.value.longValue()) == 0) {
            return Zero;
        }

        // Signed and unsigned multiplication agree on the low 64 bits, so r is the wrapped
        // product. Dividing it back by y gives x only when nothing was lost: 2^32 times 2^32 wraps
        // to 0, and 0 divided by 2^32 is not 2^32.
        long r = x.value * y.value;
        UInt64 throwOrDiv = divide(new UInt64(r), y);

        if (checkOverflow && notEqual(x, throwOrDiv)) {
            throw new MathException("Owerflow: op_Multiply");
        }

        return new UInt64(r);
    }

    public static UInt64 divide(UInt64 dividend, UInt64 divisor) {
        if (divisor.valueEquals(Zero))
              throw new MathException("Division by zero");

        long dividendLow = dividend.value;
        long divisorLow = divisor.value;
        // A divisor of 2^63 or more fits into the dividend at most once, so the quotient is 0 or
        // 1; either branch also writes a line to Logger.
        if (divisorLow < 0) {
            int cmp = compareUnsignedLongs(dividendLow, divisorLow);
            if (cmp < 0) {
                Logger.write(new StringBuffer().append(dividend.toString()).append("<").append(divisor.toString()).toString());

                return Zero;
            } else
                  {
                Logger.write(new StringBuffer().append(dividend.toString()).append("!!!!<").append(divisor.toString()).toString());
                return One;
            }
        }
        // Both values are below 2^63 here, so plain signed division is exact.
        if (dividendLow >= 0) {
            return new UInt64(dividendLow / divisorLow);
        }
        // An unsigned shift halves the dividend so that signed division is valid. Doubling that
        // quotient leaves it at most one too small, which the leftover check corrects. For the
        // maximum divided by 10, q is 1844674407370955160 and the leftover is 15, which is at
        // least 10, so the result is 1844674407370955161.
        long q = ((dividendLow >>> 1) / divisorLow) << 1;
        int r = compareUnsignedLongs(dividendLow - (q * divisorLow), divisorLow) >= 0 ? 1 : 0;
        return new UInt64(q + r);
    }

    // Remainder.
    public static UInt64 remainder(UInt64 x, UInt64 y) {

        if (y.valueEquals(Zero))
              throw new MathException("Division by zero");
        long a = x.value;
        long b = y.value;

    
        if (b < 0) { // divisor is at least 2^63
            // With the quotient 0 or 1, the remainder is a itself or a - b.
            if (compareUnsignedLongs(a, b) < 0) 
	              return new UInt64(a);
            else 
	        return new UInt64(a - b);
            
        }

        if (a >= 0) {
            return new UInt64( a % b);
        }
        // Uses the same halving as divide, then subtracts one more b if the leftover still reaches
        // it. For the maximum mod 10 the leftover is 15, which gives 5.
        long r = a - (((a >>> 1) / b) << 1) * b;
        r -= (compareUnsignedLongs(r, b) >= 0) ? b : 0;
        return new UInt64( r);
    }

    /**
     * A logical shift fills the high bits with zeros. Java uses only the low six bits of i, so
     * shifting by 64 leaves the value unchanged.
     */
    public static UInt64 shiftRight(UInt64 x, int i) {
          return new UInt64( x.value.longValue() >>> i );
    }

    public static UInt64 shiftLeft(UInt64 x, int i) {
          return new UInt64( x.value.longValue() << i );
    }

    // Not equals.
    public static boolean notEqual(UInt64 i1, UInt64 i2) {
          return (!(i1.value.longValue() == i2.value.longValue()));
    }

    // Greater Than.
    public static boolean greaterThan(UInt64 i1, UInt64 i2) {
          return (compareUnsignedLongs(i1.value.longValue(), i2.value.longValue())> 0);
    }

    // Less Than.
    public static boolean lessThan(UInt64 i1, UInt64 i2) {
          return (compareUnsignedLongs(i1.value.longValue(), i2.value.longValue())< 0);
    }

    /**
     * Any argument that is not a UInt64 throws ClassCastException.
     */
    public int compareTo(Object obj) {
      return compareUnsigned((UInt64) obj);
    }
    
    /**
     * This block must follow the table-building block, because parsing MaxValue reads digitCount
     * and the overflow tables; the text parses to the bit pattern -1L.
     */
    static
    {
        MaxValue = new UInt64("18446744073709551615");
        Zero = new UInt64(0L);
        One=new UInt64(1L);
    }
}
