package com.aspose.omr.geometry4;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.DoubleUtils;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.matrix.Matrix;
import com.aspose.omr.records5.FloatMatrix;

/**
 * Transform matrix-state logic driver and storage. Changes are reported to
 * the attached listener.
 */
public class TransformMatrix extends Attribute2
{

    /**
     * Current matrix state.
     */
    protected double[][] matrix;

    /**
     * Recipient of matrix changes.
     */
    protected Painter listener;

    /**
     * Issues identity matrix.
     * 
     * @return Reset matrix.
     */
    protected double[][] identity()
    {
        return new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
    }

    /**
     * Issues scaling matrix for given values.
     * 
     * @param sx
     *            the horizontal scale.
     * @param sy
     *            the vertical scale.
     * @return Transformation matrix.
     */
    protected double[][] scaling(double sx, double sy)
    {
        return new double[][] {{sx, 0, 0}, {0, sy, 0}, {0, 0, 1}};
    }

    /**
     * Issues translation matrix for given values.
     * 
     * @param dx
     *            the horizontal offset.
     * @param dy
     *            the vertical offset.
     * @return Transformation matrix.
     */
    protected double[][] translation(double dx, double dy)
    {
        // Translation sits in the third column, so points are treated as (x, y, 1) columns.
        return new double[][] {{1, 0, dx}, {0, 1, dy}, {0, 0, 1}};
    }

    /**
     * Issues rotational matrix for given values.
     * 
     * @param radians
     *            the rotation angle in radians.
     * @return Transformation matrix.
     */
    protected double[][] rotation(double radians)
    {
        double c = MathHelper.cos(radians);
        double s = MathHelper.sin(radians);
        // Maps (1, 0) to (cos, sin). Example: 90 degrees sends (1, 0) to about (0, 1).
        return new double[][] {{c, -s, 0}, {s, c, 0}, {0, 0, 1}};
    }

    /**
     * Converts degrees to radians.
     * 
     * @param degree
     *            the rotation angle in degrees.
     * @return Angle in radians.
     */
    protected double toRadians(double degree)
    {
        // Example: 90 degrees gives pi / 2.
        return degree / 180 * 3.141592653589793238462643;
    }

    /**
     * Converts local matrix data to {@link FloatMatrix} structure.
     * 
     * @param coeffs
     *            the source data.
     * @return Converted matrix.
     */
    protected FloatMatrix toFloatMatrix(double[][] coeffs)
    {
        FloatMatrix value = new FloatMatrix();
        value.m11 = (float)coeffs[0][0];
        value.m21 = (float)coeffs[0][1];
        value.m12 = (float)coeffs[1][0];
        value.m22 = (float)coeffs[1][1];
        // The bottom row is dropped, which assumes it stays 0, 0, 1. Values are narrowed to float.
        value.dx = (float)coeffs[0][2]; // x-translation
        value.dy = (float)coeffs[1][2]; // y-translation
        return value;
    }

    /**
     * Converts {@link FloatMatrix} structure to local double-precision matrix
     * object.
     * 
     * @param coeffs
     *            the source coefficients.
     * @return Converted matrix.
     */
    protected double[][] toDoubleMatrix(FloatMatrix coeffs)
    {
        // Starting from identity restores the 0, 0, 1 bottom row that FloatMatrix does not carry.
        double[][] value = identity();
        value[0][0] = coeffs.m11;
        value[0][1] = coeffs.m21;
        value[1][0] = coeffs.m12;
        value[1][1] = coeffs.m22;
        value[0][2] = coeffs.dx;
        value[1][2] = coeffs.dy;
        return value;
    }

    /**
     * Reflects current local matrix state to defined listener.
     */
    protected void notifyListener()
    {
        // Without a listener, changes are still kept in matrix.
        if(null == listener)
            return;
        listener.draw(toFloatMatrix(matrix));
    }

    /**
     * Constructor initializes with listener object and identity matrix.
     * 
     * @param listener
     *            the change recipient.
     */
    public TransformMatrix(Painter listener)
    {
        matrix = identity();
        this.listener = listener;
    }

    /**
     * Constructor copies the matrix and listener of another object.
     * 
     * @param other
     *            the source matrix object.
     */
    public TransformMatrix(TransformMatrix other)
    {
        // Deep clone, so the two objects never share row arrays. The listener is shared.
        this.matrix = TypeUtil.castAs(ArrayBase.wrap(other.matrix, 2).deepClone(), double[][].class);
        this.listener = other.listener;
    }

    /**
     * Resets matrix to identity.
     */
    public void reset()
    {
        matrix = identity();
        notifyListener();
    }

    /**
     * Appends translation operation to matrix with given values.
     * 
     * @param dx
     *            the horizontal offset.
     * @param dy
     *            the vertical offset.
     */
    public void translate(double dx, double dy)
    {
        // An exact zero offset changes nothing and sends no notification.
        if(0 == dx && 0 == dy)
            return;

        double[][] coeffs = translation(dx, dy);
        // Argument order is current, then new. translate, rotate and scale all append this way.
        matrix = Matrix.multiply(matrix, coeffs);
        notifyListener();
    }

    /**
     * Appends rotation operation to matrix for given angle.
     * 
     * @param degree
     *            the rotation angle in degrees.
     */
    public void rotate(double degree)
    {
        // Only an exact 0 is skipped, so 360 still multiplies and notifies.
        if(0 == degree)
            return;

        double[][] coeffs = rotation(toRadians(degree));
        matrix = Matrix.multiply(matrix, coeffs);
        notifyListener();
    }

    /**
     * Appends scaling transformation to matrix, with given ratio.
     * 
     * @param sx
     *            the horizontal scale.
     * @param sy
     *            the vertical scale.
     */
    public void scale(double sx, double sy)
    {
        // Only exactly (1, 1) is skipped. A zero factor is accepted and collapses that axis.
        if(1 == sx && 1 == sy)
            return;

        double[][] coeffs = scaling(sx, sy);
        matrix = Matrix.multiply(matrix, coeffs);
        notifyListener();
    }

    /**
     * Applies the given matrix according to the signal and notifies the
     * listener: 1 resets, 2 multiplies the given matrix by the current one,
     * 3 multiplies the current matrix by the given one, anything else
     * replaces the current matrix.
     * 
     * @param matrix
     *            the matrix to apply.
     * @param signal
     *            the matrix method.
     */
    public void applyMatrix(FloatMatrix matrix, long signal)
    {
        double[][] local = toDoubleMatrix(matrix);
        // Narrowing to int keeps the low 32 bits, so 2^32 + 1 acts as 1.
        switch((int)signal)
        {
            case 1:
            {
                // The given matrix is ignored when resetting.
                this.matrix = identity();
            }
            break;
            case 2:
            {
                // Given matrix first, current second. Case 3 uses the reverse order, as translate
                // does.
                this.matrix = Matrix.multiply(local, this.matrix);
            }
            break;
            case 3:
            {
                this.matrix = Matrix.multiply(this.matrix, local);
            }
            break;
            default:
            {
                this.matrix = local;
            }
            break;
        }
        // Notifies in every case, including reset.
        notifyListener();
    }

    /**
     * Returns the change listener.
     * 
     * @return Current listener.
     */
    public Painter getListener()
    {        
        return listener;
    }

    /**
     * Sets the change listener.
     * 
     * @param value
     *            the new listener.
     */
    public void setListener(Painter value)
    {
        listener = value;
    }

    /**
     * Returns FloatMatrix representation of current matrix.
     * 
     * @return Converted matrix.
     */
    public FloatMatrix getMatrix()
    {
        // Returns a new float-precision snapshot, so changes to it do not affect this object.
        return toFloatMatrix(matrix);
    }

    /**
     * Sets current matrix from FloatMatrix representation and notifies the
     * listener.
     * 
     * @param value
     *            the current value.
     */
    public void setMatrix(FloatMatrix value)
    {
        double[][] coeffs = toDoubleMatrix(value);
        // Same effect as applyMatrix with an unrecognised signal.
        matrix = coeffs;
        notifyListener();
    }

    /**
     * Compares two matrices by elements.
     * 
     * @param obj
     *            the tested matrix.
     * @return Equality result.
     */
    @Override
    public boolean equals(Object obj)
    {
        TransformMatrix other = TypeUtil.castAs(obj, TransformMatrix.class);
        if(null != other)
        {
            // The listener is ignored and elements are compared exactly. other.matrix must be at
            // least as large as matrix.
            for(int i = 0; i < ArrayBase.wrap(matrix, 2)
                    .getDimensionLength(0); i++)
                for(int j = 0; j < ArrayBase
                        .wrap(matrix, 2).getDimensionLength(1); j++)
                    if(matrix[i][j] != other.matrix[i][j])
                        return false;
            return true;
        }
        return false;
    }

    /**
     * Calculates hash from matrix elements.
     * 
     * @return Hash value.
     */
    @Override
    public int hashCode()
    {
        // Uses only matrix elements, the same state equals compares. XOR lets permuted elements
        // collide.
        int hash = 121;
        for(int i = 0; i < ArrayBase.wrap(matrix, 2).getDimensionLength(0); i++)
            for(int j = 0; j < ArrayBase.wrap(matrix, 2).getDimensionLength(1); j++)
                hash = hash ^ DoubleUtils.getHashCode(matrix[i][j]);
        return hash;
    }
}
