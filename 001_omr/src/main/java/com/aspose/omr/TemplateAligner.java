/*
 * Maps template coordinates onto a scanned image through a four-point homography. The constructor
 * reads the first page's four corner reference points. matchCandidates pairs each with the nearest
 * detected anchor, checks that spacing ratios agree, and stores the pairing in matchedIndices.
 * computeTransform maps reference-box centers to the dark-pixel centroids of the paired anchors,
 * and collectBubbles pushes every bubble rectangle through the resulting matrix. The calls must
 * come in that order, since computeTransform reads matchedIndices, which only a successful
 * matchCandidates sets.
 */
package com.aspose.omr;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/**
 * Aligns the scanned image with the OMR template by matching reference points
 * and computing the perspective transformation (homography) to map all
 * element coordinates from template space to image space.
 */
class TemplateAligner {

    /**
     * Largest allowed difference between the two template-to-image distance ratios checked in
     * matchCandidates.
     */
    private static final double TOLERANCE = 0.13;
    /**
     * Number of corner reference points a template must have, and the number of point pairs fed to
     * the homography.
     */
    private static final int CORNER_COUNT = 4;

    /**
     * Corner reference boxes in template coordinates, in page order; index i is paired with anchor
     * matchedIndices[i].
     */
    private ObjectList<Quadrilateral> referenceQuads;
    /**
     * Null until matchCandidates succeeds; a failed match returns before assigning, leaving any
     * earlier assignment in place.
     */
    private int[] matchedIndices;
    /**
     * Number of template elements collectBubbles may process; set there, and replaced by the
     * length of LicenseChecker.evaluationText when unlicensed.
     */
    int elementCount;

    /**
     * loadReferencePoints throws unless the first page has exactly four corner points and a
     * rotation point, so a constructed aligner always holds four reference quads.
     */
    TemplateAligner(OmrTemplate template) {
        loadReferencePoints(template);
    }

    /**
     * Matches detected anchor candidates to reference points using distance
     * and geometric proportion heuristics.
     *
     * @param anchors candidate anchors from image processing
     * @param offsetX horizontal scale factor applied to anchor coordinates
     * @param offsetY vertical scale factor applied to anchor coordinates
     * @return true if the matched anchors are geometrically valid
     */
    final boolean matchCandidates(ObjectList<Anchor> anchors, double offsetX, double offsetY) {
        // Start value: only anchors whose rounded distance is below 10000 can be chosen, and if
        // none is, assignment[i] stays 0.
        int bestScore = 10000;
        int[] assignment = new int[referenceQuads.size()];

        for (int i = 0; i < referenceQuads.size(); i++) {
            double refX = referenceQuads.get(i).getTopLeft().getX();
            double refY = referenceQuads.get(i).getTopLeft().getY();
            for (int j = 0; j < anchors.size(); j++) {
                double tlX = anchors.get(j).getCorners().getTopLeft().getX();
                double tlY = anchors.get(j).getCorners().getTopLeft().getY();
                // Only the anchor coordinates are scaled by offsetX and offsetY before comparing
                // with the template position.
                double dx = MathHelper.abs(refX - tlX * offsetX);
                double dy = MathHelper.abs(refY - tlY * offsetY);
                int dist = IntegerHelper.roundToInt(Double.valueOf(MathHelper.sqrt(dx * dx + dy * dy)));
                // Strict comparison keeps the first anchor among equal distances; two references
                // may pick the same anchor.
                if (dist < bestScore) {
                    bestScore = dist;
                    assignment[i] = j;
                }
            }
            // Reset so each reference point searches all anchors independently.
            bestScore = 10000;
        }

        // Verify geometric proportions
        double refDx1 = MathHelper.abs(referenceQuads.get(0).getTopLeft().getX() - referenceQuads.get(1).getTopLeft().getX());
        // The check uses reference points 0, 1 and 2: r1 is template distance over image distance
        // between points 0 and 1, and r2 the same between points 1 and 2. Image distances use
        // unscaled anchor coordinates. For example, template distances 2000 and 3000 against image
        // distances 1000 and 1450 give r1 = 2.0 and r2 ≈ 2.069. Their difference of 0.069 passes.
        double refDy1 = MathHelper.abs(referenceQuads.get(0).getTopLeft().getY() - referenceQuads.get(1).getTopLeft().getY());
        double refDist1 = MathHelper.sqrt(refDx1 * refDx1 + refDy1 * refDy1);
        double actDx1 = MathHelper.abs(anchors.get(assignment[0]).getCorners().getTopLeft().getX() - anchors.get(assignment[1]).getCorners().getTopLeft().getX());
        double actDy1 = MathHelper.abs(anchors.get(assignment[0]).getCorners().getTopLeft().getY() - anchors.get(assignment[1]).getCorners().getTopLeft().getY());
        double propDiff1 = refDist1 / MathHelper.sqrt(actDx1 * actDx1 + actDy1 * actDy1);

        double refDx2 = MathHelper.abs(referenceQuads.get(1).getTopLeft().getX() - referenceQuads.get(2).getTopLeft().getX());
        double refDy2 = MathHelper.abs(referenceQuads.get(1).getTopLeft().getY() - referenceQuads.get(2).getTopLeft().getY());
        double refDist2 = MathHelper.sqrt(refDx2 * refDx2 + refDy2 * refDy2);
        double actDx2 = MathHelper.abs(anchors.get(assignment[1]).getCorners().getTopLeft().getX() - anchors.get(assignment[2]).getCorners().getTopLeft().getX());
        double actDy2 = MathHelper.abs(anchors.get(assignment[1]).getCorners().getTopLeft().getY() - anchors.get(assignment[2]).getCorners().getTopLeft().getY());
        double actDist2 = MathHelper.sqrt(actDx2 * actDx2 + actDy2 * actDy2);
        // propDiff1 holds the first ratio r1; propDiff2 is |r1 − r2|.
        double propDiff2 = MathHelper.abs(propDiff1 - refDist2 / actDist2);

        // The negated comparison also rejects a NaN difference, e.g. from 0/0 when two points
        // coincide in both template and image.
        if (!(propDiff2 <= TOLERANCE)) return false;

        matchedIndices = assignment;
        return true;
    }

    /**
     * Computes the homography matrix from matched reference points to detected anchors.
     *
     * @param anchors matched anchors
     * @param image   the binarized grayscale image (needed for precise marker detection)
     * @return 3x3 homography matrix as a flat array of 9 doubles
     */
    final double[] computeTransform(ObjectList<Anchor> anchors, ImageMatrix image) {
        Point2D2[] refPts = new Point2D2[CORNER_COUNT];
        Point2D2[] detPts = new Point2D2[CORNER_COUNT];

        // Only the first four reference quads are used; refPts[i] and detPts[i] form one
        // correspondence.
        for (int i = 0; i < CORNER_COUNT; i++) {
            Quadrilateral ref = referenceQuads.get(i).copy();
            // The template point is the center of the reference box: a box at (100, 200) with
            // width 40 and height 60 gives (120, 230).
            double w = ref.getTopRight().getX() - ref.getTopLeft().getX();
            double h = ref.getBottomLeft().getY() - ref.getTopLeft().getY();
            refPts[i] = new Point2D2(
                ref.getTopLeft().getX() + w / 2.0,
                ref.getTopLeft().getY() + h / 2.0);
            // The image point is the dark-pixel centroid inside the matched anchor, not its
            // corner, so the homography maps box centers to marker centers.
            detPts[i] = locateMarkerCenter(anchors.get(matchedIndices[i]), image);
        }

        // The matrix maps template coordinates to image coordinates, which is the direction
        // collectBubbles uses.
        return Homography.computeHomography(refPts, detPts);
    }

    /**
     * Locates the center of a marker within an anchor's bounding box
     * by finding dark pixel centroid.
     */
    private Point2D2 locateMarkerCenter(Anchor anchor, ImageMatrix image) {
        // Anchor corners are truncated to int to index pixels. Rows run from top-left Y up to but
        // excluding bottom-left Y, and columns from top-left X up to but excluding top-right X.
        int anchorX = (int) anchor.getCorners().getTopLeft().getX();
        int anchorY = (int) anchor.getCorners().getTopLeft().getY();

        int total = 0;
        int count = 0;
        for (int y = (int) anchor.getCorners().getTopLeft().getY(); y < anchor.getCorners().getBottomLeft().getY(); y += 1) {
            for (int x = (int) anchor.getCorners().getTopLeft().getX(); x < anchor.getCorners().getTopRight().getX(); x += 1) {
                // Pixels are indexed [row][column] and masked with 255 so byte values read as 0 to
                // 255.
                total += image.getPixels()[y][x] & 255;
                count++;
            }
        }
        // The threshold is the integer mean gray level of the box, and pixels at or below it count
        // as dark. For example, a sum of 12800 over 100 pixels gives 128.
        int threshold = total / (count * 1);

        int cx = 0;
        int cy = 0;
        int dark = 0;
        ObjectList<Point2D2> driftLine = new ObjectList<Point2D2>();
        for (int y = (int) anchor.getCorners().getTopLeft().getY(); y < anchor.getCorners().getBottomLeft().getY(); y += 1) {
            for (int x = (int) anchor.getCorners().getTopLeft().getX(); x < anchor.getCorners().getTopRight().getX(); x += 1) {
                if ((image.getPixels()[y][x] & 255) <= threshold) {
                    // Offsets are summed relative to the anchor's truncated top-left. Dark pixels
                    // at x offsets 4, 5 and 7 give 16 / 3 = 5, placing the center at anchorX + 5.
                    cx += x - anchorX;
                    cy += y - anchorY;
                    dark++;
                    driftLine.add(new Point2D2(x, y));
                }
            }
        }

        // Integer division truncates the centroid to whole pixels.
        cx = cx / dark;
        cy = cy / dark;
        return new Point2D2(cx + anchorX, cy + anchorY);
    }

    /**
     * Collects all bubble coordinates from the template and transforms them
     * using the homography matrix to match the scanned image space.
     *
     * @param template  the OMR template
     * @param homograph the homography matrix from computeTransform
     * @return array of element contexts with bubble rectangles in image-space coordinates
     */
    final ElementContext[] collectBubbles(OmrTemplate template, double[] homograph) {
        ObjectList<ChoiceBoxElement> boxes = new ObjectList<ChoiceBoxElement>();
        ObjectList<GridElement> grids = new ObjectList<GridElement>();

        // Only the first page is read; choice boxes and grids are split so standalone boxes are
        // processed before grids whatever their order on the page.
        for (int i = 0; i < template.getPages().get(0).getElements().size(); i++) {
            OmrElement elem = (OmrElement) (template.getPages().get(0)).getElements().get(i);
            ChoiceBoxElement box = TypeUtil.tryCast(elem, ChoiceBoxElement.class);
            if (box != null) {
                boxes.addItem(box);
            } else {
                GridElement grid = TypeUtil.tryCast(elem, GridElement.class);
                if (grid != null) {
                    grids.addItem(grid);
                }
            }
        }

        elementCount = boxes.size() + grids.size();
        if (!LicenseChecker.isLicensed()) {
            elementCount = LicenseChecker.evaluationText.length();
        }

        // Collect bubbles from standalone choice boxes
        int idx = 0;
        ObjectList<ElementContext> contexts = new ObjectList<ElementContext>();
        int bIdx = 0;
        // idx is shared by both loops, so the elementCount limit covers boxes first and then
        // grids. Standalone boxes pass -1, so transformBubbles leaves their depth and active flag
        // unset.
        for (; bIdx < boxes.size() && idx < elementCount; idx++, bIdx++) {
            contexts.addRange(transformBubbles(boxes.get(bIdx), homograph, -1));
        }

        // Collect bubbles from grid elements
        int gIdx = 0;
        for (; gIdx < grids.size() && idx < elementCount; idx++, gIdx++) {
            GridElement grid = grids.get(gIdx);
            for (int cIdx = 0; cIdx < grid.getChoiceBoxes().size(); cIdx++) {
                ChoiceBoxElement cb = grid.getChoiceBoxes().get(cIdx);
                // Renaming the grid's choice box changes that template element and gives all of a
                // grid's bubbles one label. groupByLabel turns that label into a single question.
                // cIdx becomes each bubble's depth, giving one answer group per choice box.
                cb.setName(grid.getName());
                contexts.addRange(transformBubbles(cb, homograph, cIdx));
            }
        }

        return contexts.toArray(new ElementContext[0]);
    }

    /**
     * Transforms bubble coordinates from template space to image space
     * using the computed homography matrix.
     */
    private ObjectList<ElementContext> transformBubbles(ChoiceBoxElement box, double[] homograph, int questionIdx) {
        ObjectList<ElementContext> result = new ObjectList<ElementContext>();

        for (int i = 0; i < box.getBubbles().size(); i++) {
            OmrBubble bubble = box.getBubbles().get(i);
            // Corners follow top-left, bottom-left, bottom-right, top-right order; a bubble at
            // (50, 80) sized 20×10 gives (50, 80), (50, 90), (70, 90), (70, 80) before
            // transformation.
            Point2D2[] corners = new Point2D2[] {
                new Point2D2(bubble.getLeft(), bubble.getTop()),
                new Point2D2(bubble.getLeft(), bubble.getTop() + box.getBubbleHeight()),
                new Point2D2(bubble.getLeft() + box.getBubbleWidth(), bubble.getTop() + box.getBubbleHeight()),
                new Point2D2(bubble.getLeft() + box.getBubbleWidth(), bubble.getTop())
            };

            Point2D2[] transformed = Homography.applyHomography(corners, homograph);

            Quadrilateral region = new Quadrilateral(
                transformed[0], transformed[1], transformed[2], transformed[3]);
            // Each context carries the box name and the bubble's value; active and depth are set
            // only for grid bubbles.
            ElementContext ctx = new ElementContext(region.copy(), box.getName(), bubble.getValue());
            if (questionIdx >= 0) {
                ctx.setDepth(questionIdx);
                ctx.setActive(true);
            }
            result.addItem(ctx);
        }

        return result;
    }

    /**
     * Reads reference points from the first page only: corner types are collected in page order,
     * the last rotation type is remembered, and any other type throws.
     */
    private void loadReferencePoints(OmrTemplate template) {
        ObjectList<ReferencePointElement> corners = new ObjectList<ReferencePointElement>();
        ReferencePointElement rotationPoint = null;

        OmrPage page = template.getPages().get(0);
        for (int i = 0; i < page.getElements().size(); i++) {
            OmrElement elem = (OmrElement) page.getElements().get(i);
            if (TypeUtil.isInstance(elem, ReferencePointElement.class)) {
                ReferencePointElement refPt = (ReferencePointElement) elem;
                if (refPt.ReferenceType == ReferenceType.Corner) {
                    corners.addItem(refPt);
                } else if (refPt.ReferenceType == ReferenceType.Rotation) {
                    rotationPoint = refPt;
                } else {
                    throw new java.lang.RuntimeException("Unknown reference point type:" + refPt.ReferenceType);
                }
            }
        }

        // Exactly four corners and at least one rotation point are required; otherwise a
        // ComparerException is thrown.
        if (corners.size() != CORNER_COUNT) {
            throw new ComparerException(StringHelper.format(
                "Invalid amount of template corner ref points, expected {0} but found : {1}",
                new Object[]{Integer.valueOf(CORNER_COUNT), Integer.valueOf(corners.size())}));
        }
        if (rotationPoint == null) {
            throw new ComparerException("Invalid amount of template rotation ref points, expected 1 but found : 0");
        }

        referenceQuads = new ObjectList<Quadrilateral>(CORNER_COUNT);
        Iterator iterator = corners.getItemsIterator();
        while (iterator.hasNext()) {
            ReferencePointElement corner = (ReferencePointElement) iterator.next();
            // Each corner element becomes the quadrilateral of its box, with coordinates passed
            // through TypeUtil.roundTo(…, 14) as applyHomography results are.
            referenceQuads.add(new Quadrilateral(
                new Point2D2(TypeUtil.roundTo(Double.valueOf(corner.getLeft()), 14), TypeUtil.roundTo(Double.valueOf(corner.getTop()), 14)),
                new Point2D2(TypeUtil.roundTo(Double.valueOf(corner.getLeft()), 14), TypeUtil.roundTo(Double.valueOf(corner.getTop() + corner.getHeight()), 14)),
                new Point2D2(TypeUtil.roundTo(Double.valueOf(corner.getLeft() + corner.getWidth()), 14), TypeUtil.roundTo(Double.valueOf(corner.getTop() + corner.getHeight()), 14)),
                new Point2D2(TypeUtil.roundTo(Double.valueOf(corner.getLeft() + corner.getWidth()), 14), TypeUtil.roundTo(Double.valueOf(corner.getTop()), 14))
            ));
        }
    }
}
