package com.aspose.omr.barcode;

import com.aspose.omr.bitmap.Point2;

/**
 * Отрезок, концы которого переносятся на проекции точек, лежащие за его пределами
 */
public class EdgePairAligner 
{
    public Point2 startPoint = new Point2();
    public Point2 endPoint = new Point2();        
    
    public EdgePairAligner(Point2 startPoint, Point2 endPoint)
    {
        startPoint.copyTo(this.startPoint);
        endPoint.copyTo(this.endPoint);
    }
    
    /**
     * Если проекция точки на прямую отрезка лежит за одним из его концов, переносит этот конец на проекцию
     * @param p точка
     */
    public void alignToNearerLines(Point2 p)
    {
        Point2 i = intersectionWith(p.copy()).copy(); // Ищем проекцию точки на "базовую" линию
        // Вычисляем ее расстояние до двух концов и длину отрезка
        double d0 = EdgeTracer.distance(i, startPoint);
        double d1 = EdgeTracer.distance(i, endPoint);
        double dz = EdgeTracer.distance(startPoint, endPoint);

        // The projection lies past the end when it is farther from the start than the segment's
        // length and farther from the start than from the end. Start (0,0), end (10,0) and
        // projection (15,0) give d0=15, dz=10, d1=5, so the end moves to (15,0). A projection
        // between the ends changes nothing.
        if (d0 > dz && d0 > d1)
        {
            // Корректируем линию - конец переносим на найденную проекцию
            endPoint.setX(i.getX());
            endPoint.setY(i.getY());
        }
        else if (d1 > dz && d1 > d0)
        {
            // Корректируем линию - начало переносим на найденную проекцию
            startPoint.setX(i.getX());
            startPoint.setY(i.getY());
        }
    }
    
    /**
     * Integer projection of point2 onto the line through the segment. The division truncates, and
     * equal ends make the divisor 0, which throws ArithmeticException. Start (0,0), end (10,0) and
     * point (15,3) give (15,0).
     */
    public Point2 intersectionWith(Point2 point2) 
    {                  

        int dax = startPoint.getX() - endPoint.getX();
        int dbx = point2.getX() - startPoint.getX();
        int day = startPoint.getY() - endPoint.getY();
        int dby = point2.getY() - startPoint.getY();

        long dax_2 = (long) dax * dax;
        long day_2 = (long) day * day;

        int xi = (int) ((day_2 * startPoint.getX() + dax_2 * point2.getX() +
        (long) dax * day * dby) / (dax_2 + day_2));
        int yi = (int) ((dax_2 * startPoint.getY() + day_2* point2.getY() +
        (long) dax * day * dbx) / (dax_2 + day_2));

        return new Point2(xi, yi);
    }    
}
