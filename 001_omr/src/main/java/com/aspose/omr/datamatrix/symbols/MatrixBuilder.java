/*
 * Builds a square grid of module values addressed by signed coordinates centred on the origin. The
 * constructor marks every used cell -1, draws concentric finder rings around the centre and sets
 * fixed orientation modules just outside them. Unless micro is set, it also draws reference grid
 * lines on every coordinate divisible by 16. placeTypeBits then writes the type bits on the four
 * sides hugging the finder, and placeDataBits lays data bits in two-module-wide bands spiralling
 * outward. Callers read the result through get within the getMinX..getMaxX and getMinY..getMaxY
 * bounds.
 */
package com.aspose.omr.datamatrix.symbols;

import com.aspose.omr.System.MathHelper;

/** This class creates matrix variable to generate graphic code. */
public class MatrixBuilder {
	
	/**
	 * This two-dimensional array contains the following values
	 * 0 or 1 - module values
	 * 2 or 3 - reference grid modules
	 * -1 - unused matrix positions
	 */
	private int[][] matrix;
	
	public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }
	
	/** Width of the matrix in modules. */
	private int width;
	
	/** Height of the matrix in modules. */
	private int height;
	
	/** Smallest row coordinate. */
	private int minY;
	
	/** Smallest column coordinate. */
	private int minX;
	
	/** Largest row coordinate. */
	private int maxY;
	
	/** Largest column coordinate. */
	private int maxX;
	
	private boolean micro;
	
	/** Initializes a new instance of the MatrixBuilder class with a specified number of elements. */
	public MatrixBuilder(int size, boolean micro)
	{
                // The backing array is fixed at 151 by 151, with the origin stored at index
                // (|minY|, |minX|), so a size above 151 makes these indexes throw
                // ArrayIndexOutOfBoundsException.
                matrix = new int[151][151];
                height = size;
                width = size;
                this.micro = micro;

                // Bounds are symmetric around zero: size 19 gives -9..9, and an even size such as
                // 16 gives -7..7, covering 15 cells.
                minX = -1 * (((width - 1) / 2));
                minY = -1 * (((height - 1) / 2));
                maxX = (width - 1) / 2;
                maxY = (height - 1) / 2;

                // Mark all positions as unused
                for (int i = 0; i < height; i++)
                {
                    for (int j = 0; j < width; j++)
                    {
                        matrix[i][j] = -1;
                    }
                }

                // Timing lines are drawn last, so along coordinate 0 they replace the finder
                // values with 2 or 3 of matching parity: a ring value of 1 becomes 3 and a 0
                // becomes 2.
                drawFinderPatterns();
                drawFormatPatterns();

                if (!this.micro)
                {
                    drawTimingPatterns();
                }
	}

	/** Gets the value at the given position. */
	public int get(int x, int y)
	{
                // The first coordinate is shifted by |minY| and the second by |minX|, so with size
                // 15, get(-7, -7) reads array cell [0][0].
                return matrix[x + MathHelper.abs(minY)][y + MathHelper.abs(minX)];
	}
	
	/** Sets the value at the given position. */
	private void set(int x, int y, int bit)
	{
                matrix[x + MathHelper.abs(minY)][y + MathHelper.abs(minX)] = bit;
	}
	
	/** This method places the bits of data. */
	public void placeDataBits(BitBuffer bb)
	{
                int top = 6;
                if (micro)
                {
                    top = 4;
                }

                // Each pass fills one band two modules wide as four strips; with top 6 the first
                // pass fills the rows and columns at ±8 and ±9, each strip spanning -7 to 9.
                int i = -1 * top - 3;
                int j = -1 * top - 1;

                while (i >= minX)
                {
                    int refHorizontal = i;
                    int cwjHorizontal = i;
                    int wjHorizontal = i + 1;
                    int refVertical = j;

                    // When a band coordinate falls on a reference line (a multiple of 16), the
                    // band and all later passes shift one further out, so no data lands on the
                    // line.
                    if (wjHorizontal % 16 == 0)
                    {
                        wjHorizontal--;
                        cwjHorizontal--;
                        refHorizontal--;
                    }
                    if (cwjHorizontal % 16 == 0)
                    {
                        cwjHorizontal--;
                        refHorizontal--;
                    }

                    int cj = MathHelper.abs(j) + 2;
                    if ((refVertical - 1) % 16 == 0 || (refVertical - 2) % 16 == 0)
                    {
                        cj++;
                    }
                    // Bits come from the end of the buffer, two per step, so the last appended bit
                    // lands first at (j, wjHorizontal); reference-line cells along a strip are
                    // skipped without using bits.
                    for (; j <= cj; j++)
                    {
                        if (j % 16 == 0 && !micro) continue;
                        set(j, wjHorizontal, bb.takeLastBits(1));
                        set(j, cwjHorizontal, bb.takeLastBits(1));
                    }
                    j = refVertical;
                    int bihc = MathHelper.abs(cwjHorizontal);
                    int bihw = wjHorizontal + 1;
                    int bjc4 = MathHelper.abs(j) + 2;
                    int bjc2 = MathHelper.abs(j) + 1;
                    if (bjc2 % 16 == 0)
                    {
                        bjc2++;
                        bjc4++;
                    }
                    if (bjc4 % 16 == 0)
                    {
                        bjc4++;
                    }
                    for (int bi = bihw; bi <= bihc; bi++)
                    {
                        if (bi % 16 == 0 && !micro) continue;
                        set(bjc2, bi, bb.takeLastBits(1));
                        set(bjc4, bi, bb.takeLastBits(1));
                    }

                    int whi1 = MathHelper.abs(i);
                    int whi2 = MathHelper.abs(i + 1);
                    int wjc = bjc2 - 1;
                    if (whi2 % 16 == 0)
                    {
                        whi2++;
                        whi1++;
                        i--;
                    }
                    if (whi1 % 16 == 0)
                    {
                        whi1++;
                        i--;
                    }
                    for (int wj = wjc; wj >= -1 * cj; wj--)
                    {
                        if (wj % 16 == 0 && !micro) continue;
                        set(wj, whi2, bb.takeLastBits(1));
                        set(wj, whi1, bb.takeLastBits(1));
                    }
                    int cihw = whi2 - 1;
                    int wjj2 = j - 2;
                    int wjj1 = j - 1;
                    if (wjj1 % 16 == 0)
                    {
                        wjj1--;
                        wjj2--;
                        j--;
                    }
                    if (wjj2 % 16 == 0)
                    {
                        wjj2--;
                        j--;
                    }
                    for (int ci = cihw; ci >= refHorizontal; ci--)
                    {
                        if (ci % 16 == 0 && !micro) continue;
                        set(wjj1, ci, bb.takeLastBits(1));
                        set(wjj2, ci, bb.takeLastBits(1));
                    }
                    // Each pass moves the band out by two until i passes minX; cells the spiral
                    // never reaches keep -1.
                    i -= 2;
                    j -= 2;
                }
	}
	
	/** This method places the bits of type. */
	public void placeTypeBits(BitBuffer typeBits)
	{
                int top = 6;
                // Each side gets a quarter of the buffer, taken from the front in order; with 40
                // bits that is 10 per side.
                int bitCount = typeBits.length() / 4;
                if (micro)
                {
                    top = 4;
                }
                int i = -1 * top - 1;
                int j = -1 * top + 1;

                // On this side the first coordinate rises from -top+1; with top 6 and 10 bits it
                // would run -5..4, but reaching the grid value at 0 bumps j, so the bits occupy
                // -5..-1 and 1..5.
                for (int k = 0; k < bitCount; k++)
                {
                    if (get(j + k, i) == 2 || get(j + k, i) == 3)
                    {
                        j = j + 1;
                    }
                    set(j + k, i, typeBits.takeBits(1) == 0 ? 0 : 1);
                }

                i = top + 1;
                j = -1 * top + 1;
                for (int k = 0; k < bitCount; k++)
                {
                    if (get(i, j + k) == 2 || get(i, j + k) == 3)
                    {
                        j = j + 1;
                    }
                    set(i, j + k, typeBits.takeBits(1) == 0 ? 0 : 1);
                }

                i = top + 1;
                j = -1 * top + 2;
                if (micro)
                {
                    j = -1 * top + 1;
                }
                // The last two sides run downward from the far end: with top 6 and 10 bits, j
                // starts at -4, so k=9..5 writes 5..1, then the grid at 0 shifts j and the rest go
                // to -1..-5. Micro starts one lower because there is no line to skip.
                for (int k = bitCount - 1; k >= 0; k--)
                {
                    if (get(j + k, i) == 2 || get(j + k, i) == 3)
                    {
                        j = j - 1;
                    }
                    set(j + k, i, typeBits.takeBits(1) == 0 ? 0 : 1);
                }
                i = -1 * top + 2;
                j = -1 * top - 1;
                if (micro)
                {
                    i = -1 * top + 1;
                }
                for (int k = bitCount - 1; k >= 0; k--)
                {
                    if (get(j, i + k) == 2 || get(j, i + k) == 3)
                    {
                        i = i - 1;
                    }
                    set(j, i + k, typeBits.takeBits(1) == 0 ? 0 : 1);
                }
	}

	private void drawFinderPatterns()
		{
	            int top = 6;
	            if (micro)
	            {
	                top = 4;
	            }

	            // Fill in the finder pattern as concentric squares
	            for (int i = -1 * top; i <= top; i++)
	            {
	                for (int j = -1 * top; j <= top; j++)
	                {
	                    // maxIJ is the ring index, the larger of |i| and |j|; even rings,
	                    // including the centre, get 1 and odd rings get 0, so with top 6 the
	                    // outermost ring at distance 6 is 1.
	                    int maxIJ = MathHelper.abs(i);
	                    if (MathHelper.abs(j) > maxIJ) maxIJ = MathHelper.abs(j);
	                    set(i, j, (((maxIJ + 1) % 2 == 0) ? 1 : 0) == 0 ? 1 : 0);
	                }
	            }
		}

	private void drawTimingPatterns()
		{
	            for (int i = minY; i <= maxY; i++)
	            {
	                for (int j = minX; j <= maxX; j++)
	                {
	                    // Coordinate 0 is a multiple of 16, so the central row and column always
	                    // belong to the grid, holding 3 where i+j is even and 2 where it is odd.
	                    if (i % 16 == 0 || j % 16 == 0)
	                    {
	                        set(i, j, (((i + j + 1) % 2 == 0) ? 1 : 0) != 0 ? 2 : 3);
	                    }
	                }
	            }
		}

	private void drawFormatPatterns()
		{
	            // These twelve writes place orientation modules at the corners just outside the
	            // finder; a position written twice, such as (-top-1, -top), keeps the later value.
	            int top = 6;
	            if (micro)
	            {
	                top = 4;
	            }

	            set(-1 * top - 1, -1 * top, 0);
	            set(-1 * top - 1, top + 1, 0);
	            set(-1 * top, top + 1, 0);
	            set(top + 1, top + 1, 0);

	            set(top + 1, top, 1);
	            set(top + 1, top + 1, 0);
	            set(top + 1, -1 * top, 1);
	            set(top + 1, -1 * top - 1, 1);
	            set(top, -1 * top - 1, 0);
	            set(-1 * top, -1 * top - 1, 1);
	            set(-1 * top - 1, -1 * top - 1, 1);
	            set(-1 * top - 1, -1 * top, 1);
		}

}
