/*
 * Lays out square reference regions in the four page corners, sized from the page width. From
 * these it derives a rotation region set beside one chosen corner, then turns boxes into named
 * ReferencePointElements. computeLayout stores the margin, the corner size and the eight boxes in
 * fields that computeRotationBoxes reads, so it must run first, since the box fields are null
 * before that. The element counter persists across toReferenceElements calls on one instance.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.flags.TypeUtil;

class ReferencePointLayout {

    private static final float CORNER_RATIO = 7.0F;

    private int margin;
    private int cornerSize;
    private BoundingBox outerTopLeft;
    private BoundingBox outerTopRight;
    private BoundingBox outerBottomLeft;
    private BoundingBox outerBottomRight;
    private BoundingBox innerTopLeft;
    private BoundingBox innerTopRight;
    private BoundingBox innerBottomLeft;
    private BoundingBox innerBottomRight;
    private int elementCounter;

    Pair<BoundingBox[], BoundingBox[]> computeLayout(int pageWidth, int pageHeight) {
        // Outer boxes sit in the page corners; inner boxes are inset from them by the margin.
        margin = pageWidth / 100;
        // For a page 1000 wide, the margin is 10, cornerSize is 7 * 1000 / 100 = 70, and inner is
        // 70 - 20 = 50. The integer division drops the remainder, so a width of 1050 still gives a
        // margin of 10.
        cornerSize = TypeUtil.toInt32(CORNER_RATIO * pageWidth / 100.0F, 13);

        int total = cornerSize;
        int inner = cornerSize - margin * 2;

        double outerOrigin = margin;
        double outerOriginX = margin;
        double outerOriginY = margin;
        double innerOrigin = margin;

        // The margin terms cancel, so with height 800 the outer origins are (0,0), (930,0),
        // (0,730) and (930,730): squares of side 70 flush with the page corners. The top-left
        // inner square runs from (10,10) to (60,60).
        Point2D2 topLeft = new Point2D2(0 + outerOrigin - margin, 0 + outerOriginY - margin);
        Point2D2 topRight = new Point2D2(pageWidth - outerOriginX + margin - total, 0 + outerOriginY - margin);
        Point2D2 bottomLeft = new Point2D2(0 + outerOrigin - margin, pageHeight - innerOrigin + margin - total);
        Point2D2 bottomRight = new Point2D2(pageWidth - outerOriginX + margin - total, pageHeight - innerOrigin + margin - total);

        outerTopLeft = createOuterBox(topLeft, total);
        outerTopRight = createOuterBox(topRight, total);
        outerBottomLeft = createOuterBox(bottomLeft, total);
        outerBottomRight = createOuterBox(bottomRight, total);

        innerTopLeft = createInnerBox(topLeft, inner, margin);
        innerTopRight = createInnerBox(topRight, inner, margin);
        innerBottomLeft = createInnerBox(bottomLeft, inner, margin);
        innerBottomRight = createInnerBox(bottomRight, inner, margin);

        // Both arrays use the order topLeft, topRight, bottomLeft, bottomRight.
        BoundingBox[] outerLayout = new BoundingBox[]{outerTopLeft, outerTopRight, outerBottomLeft, outerBottomRight};
        BoundingBox[] innerLayout = new BoundingBox[]{innerTopLeft, innerTopRight, innerBottomLeft, innerBottomRight};
        return new Pair<BoundingBox[], BoundingBox[]>(outerLayout, innerLayout);
    }

    private BoundingBox createOuterBox(Point2D2 orig, int size) {
        Point2D2 end = new Point2D2(orig.getX() + size, orig.getY() + size);
        return new BoundingBox(orig, end);
    }

    private BoundingBox createInnerBox(Point2D2 orig, int size, int margin) {
        Point2D2 innerOrigin = new Point2D2(orig.getX() + margin, orig.getY() + margin);
        Point2D2 innerEnd = new Point2D2(innerOrigin.getX() + size, innerOrigin.getY() + size);
        return new BoundingBox(innerOrigin, innerEnd);
    }

    Pair<BoundingBox[], BoundingBox[]> computeRotationBoxes(RotationPointPosition position) {
        // Variants ending in 1 shift vertically and those ending in 2 shift horizontally, each
        // moving from its corner along the page edge toward the interior. A null position throws
        // NullPointerException from the switch.
        switch (position) {
            case TopLeft1:
                return shiftBoxPair(outerTopLeft, innerTopLeft, true, true);
            case TopLeft2:
                return shiftBoxPair(outerTopLeft, innerTopLeft, false, true);
            case TopRight1:
                return shiftBoxPair(outerTopRight, innerTopRight, true, true);
            case TopRight2:
                return shiftBoxPair(outerTopRight, innerTopRight, false, false);
            case BottomLeft1:
                return shiftBoxPair(outerBottomLeft, innerBottomLeft, true, false);
            case BottomLeft2:
                return shiftBoxPair(outerBottomLeft, innerBottomLeft, false, true);
            case BottomRight1:
                return shiftBoxPair(outerBottomRight, innerBottomRight, true, false);
            case BottomRight2:
                return shiftBoxPair(outerBottomRight, innerBottomRight, false, false);
        }
        throw new RuntimeException("Unknown position:" + position);
    }

    private Pair<BoundingBox[], BoundingBox[]> shiftBoxPair(BoundingBox outerBox, BoundingBox innerBox, boolean shiftVertically, boolean direction) {
        double outerTop = (outerBox.topLeft()).getY();
        double outerLeft = (outerBox.topLeft()).getX();
        double outerWidth = outerBox.getWidth();
        double outerHeight = outerBox.getHeight();
        double innerLeft = (innerBox.topLeft()).getX();
        double innerTop = (innerBox.topLeft()).getY();
        double innerWidth = innerBox.getWidth();
        double innerHeight = innerBox.getHeight();
        // sideMove is innerSquareSize plus cornerSize forward, or minus innerSquareSize and the
        // outer width backward. With the numbers above that is +120 or -120, so TopLeft1 gives an
        // outer box at (0,120) of 70 by 90 and an inner box at (10,130) of 50 by 70.
        int innerSquareOffset = margin * 2;
        int innerSquareSize = cornerSize - innerSquareOffset;
        int sideMove = (direction ? (innerSquareSize + cornerSize) : (0 - innerSquareSize - (int) outerBox.getWidth()));
        // Only the shifted axis grows, by twice the margin, while the other axis keeps its
        // position and size.
        if (shiftVertically) {
            outerHeight += innerSquareOffset;
            outerTop += sideMove;
            innerHeight += innerSquareOffset;
            innerTop += sideMove;
        } else {
            outerWidth += innerSquareOffset;
            outerLeft += sideMove;
            innerWidth += innerSquareOffset;
            innerLeft += sideMove;
        }

        // Each array holds one box instead of the four from computeLayout, but the Pair has the
        // same shape.
        BoundingBox[] newOuterBoxes = new BoundingBox[]{new BoundingBox(outerLeft, outerTop, outerWidth, outerHeight)};
        BoundingBox[] newInnerBoxes = new BoundingBox[]{new BoundingBox(innerLeft, innerTop, innerWidth, innerHeight)};
        return new Pair<BoundingBox[], BoundingBox[]>(newOuterBoxes, newInnerBoxes);
    }

    ReferencePointElement[] toReferenceElements(BoundingBox[] boxes, ReferenceType type) {
        ReferencePointElement[] elements = new ReferencePointElement[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            ReferencePointElement el = new ReferencePointElement();
            el.setTop(boxes[i].getTop());
            el.setLeft(boxes[i].getLeft());
            el.setHeight(boxes[i].getHeight());
            el.setWidth(boxes[i].getWidth());
            el.ReferenceType = type;
            // The counter is never reset, so names stay distinct across calls on one instance:
            // four corner boxes and then one rotation box use counter values 0 to 4.
            el.setName(StringHelper.concat(new String[]{"ReferencePoint", IntHelper.format(elementCounter)}));
            elements[i] = el;
            elementCounter++;
        }
        return elements;
    }
}
