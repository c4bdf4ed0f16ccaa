/*
 * Ordered list of offset, rotation and scale steps that maps points between coordinate frames.
 * transformPointRange applies a slice of the steps in list order, and inverseTransformPoint undoes
 * the whole list from last to first. A step counts as a scale when isScale is set, as an offset
 * when its angle is 0, and as a rotation otherwise. Coordinates stay integers between steps, so
 * every scale or rotation rounds.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

public class TransformChain extends ObjectList<TransformStep> {

    public void addOffset(int dx, int dy){
        TransformStep s = new TransformStep();
        s.x = dx;
        s.y = dy;
        s.angle = 0;
        addItem(s);
    }

    public void addRotation(int x0, int y0, float angle){
        // A zero angle is dropped rather than stored, because a step with angle 0 would be read
        // back as an offset by (x0, y0).
        if (angle == 0) return;
        TransformStep s = new TransformStep();
        s.x = x0;
        s.y = y0;
        s.angle = angle;
        addItem(s);
    }

    public void addScale(float kx, float ky){
        TransformStep s = new TransformStep();
        s.scaleX = kx;
        s.scaleY = ky;
        s.isScale = true;        
        s.angle = 0;
        s.x = 0;
        s.y = 0;
        addItem(s);
    }

    public static Point2 inverseTransformPoint(int x, int y, ObjectList<TransformStep> transforms) {
        for (int i = transforms.size() -1; i >= 0; i--){
            TransformStep t = transforms.getAt(i);
            if (t.isScale){
                // Compound division truncates back to int, so a round trip can drift: x=5 scaled
                // by 1.5 gives 7, and 7 / 1.5 gives 4.
                x/=t.scaleX;
                y/=t.scaleY;
            } else
            if (t.angle == 0){
                x = x - t.x;
                y = y - t.y;
            } else{
                // The signed t.angle is used with clockwise true, and -angle reverses the forward
                // rotation about the same center.
                double angle = Math.PI * t.angle / 180;
                Point2 p = rotatePoint(x, y, new PointF(t.x, t.y), -angle, true);
                x = p.getX();
                y = p.getY();
            }
        }
        return new Point2(x, y);
    }

    /**
     * Applies the steps from index from up to, but not including, to.
     */
    public static Point2 transformPointRange(int x, int y, ObjectList<TransformStep> transforms, int from, int to) {
        for (int i = from; i < to; i++){
            TransformStep t = transforms.getAt(i);
            if (t.isScale){
                x = (int) (x * t.scaleX);
                y = (int) (y * t.scaleY);
            } else
            if (t.angle == 0){
                x = x + t.x;
                y = y + t.y;
            } else {
                double angle = Math.PI * t.angle / 180;
                Point2 p = rotatePoint(x, y, new PointF(t.x, t.y), angle, true);
                x = p.getX();
                y = p.getY();                
            }
        }
        return new Point2(x, y);
    }    

    /**
     * With clockwise true the matrix is [cos, sin; -sin, cos] about center. Example: (10, 0) about
     * (0, 0) by π/2 gives x2 ≈ 0 and y2 ≈ -10, before 0.5 is added for the int conversion.
     */
    public static Point2 rotatePoint(int x, int y, PointF center, double angle, boolean clockwise){
        Point2 p = new Point2(x, y);
        float m11, m12, m21, m22;
        if (clockwise)
        {
            m11 = (float) Math.cos(angle);
            m12 = (float) Math.sin(angle);
            m21 = (float) -Math.sin(angle);
            m22 = (float) Math.cos(angle);
        }
        else
        {
            m11 = (float) Math.cos(angle);
            m12 = (float) -Math.sin(angle);
            m21 = (float) Math.sin(angle);
            m22 = (float) Math.cos(angle);
        }
        float x2 = m11 * (p.getX() - center.getX()) + m12 * (p.getY() - center.getY());
        float y2 = m21 * (p.getX() - center.getX()) + m22 * (p.getY() - center.getY());
        int xx=TypeUtil.toInt(x2 + 0.5f + center.getX(), 13);
        int yy=TypeUtil.toInt(y2 + 0.5f + center.getY(), 13);
        return new Point2(xx, yy);    
    }    
}
