/*
 * Triangle holds three LayoutState vertices, a state code, a selection flag and four texture
 * coordinates. Both constructors build new LayoutState objects from the given vertices. The copy
 * constructor also takes over state, selected and each texture coordinate. Indices is a separate
 * holder for three vertex positions.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.outline2.LayoutState;

public class Triangle 
{
    /// <summary>
    /// первая вершина треугольника
    /// </summary>
    public LayoutState vertexA = null;
    
    /// <summary>
    /// вторая вершина треугольника
    /// </summary>
    public LayoutState vertexB = null;
    
    /// <summary>
    /// третья вершина треугольника
    /// </summary>
    public LayoutState vertexC = null;
    
    public int state = 0;
    public boolean selected = false;
    public PointF texCoord0 = new PointF(0.0F, 0.0F);
    public PointF texCoord1 = new PointF(0.0F, 0.0F);
    public PointF texCoord2 = new PointF(0.0F, 0.0F);
    public PointF texCoord3 = new PointF(0.0F, 0.0F);

    /**
     * Wraps each given vertex in a new LayoutState instead of keeping the caller's reference.
     */
    public Triangle(LayoutState vertexA, LayoutState vertexB, LayoutState vertexC) 
    {
        super();

        this.vertexA = new LayoutState(vertexA);
        this.vertexB = new LayoutState(vertexB);
        this.vertexC = new LayoutState(vertexC);        
    }
    
    public Triangle(Triangle triangle) 
    {
        vertexA = new LayoutState(triangle.vertexA);
        vertexB = new LayoutState(triangle.vertexB);
        vertexC = new LayoutState(triangle.vertexC);

        state = triangle.state;
        selected = triangle.selected;

        // copyTo writes into this triangle's own PointF objects, so source and copy hold separate
        // coordinate instances.
        triangle.texCoord0.copyTo(texCoord0);
        triangle.texCoord1.copyTo(texCoord1);
        triangle.texCoord2.copyTo(texCoord2);
        triangle.texCoord3.copyTo(texCoord3);        
    }
    
    static class Indices {
        /**
         * Every index starts at -1 when the no-argument constructor is used.
         */
        public int vertex1 = -1;
        
        public int vertex2 = -1;
        
        public int vertex3 = -1;
        
        public Indices() {
        }
        
        public Indices(int vertex1, int vertex2, int vertex3) {
            this.vertex1 = vertex1;
            this.vertex2 = vertex2;
            this.vertex3 = vertex3;
        }
    }
}
