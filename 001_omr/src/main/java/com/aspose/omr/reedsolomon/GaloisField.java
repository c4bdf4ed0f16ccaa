/*
 * Builds power and logarithm tables once per field in the constructor. Every product, inverse and
 * power is then a table lookup with exponents taken modulo size-1, while addition is XOR for
 * binary fields and modular arithmetic for prime fields. Nine fields are created when the class
 * initializes and are shared; the static accessors only return those instances, several of them as
 * aliases of the same one, so callers may compare fields by reference. Instances do not change
 * after construction.
 */
package com.aspose.omr.reedsolomon;

/**
 * A finite field for Reed-Solomon codes: GF(2^m) built over a primitive polynomial, or a prime
 * field GF(p) built over a primitive root. Elements are kept as ints in 0..size-1; the field also
 * carries the generator base, the power of the first root of the code's generator polynomial.
 */
public final class GaloisField
{
    /**
     * Only this first instance starts the generator roots at a^0; all the others use base 1, which
     * both the encoder and the decoder read through getGeneratorBase.
     */
    private static final GaloisField QR = new GaloisField(0x011D, 256, 0, false);
    private static final GaloisField DATA_MATRIX = new GaloisField(0x012D, 256, 1, false);
    private static final GaloisField AZTEC_PARAM = new GaloisField(0x13, 16, 1, false);
    private static final GaloisField AZTEC_DATA_6 = new GaloisField(0x43, 64, 1, false);
    private static final GaloisField AZTEC_DATA_10 = new GaloisField(0x409, 1024, 1, false);
    private static final GaloisField AZTEC_DATA_12 = new GaloisField(0x1069, 4096, 1, false);
    private static final GaloisField HAN_XIN_DATA = new GaloisField(0x163, 256, 1, false);
    /**
     * The prime fields pass their primitive root, 3, as the first argument in place of a
     * polynomial; with prime set, the constructor multiplies by it modulo the size.
     */
    private static final GaloisField PDF417 = new GaloisField(3, 929, 1, true);
    private static final GaloisField DOT_CODE = new GaloisField(3, 113, 1, true);

    private final int size;
    private final int generatorBase;
    private final boolean prime;
    private final int[] expTable;
    private final int[] logTable;

    /**
     * @param primitive the primitive polynomial (binary field) or the primitive root (prime field)
     * @param size the number of elements
     * @param generatorBase the power of the first root of the generator polynomial
     * @param prime true for a prime field, false for GF(2^m)
     */
    public GaloisField(int primitive, int size, int generatorBase, boolean prime)
    {
        this.size = size;
        this.generatorBase = generatorBase;
        this.prime = prime;
        // Both tables have size entries although only size-1 powers are distinct; 0 has no
        // logarithm, and log rejects it before reading the table.
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++)
        {
            expTable[i] = x;
            if (prime)
            {
                // Prime field: the next power is the previous one times the root, modulo size; for
                // GF(113) with root 3 the table starts 1, 3, 9, 27, 81, then 243 mod 113 = 17.
                x = (x * primitive) % size;
            }
            else
            {
                // Binary field: multiplying by x is a left shift, and once the result reaches size
                // it is reduced by the polynomial, with the mask dropping the top bit; in GF(16)
                // with 0x13 the powers go 1, 2, 4, 8, then 16 becomes (16 ^ 19) & 15 = 3.
                x <<= 1;
                if (x >= size)
                {
                    x = (x ^ primitive) & (size - 1);
                }
            }
        }
        // Stops before the last entry, because for a primitive polynomial or root that entry, the
        // power size-1, has wrapped back to 1, and writing it would overwrite logTable[1] = 0 with
        // size-1.
        for (int i = 0; i < size - 1; i++)
        {
            logTable[expTable[i]] = i;
        }
    }

    /** QR Code and Micro QR: GF(256), x^8+x^4+x^3+x^2+1, roots from a^0. */
    public static GaloisField qrField()
    {
        return QR;
    }

    /**
     * Alias of qrField; all five accessors in this group return the same shared instance.
     */
    public static GaloisField getQrField()
    {
        return QR;
    }

    public static GaloisField getQrCodeField()
    {
        return QR;
    }

    public static GaloisField getMicroField()
    {
        return QR;
    }

    public static GaloisField defaultField()
    {
        return QR;
    }

    /** Aztec mode message and Han Xin function information: GF(16), x^4+x+1. */
    public static GaloisField aztecParam()
    {
        return AZTEC_PARAM;
    }

    /**
     * Same instance as aztecParam, as are the two accessors that follow.
     */
    public static GaloisField getInstance()
    {
        return AZTEC_PARAM;
    }

    public static GaloisField getModeMessageField()
    {
        return AZTEC_PARAM;
    }

    public static GaloisField getField()
    {
        return AZTEC_PARAM;
    }

    /** Aztec data of 6-bit words and MaxiCode: GF(64), x^6+x+1. */
    public static GaloisField aztecData6()
    {
        return AZTEC_DATA_6;
    }

    public static GaloisField forSixBits()
    {
        return AZTEC_DATA_6;
    }

    public static GaloisField getMaxiCodeField()
    {
        return AZTEC_DATA_6;
    }

    /** Aztec data of 8-bit words and Data Matrix: GF(256), x^8+x^5+x^3+x^2+1. */
    public static GaloisField aztecData8()
    {
        return DATA_MATRIX;
    }

    public static GaloisField forEightBits()
    {
        return DATA_MATRIX;
    }

    /** Aztec data of 10-bit words: GF(1024), x^10+x^3+1. */
    public static GaloisField aztecData10()
    {
        return AZTEC_DATA_10;
    }

    public static GaloisField forTenBits()
    {
        return AZTEC_DATA_10;
    }

    /** Aztec data of 12-bit words: GF(4096), x^12+x^6+x^5+x^3+1. */
    public static GaloisField aztecData12()
    {
        return AZTEC_DATA_12;
    }

    public static GaloisField forTwelveBits()
    {
        return AZTEC_DATA_12;
    }

    /** Han Xin data: GF(256), x^8+x^6+x^5+x+1. */
    public static GaloisField getDataField()
    {
        return HAN_XIN_DATA;
    }

    /** PDF417 and MicroPDF417: the prime field GF(929) with primitive root 3. */
    public static GaloisField pdf417Field()
    {
        return PDF417;
    }

    /** DotCode: the prime field GF(113) with primitive root 3. */
    public static GaloisField dotCodeField()
    {
        return DOT_CODE;
    }

    /** Number of elements of the field. */
    public int getSize()
    {
        return size;
    }

    public int getGeneratorBase()
    {
        return generatorBase;
    }

    public int add(int a, int b)
    {
        // Both operands must already lie in 0..size-1, so a prime-field sum wraps at most once: in
        // GF(929), 900 + 100 gives 71.
        return prime ? (a + b) % size : a ^ b;
    }

    public int subtract(int a, int b)
    {
        // Adding size first keeps the result non-negative: in GF(929), 5 - 10 gives (929 + 5 - 10)
        // % 929 = 924; in a binary field subtraction is the same XOR as addition.
        return prime ? (size + a - b) % size : a ^ b;
    }

    public int negate(int a)
    {
        // The modulo maps 0 to 0 rather than to size; in a binary field every element is its own
        // negative.
        return prime ? (size - a) % size : a;
    }

    /** The primitive element raised to the power a. */
    public int exp(int a)
    {
        // Reduces any int, negatives included, into 0..size-2 before the lookup: in GF(16),
        // exp(-1) becomes (-1 % 15 + 15) % 15 = 14, which is how the decoder gets inverse powers.
        int n = (a % (size - 1) + size - 1) % (size - 1);
        return expTable[n];
    }

    /** Discrete logarithm of a non-zero element. */
    public int log(int a)
    {
        if (a == 0)
        {
            throw new IllegalArgumentException("log(0)");
        }
        return logTable[a];
    }

    public int inverse(int a)
    {
        if (a == 0)
        {
            throw new ArithmeticException("inverse(0)");
        }
        // a times a^(size-1-log a) is a^(size-1) = 1; the outer modulo turns the log of 1, which
        // is 0, into index 0, so inverse(1) returns 1.
        return expTable[(size - 1 - logTable[a]) % (size - 1)];
    }

    public int multiply(int a, int b)
    {
        // Zero has no logarithm, so it is handled before the lookup; otherwise the logs are added
        // modulo size-1, and in GF(16) 8 * 2 adds logs 3 and 1 to return expTable[4] = 3.
        if (a == 0 || b == 0)
        {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /** The integer n times the element a (repeated addition). */
    public int scale(int n, int a)
    {
        // The long product keeps large n from overflowing int in a prime field. In a binary field
        // adding a to itself n times gives a for odd n and 0 for even n; the decoder relies on
        // this for the formal derivative.
        return prime ? (int) ((long) n * a % size) : ((n & 1) == 0 ? 0 : a);
    }
}
