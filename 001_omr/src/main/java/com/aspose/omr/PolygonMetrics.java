/*
 * Computes the perimeter and area of a polygon whose vertices are given in order. Both methods
 * treat the last vertex as joined back to the first.
 */
package com.aspose.omr;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ObjectList;

class PolygonMetrics {
    /// <summary>
    /// Calculates the perimeter of a polygon around given points 
    /// </summary>
    /// <param name="Points">The points.</param>
    /// <returns>Perimeter value</returns>
    static double perimeter(Point2D[] Points) {
        double total_length = 0;
        // An empty array makes last_idx -1, so the closing side reads Points[0] and throws. A
        // single point gives a perimeter of 0.
        int last_idx = Points.length - 1;

        for (int i = 0; i < last_idx; i++)
            total_length +=
                    MathHelper.sqrt((Points[i].getX() - Points[i + 1].getX()) * (Points[i].getX() - Points[i + 1].getX()) +
                            (Points[i].getY() - Points[i + 1].getY()) * (Points[i].getY() - Points[i + 1].getY()));

        //The last side of the polygon
        total_length +=
                MathHelper.sqrt((Points[0].getX() - Points[last_idx].getX()) * (Points[0].getX() - Points[last_idx].getX()) +
                        (Points[0].getY() - Points[last_idx].getY()) * (Points[0].getY() - Points[last_idx].getY()));
        // Example: the square (0,0), (1,0), (1,1), (0,1) gives three sides of 1 in the loop plus a
        // closing side of 1, so the perimeter is 4.
        return total_length;
    }

    /// <summary>
    /// Calculates an area of a polygon around given points 
    /// </summary>
    /// <param name="Points">The points.</param>
    /// <returns>Area value</returns>
    static double area(Point2D[] Points) {
        // A copy is used so the closing vertex can be appended without touching the caller's
        // array.
        ObjectList<Point2D> points = new ObjectList<Point2D>(Points.length);
        for (int i = 0; i < Points.length; i++)
            points.add(Points[i]);

        points.addItem(points.getItem(0)); //Create an edge
        double area = 0.0;
        // Each edge adds (x2 - x1) * (y2 + y1) / 2. For the unit square the edges give 0, 0, -1
        // and 0.
        for (int i = 0; i < Points.length; i++) //Using the trapezoid method
        //In the trapezoid method the area is the sum of trapezoid areas between every polygon side and OX
            area +=
                    ((points.getItem(i + 1)).getX() - (points.getItem(i)).getX()) * ((points.getItem(i + 1)).getY() + (points.getItem(i)).getY()) /
                            2;
        // The sign depends on the vertex order, so the absolute value gives the same area for
        // clockwise and counter-clockwise input. The square above gives 1.
        return MathHelper.abs(area);
    }
}
