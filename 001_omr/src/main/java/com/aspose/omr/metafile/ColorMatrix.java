package com.aspose.omr.metafile;

/**
 * Defines a 5x5 matrix that contains the coordinates for the homogeneous space of a color transformation. The color transformation itself is implemented by premultiplying the matrix by a vector that represents the color to be transformed.
 */
public final class ColorMatrix
{
    /**
     * Describes the multiplication of the red component of a vector representing a color
     */
    private float m00, m01, m02, m03, m04;

    /**
     * Describes the multiplication of the green component of a vector representing a color
     */
    private float m10,  m11, m12, m13, m14;

    /**
     * Describes the multiplication of the blue component of a vector representing a color
     */
    private float m20,  m21, m22, m23, m24;

    /**
     * Describes the multiplication of the alpha component of a vector representing a color
     */
    private float m30, m31, m32, m33, m34;

    /**
     * Row 4 of the matrix
     */
    private float m40, m41, m42, m43, m44;
    private int wrapMode = -1;
    private com.aspose.omr.bitmap.BrushColor clampColor;

    /**
     * The 25 values are copied out of matrix. It needs at least 5 rows of at least 5 entries, or
     * ArrayIndexOutOfBoundsException is thrown; any extra rows or columns are ignored, and a null
     * array throws NullPointerException.
     */
    public ColorMatrix(float[][] matrix)
    {
        // Row i of the array becomes fields mi0 to mi4, so matrix[r][c] is later returned by
        // getElement(r, c).
        this.m00 = matrix[0][0];
        this.m01 = matrix[0][1];
        this.m02 = matrix[0][2];
        this.m03 = matrix[0][3];
        this.m04 = matrix[0][4];

        this.m10 = matrix[1][0];
        this.m11 = matrix[1][1];
        this.m12 = matrix[1][2];
        this.m13 = matrix[1][3];
        this.m14 = matrix[1][4];

        this.m20 = matrix[2][0];
        this.m21 = matrix[2][1];
        this.m22 = matrix[2][2];
        this.m23 = matrix[2][3];
        this.m24 = matrix[2][4];

        this.m30 = matrix[3][0];
        this.m31 = matrix[3][1];
        this.m32 = matrix[3][2];
        this.m33 = matrix[3][3];
        this.m34 = matrix[3][4];

        // Per the homogeneous layout in the class comment, row 4 pairs with the fifth, constant
        // component of the color vector.
        this.m40 = matrix[4][0];
        this.m41 = matrix[4][1];
        this.m42 = matrix[4][2];
        this.m43 = matrix[4][3];
        this.m44 = matrix[4][4];
    }

    /**
     * This builds the identity matrix, with 1 on the diagonal and 0 elsewhere, so it leaves every
     * color unchanged; a color (0.2, 0.4, 0.6, 1) maps to itself.
     */
    public ColorMatrix()
    {
        // A chained assignment sets all five diagonal entries to 1 in one statement.
        this.m00 = (this.m11 = (this.m22 = (this.m33 = (this.m44 = 1f))));

        // Each line below zeroes the four off-diagonal entries of one row, all 20 together. Java
        // already starts float fields at 0, so these lines make the zeros explicit rather than
        // change them.
        this.m40 = (this.m41 = (this.m42 = (this.m43 =  0.0f)));

        this.m30 = (this.m31 = (this.m32 = (this.m34 =  0.0f)));

        this.m20 = (this.m21 = (this.m23 = (this.m24 =  0.0f)));

        this.m10 = (this.m12 = (this.m13 = (this.m14 =  0.0f)));

        this.m01 = (this.m02 = (this.m03 = (this.m04 = 0.0f)));
    }

    /**
     * The wrap mode and clamp colour of the image-attributes record the matrix comes with. The
     * object-clamp flag is not kept: ImageAttributes has no such setting.
     */
    public void setValues(int wrapMode, com.aspose.omr.bitmap.BrushColor clampColor, boolean clampObject)
    {
        this.wrapMode = wrapMode;
        this.clampColor = clampColor;
    }

    public int getWrapMode()
    {
        return wrapMode;
    }

    public com.aspose.omr.bitmap.BrushColor getClampColor()
    {
        return clampColor;
    }

    //Gets row and column value of type float for the object
    //The row position of the value must be in the range from 0 to 4
    //The column position of the value must be in the range from 0 to 4
    //The row and column positions of the value are zero-based
    //The result will be the value that corresponds to the row and column of parameters
    public float getElement(int row, int column)
    {
        // The lookup dispatches on row, then column. Any index outside 0 to 4, including
        // negatives, reaches the exception below instead of returning a default.
        switch(row)
        {
            case 0:
                switch(column)
                {
                    case 0:
                        return this.m00;
                    case 1:
                        return this.m01;
                    case 2:
                        return this.m02;
                    case 3:
                        return this.m03;
                    case 4:
                        return this.m04;
                }
                // Only a column outside 0 to 4 reaches this break, since every valid column
                // returns first.
                break;

            case 1:
                switch(column)
                {
                    case 0:
                        return this.m10;
                    case 1:
                        return this.m11;
                    case 2:
                        return this.m12;
                    case 3:
                        return this.m13;
                    case 4:
                        return this.m14;
                }
                break;

            case 2:
                switch(column)
                {
                    case 0:
                        return this.m20;
                    case 1:
                        return this.m21;
                    case 2:
                        return this.m22;
                    case 3:
                        return this.m23;
                    case 4:
                        return this.m24;
                }
                break;

            case 3:
                switch(column)
                {
                    case 0:
                        return this.m30;
                    case 1:
                        return this.m31;
                    case 2:
                        return this.m32;
                    case 3:
                        return this.m33;
                    case 4:
                        return this.m34;
                }
                break;

            case 4:
                switch(column)
                {
                    case 0:
                        return this.m40;
                    case 1:
                        return this.m41;
                    case 2:
                        return this.m42;
                    case 3:
                        return this.m43;
                    case 4:
                        return this.m44;
                }
                break;
        }

        // This is thrown for a bad row or a bad column; the message does not say which.
        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
    }

    //Sets the value at the given row and column
    //The row position of the value must be in the range from 0 to 4
    //The column position of the value must be in the range from 0 to 4
    //The row and column positions of the value are zero-based
    public void setElement(int row, int column, float value)
    {
        // This mirrors getElement's layout, so setElement(r, c, v) followed by getElement(r, c)
        // returns v. Out-of-range indices throw and leave every entry unchanged.
        switch(row)
        {
            case 0:
                switch(column)
                {
                    case 0:
                        this.m00 = value;
                        return;
                    case 1:
                        this.m01 = value;
                        return;
                    case 2:
                        this.m02 = value;
                        return;
                    case 3:
                        this.m03 = value;
                        return;
                    case 4:
                        this.m04 = value;
                        return;
                }
                // Valid columns return early, so only a bad column ends up at this break.
                break;

            case 1:
                switch(column)
                {
                    case 0:
                        this.m10 = value;
                        return;
                    case 1:
                        this.m11 = value;
                        return;
                    case 2:
                        this.m12 = value;
                        return;
                    case 3:
                        this.m13 = value;
                        return;
                    case 4:
                        this.m14 = value;
                        return;
                }
                break;

            case 2:
                switch(column)
                {
                    case 0:
                        this.m20 = value;
                        return;
                    case 1:
                        this.m21 = value;
                        return;
                    case 2:
                        this.m22 = value;
                        return;
                    case 3:
                        this.m23 = value;
                        return;
                    case 4:
                        this.m24 = value;
                        return;
                }
                break;

            case 3:
                switch(column)
                {
                    case 0:
                        this.m30 = value;
                        return;
                    case 1:
                        this.m31 = value;
                        return;
                    case 2:
                        this.m32 = value;
                        return;
                    case 3:
                        this.m33 = value;
                        return;
                    case 4:
                        this.m34 = value;
                        return;
                }
                break;

            case 4:
                switch(column)
                {
                    case 0:
                        this.m40 = value;
                        return;
                    case 1:
                        this.m41 = value;
                        return;
                    case 2:
                        this.m42 = value;
                        return;
                    case 3:
                        this.m43 = value;
                        return;
                    case 4:
                        this.m44 = value;
                        return;
                }
                break;
        }

        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
    }

    //Gets the component value of type float for the object
    public float getM00()
    {
        // Each entry has its own getter and setter named mRC for row R and column C. getM21
        // returns the same value as getElement(2, 1).
        return this.m00;
    }

    //Sets the component at row 0 column 0 to the value specified
    public void setM00(float value)
    {
        // Setters store the value as given, so NaN, infinities, negatives and values above 1 are
        // all kept unchanged.
        this.m00 = value;
    }

    //Gets the component value of type float for the object
    public float getM01()
    {
        return this.m01;
    }

    //Sets the component at row 0 column 1 to the value specified
    public void setM01(float value)
    {
        this.m01 = value;
    }

    //Gets the component value of type float for the object
    public float getM02()
    {
        return this.m02;
    }

    //Sets the component at row 0 column 2 to the value specified
    public void setM02(float value)
    {
        this.m02 = value;
    }

    //Gets the component value of type float for the object
    public float getM03()
    {
        return this.m03;
    }

    //Sets the component at row 0 column 3 to the value specified.
    public void setM03(float value)
    {
        this.m03 = value;
    }

    //Gets the component value of type float for the object
    public float getM04()
    {
        // Entries in column 4 are stored and returned like any other, with no restriction here.
        return this.m04;
    }

    //Sets the component at row 0 column 4 to the value specified
    public void setM04(float value)
    {
        this.m04 = value;
    }

    //Gets the component value of type float for the object
    public float getM10()
    {
        return this.m10;
    }

    //Sets the component at row 1 column 0 to the value specified
    public void setM10(float value)
    {
        this.m10 = value;
    }

    //Gets the component value of type float for the object
    public float getM11()
    {
        // This is a diagonal entry and is 1 in the matrix from the no-argument constructor.
        return this.m11;
    }

    //Sets the component at row 1 column 1 to the value specified
    public void setM11(float value)
    {
        this.m11 = value;
    }

    //Gets the component value of type float for the object
    public float getM12()
    {
        return this.m12;
    }

    //Sets the component at row 1 column 2 to the value specified
    public void setM12(float value)
    {
        this.m12 = value;
    }

    //Gets the component value of type float for the object
    public float getM13()
    {
        return this.m13;
    }

    //Sets the component at row 1 column 3 to the value specified
    public void setM13(float value)
    {
        this.m13 = value;
    }

    //Gets the component value of type float for the object
    public float getM14()
    {
        return this.m14;
    }

    //Sets the component at row 1 column 4 to the value specified
    public void setM14(float value)
    {
        this.m14 = value;
    }

    //Gets the component value of type float for the object
    public float getM20()
    {
        return this.m20;
    }

    //Sets the component at row 2 column 0 to the value specified
    public void setM20(float value)
    {
        this.m20 = value;
    }

    //Gets the component value of type float for the object
    public float getM21()
    {
        return this.m21;
    }

    //Sets the component at row 2 column 1 to the value specified
    public void setM21(float value)
    {
        this.m21 = value;
    }

    //Gets the component value of type float for the object
    public float getM22()
    {
        // This is a diagonal entry and is 1 in the matrix from the no-argument constructor.
        return this.m22;
    }

    //Sets the component at row 2, column 2 to the value specified
    public void setM22(float value)
    {
        this.m22 = value;
    }

    //Gets the component value of type float for the object
    public float getM23()
    {
        return this.m23;
    }

    //Sets the component at row 2 column 3 to the value specified
    public void setM23(float value)
    {
        this.m23 = value;
    }

    //Gets the component value of type float for the object
    public float getM24()
    {
        return this.m24;
    }

    //Sets the component at row 2 column 4 to the value specified
    public void setM24(float value)
    {
        this.m24 = value;
    }

    //Gets the component value of type float for the object
    public float getM30()
    {
        return this.m30;
    }

    //Sets the component at row 3 column 0 to the value specified
    public void setM30(float value)
    {
        this.m30 = value;
    }

    //Gets the component value of type float for the object
    public float getM31()
    {
        return this.m31;
    }

    //Sets the component at row 3, column 1 to the value specified
    public void setM31(float value)
    {
        this.m31 = value;
    }

    //Gets the component value of type float for the object
    public float getM32()
    {
        return this.m32;
    }

    //Sets the component at row 3 column 2 to the value specified
    public void setM32(float value)
    {
        this.m32 = value;
    }

    //Gets the component value of type float for the object
    public float getM33()
    {
        // This is a diagonal entry and is 1 in the matrix from the no-argument constructor.
        return this.m33;
    }

    //Sets the component at row 3 column 3 to the value specified
    public void setM33(float value)
    {
        this.m33 = value;
    }

    //Gets the component value of type float for the object
    public float getM34()
    {
        return this.m34;
    }

    //Sets the component at row 3 column 4 to the value specified
    public void setM34(float value)
    {
        this.m34 = value;
    }

    //Gets the component value of type float for the object
    public float getM40()
    {
        // Row 4 entries are 0 in the identity. Since row 4 pairs with the constant vector
        // component, nonzero values here act independently of the input color.
        return this.m40;
    }

    //Sets the component at row 4 column 0 to value specified
    public void setM40(float value)
    {
        this.m40 = value;
    }

    //Gets the component value of type float for the object
    public float getM41()
    {
        return this.m41;
    }

    //Sets the component at row 4 column 1 to the values specified
    public void setM41(float value)
    {
        this.m41 = value;
    }

    //Gets the component value of type float for the object
    public float getM42()
    {
        return this.m42;
    }

    //Sets the component at row 4, column 2 to the value specified
    public void setM42(float value)
    {
        this.m42 = value;
    }

    //Gets the component value of type float for the object
    public float getM43()
    {
        return this.m43;
    }

    //Sets the components at row 4 column 3 to specified value
    public void setM43(float value)
    {
        this.m43 = value;
    }

    //Gets the component value of type float for the object
    public float getM44()
    {
        // This is the bottom-right diagonal entry, which pairs the constant component with itself
        // and is 1 in the identity.
        return this.m44;
    }

    //Sets the component at row 4 column 4 to the value specified
    public void setM44(float value)
    {
        this.m44 = value;
    }
}
