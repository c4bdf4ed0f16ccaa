/*
 * A mutable record of one located candidate: its type, number, geometry and three points. Each
 * instance owns separate point objects, and the copy constructor writes the source's point values
 * into them rather than sharing them. getPoint exposes center itself, so whoever uses it as a
 * PointProvider sees, and can change, the candidate's own point.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.PointProvider;

/**
 * A barcode candidate located in the image.
 */
class Candidate implements PointProvider
{
    public BarcodeType3 symbolType;
    public int number;
    public float angle;
    public float length;
    public int column;
    public int row;
    public int span;
    /**
     * Each field gets its own copy of ZERO so that candidates do not share point objects with ZERO
     * or with each other.
     */
    public Point2 startPoint = Point2.ZERO.copy();
    public Point2 endPoint = Point2.ZERO.copy();
    public float direction;
    public Point2 center = Point2.ZERO.copy();


    /**
     * Starts with symbolType NONE, all numbers at zero, and points taken from ZERO.
     */
    public Candidate()
    {
        this.symbolType = BarcodeType2.NONE;
        this.number = 0;
        this.angle = 0.0f;
        this.length = 0.0f;
        this.column = 0;
        this.row = 0;
        this.span = 0;
        this.direction = 0.0f;
    }


    public Candidate(Candidate source)
    {
        this.symbolType = source.symbolType;
        this.number = source.number;
        this.angle = source.angle;
        this.length = source.length;
        this.column = source.column;
        this.row = source.row;
        this.span = source.span;
        source.startPoint.copyTo(this.startPoint);
        source.endPoint.copyTo(this.endPoint);
        this.direction = source.direction;
        source.center.copyTo(this.center);
    }


    @Override
    public Point2 getPoint()
    {
        // Returns the field itself, not a copy.
        return this.center;
    }
}
