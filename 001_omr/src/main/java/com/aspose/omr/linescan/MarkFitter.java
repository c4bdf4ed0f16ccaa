/*
 * Fits and rectifies a bullseye mark in steps. fitMarkPose finds the axes and module sizes on the
 * grey page. refineCenter moves the centre onto the dark centre module of the binary image.
 * refineOutline warps the area around the mark upright. findCorners maps the corners of a module
 * grid back through the warp. The later steps read the mark's angles and sizes, so they act on a
 * mark whose pose has been fitted. refineOutline returns its extra results by replacing element 0
 * of the arrays passed in.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.aztec.GridConfig;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.budget.CancelCheck;

/**
 * Fits the pose of a bullseye mark (concentric square rings of one module each) and rectifies the
 * area around it. Kind 0 is the compact mark with 4 ring edges from the centre outwards to its
 * outermost dark ring, kind 1 the full one with 6; the outer side of that ring borders the mode
 * message, whose dark bits hide it.
 */
public class MarkFitter {
  /** Number of ray directions over half a turn. */
  private static final int RAY_COUNT = 72;

  /** Modules of quiet margin kept around the symbol by refineOutline. */
  private static final int MARGIN = 2;

  /**
   * Casts rays from the mark's centre through the grey image and measures how far the outer ring
   * edge lies in each direction. The axes are those of the turned square that fits all the
   * distances best, and the distances across its sides give the module sizes. Returns null when
   * the rings are not found or are not square.
   */
  public static Mark fitMarkPose(ByteBitmap page, Mark mark, CancelCheck cancelCheck) {
    Point2 c = mark.getCenter();
    // Number of light/dark changes counted outward from the centre to the outer ring edge.
    int edges = mark.getKind() == 0 ? 4 : 6;
    // The window grows with the guessed mark size. Sizes of 3 give a radius of 14, a 29 by 29
    // square.
    int threshold = localThreshold(page, c, Math.max(mark.getWidth(), mark.getHeight()) * 2 + 8);
    // The centre module must be dark under the local threshold.
    if (threshold < 0 || sample(page, c.getX(), c.getY()) > threshold) {
      return null;
    }
    // Sizes of 3 allow rays up to 32 pixels.
    float maxRadius = Math.max(mark.getWidth(), mark.getHeight()) * 8 + 8;
    double[] reach = new double[RAY_COUNT];
    for (int i = 0; i < RAY_COUNT; i++) {
      // Rays cover half a turn in 2.5 degree steps, and each one is paired with its opposite, so
      // together they cover the full turn.
      double phi = Math.PI * i / RAY_COUNT;
      double forward = edgeDistance(page, c, Math.cos(phi), Math.sin(phi), edges, threshold, maxRadius);
      double backward = edgeDistance(page, c, -Math.cos(phi), -Math.sin(phi), edges, threshold, maxRadius);
      if (forward < 0 || backward < 0) {
        return null;
      }
      // Averaging the two opposite reaches cancels a small offset of the centre.
      reach[i] = (forward + backward) / 2;
    }
    cancelCheck.checkCancelled(true);

    // A square ring of half side r turned by a reaches r / max(|cos(phi - a)|, |sin(phi - a)|)
    // along phi, so the axis angle is the a, in steps of a quarter ray, that makes
    // reach * max(...) most even over all rays.
    double axis = 0;
    double least = Double.MAX_VALUE;
    // A square repeats every quarter turn, so 144 candidate angles over [0, pi/2) in steps of
    // pi/288 are enough.
    for (int k = 0; k < 2 * RAY_COUNT; k++) {
      double a = Math.PI / 2 * k / (2 * RAY_COUNT);
      double sum = 0;
      double squares = 0;
      for (int i = 0; i < RAY_COUNT; i++) {
        double r = reach[i] * squareFactor(Math.PI * i / RAY_COUNT - a);
        sum += r;
        squares += r * r;
      }
      // Variance of the corrected reaches, as the mean of the squares minus the square of the
      // mean.
      double spread = squares / RAY_COUNT - (sum / RAY_COUNT) * (sum / RAY_COUNT);
      if (spread < least) {
        least = spread;
        axis = a;
      }
    }
    // Module sizes along each axis, from the rays nearer to it.
    double[] sums = new double[2];
    int[] counts = new int[2];
    for (int i = 0; i < RAY_COUNT; i++) {
      double d = Math.PI * i / RAY_COUNT - axis;
      // 0 means the ray lies nearer to the first axis and 1 nearer to the axis a quarter turn on.
      int nearer = Math.abs(Math.cos(d)) >= Math.abs(Math.sin(d)) ? 0 : 1;
      // Multiplying by the square factor turns each reach into an estimate of the half side.
      sums[nearer] += reach[i] * squareFactor(d);
      counts[nearer]++;
    }
    // Index of the ray along the axis. Since axis is below pi/2, this index lies in 0..36; axis
    // 0.3 gives round(6.88) = 7, and second is 36 rays later.
    int first = (int) Math.round(axis / Math.PI * RAY_COUNT);
    int second = (first + RAY_COUNT / 2) % RAY_COUNT;
    // Between the axes the rings reach out to the corners, about 1.41 times as far.
    double diagonal = reach[(first + RAY_COUNT / 4) % RAY_COUNT];
    // A round blob reaches about equally far along every ray and fails this 1.2 ratio, as does
    // anything not square.
    if (diagonal < 1.2 * Math.max(reach[first], reach[second])) {
      return null;
    }
    // The count-th edge lies count - 0.5 modules from the middle of the centre module. With 4
    // edges and a half side of 17.5, the module is 5.
    float width = (float) (sums[0] / counts[0] / (edges - 0.5));
    float height = (float) (sums[1] / counts[1] / (edges - 0.5));
    // The second axis is a quarter turn from the first, and both are brought into LineFit's range.
    return new Mark(c, toLineAngle(axis), toLineAngle(axis + Math.PI / 2), width, height, mark.getKind());
  }

  /** max(|cos d|, |sin d|): how much nearer than along d a square's side lies along its normal. */
  private static double squareFactor(double d) {
    return Math.max(Math.abs(Math.cos(d)), Math.abs(Math.sin(d)));
  }

  /**
   * Moves the centre to the middle of the dark centre module of the binary image, measured along
   * both axes. Returns null when the centre is not dark or the module is far from the fitted size;
   * tight halves the allowed deviation.
   */
  public static Mark refineCenter(ByteBitmap image, Mark mark, CancelCheck cancelCheck, boolean tight) {
    Point2 c = mark.getCenter();
    // On the binary image, dark means at most 127.
    if (sample(image, c.getX(), c.getY()) > 127) {
      return null;
    }
    // With size 5, a tight check accepts a measured module from 2.5 to 7.5, and a loose one from 0
    // to 10.
    double tolerance = tight ? 0.5 : 1.0;
    double x = c.getX();
    double y = c.getY();
    double[] angles = { mark.getTheta(), mark.getLength() };
    float[] sizes = { mark.getWidth(), mark.getHeight() };
    for (int a = 0; a < 2; a++) {
      double dx = Math.cos(angles[a]);
      double dy = Math.sin(angles[a]);
      // Starts from the position already moved along the first axis.
      Point2 from = new Point2((int) Math.round(x), (int) Math.round(y));
      double forward = edgeDistance(image, from, dx, dy, 1, 127, sizes[a] * 3 + 2);
      double backward = edgeDistance(image, from, -dx, -dy, 1, 127, sizes[a] * 3 + 2);
      // forward + backward is the measured width of the centre module along this axis.
      if (forward < 0 || backward < 0 || Math.abs(forward + backward - sizes[a]) > sizes[a] * tolerance) {
        return null;
      }
      // Forward 4 and backward 1 give a shift of 1.5, after which both sides measure 2.5.
      double shift = (forward - backward) / 2;
      x += shift * dx;
      y += shift * dy;
    }
    cancelCheck.checkCancelled(true);
    // Only the centre changes, and the angles, sizes and kind are carried over.
    return new Mark(new Point2((int) Math.round(x), (int) Math.round(y)), mark.getTheta(), mark.getLength(), mark.getWidth(), mark.getHeight(), mark.getKind());
  }

  /**
   * Warps the area of size modules (plus a margin) around the mark to an upright square, so that
   * both axes of the mark run along the pixel grid. The grey image in gray[0] is warped the same
   * way, mark[0] is replaced by the upright mark and homography[0] by the mapping from the warped
   * image back to the source. Returns the warped binary image, or null for a degenerate mark.
   */
  public static ByteBitmap refineOutline(ByteBitmap binary, ByteBitmap[] gray, int size, Mark[] mark, ImageWarp.Homography[] homography, GridConfig config) {
    Mark m = mark[0];
    float module = (m.getWidth() + m.getHeight()) / 2;
    // Written as !(module >= 1) so that a NaN size is rejected as well.
    if (!(module >= 1) || size <= 0) {
      return null;
    }
    double ux = Math.cos(m.getTheta());
    double uy = Math.sin(m.getTheta());
    double vx = Math.cos(m.getLength());
    double vy = Math.sin(m.getLength());
    // Keep the turn from the first axis to the second clockwise on screen, so nothing is mirrored.
    if (ux * vy - uy * vx < 0) {
      vx = -vx;
      vy = -vy;
    }
    // Half the side in modules: a size of 15 gives 9.5.
    double half = size / 2.0 + MARGIN;
    double hu = half * m.getWidth();
    double hv = half * m.getHeight();
    Point2 c = m.getCenter();
    // Corners go top-left, top-right, bottom-right, bottom-left, matching the order of the target
    // square.
    QuadDoubles source = new QuadDoubles(
        corner(c, -hu, ux, uy, -hv, vx, vy), corner(c, hu, ux, uy, -hv, vx, vy),
        corner(c, hu, ux, uy, hv, vx, vy), corner(c, -hu, ux, uy, hv, vx, vy));
    // With half 9.5 and module 4, side = ceil(76) + 1 = 77 pixels, so last = 76.
    int side = (int) Math.ceil(2 * half * module) + 1;
    float last = side - 1;
    QuadDoubles target = new QuadDoubles(new PointF(0, 0), new PointF(last, 0), new PointF(last, last), new PointF(0, last));
    // Built from target to source, so it maps warped coordinates back into the source, the mapping
    // handed out in homography[0].
    ImageWarp.Homography h = new ImageWarp.Homography(target, source);
    config.cancelCheck.checkCancelled(true);

    Size dstSize = new Size(side, side);
    // Bilinear: warpNearest truncates the mapped position, and the float homography lands a hair
    // under whole pixels, so it shifted the image a pixel up-left of the mark (half a module at 2 px).
    ByteBitmap warped = ImageWarp.warpBilinear(binary, dstSize, h, (byte) -1);
    gray[0] = ImageWarp.warpBilinear(gray[0], dstSize, h, (byte) -1);
    // Pixels per module in the warped image: 76 / 19 = 4.
    float scale = (float) (last / (2 * half));
    // The upright mark sits at the middle of the square, with axes 0 and pi/2.
    mark[0] = new Mark(new Point2(Math.round(last / 2), Math.round(last / 2)), 0, Math.PI / 2, scale, scale, m.getKind());
    homography[0] = h;
    return warped;
  }

  /**
   * The outer corners of a grid of module centres, half a module beyond the corner cells, mapped
   * through homography (no mapping when it is null). Order: top-left, top-right, bottom-right,
   * bottom-left.
   */
  public static QuadPoints findCorners(ObjectBitmap grid, ImageWarp.Homography homography) {
    // The grid must be at least 2 by 2, since the cell one step inward is read at each corner.
    int r = grid.width - 1;
    int b = grid.height - 1;
    return new QuadPoints(
        outerCorner(grid, 0, 0, 1, 1, homography), outerCorner(grid, r, 0, -1, 1, homography),
        outerCorner(grid, r, b, -1, -1, homography), outerCorner(grid, 0, b, 1, -1, homography));
  }

  private static Point2 outerCorner(ObjectBitmap grid, int x, int y, int dx, int dy, ImageWarp.Homography homography) {
    PointF cell = grid.getCell(x, y);
    PointF inner = grid.getCell(x + dx, y + dy);
    // Steps half a cell-to-inner distance outward: cell (10, 10) with inner (14, 14) gives (8, 8).
    PointF p = new PointF(cell.getX() + (cell.getX() - inner.getX()) / 2, cell.getY() + (cell.getY() - inner.getY()) / 2);
    if (null != homography) {
      p = homography.transform(p);
    }
    return new Point2(Math.round(p.getX()), Math.round(p.getY()));
  }

  private static PointF corner(Point2 c, double a, double ux, double uy, double b, double vx, double vy) {
    return new PointF((float) (c.getX() + a * ux + b * vx), (float) (c.getY() + a * uy + b * vy));
  }

  /** An angle of [0, pi) brought to (-pi/2, pi/2], as LineFit gives it. */
  private static double toLineAngle(double phi) {
    // 2.0 becomes 2.0 - pi ≈ -1.14, and values up to pi/2 stay as they are.
    return phi > Math.PI / 2 ? phi - Math.PI : phi;
  }

  /**
   * Distance from c along (dx, dy) to the count-th change between dark (at or below threshold)
   * and light, or -1 when it is not reached within maxRadius or inside the image.
   */
  private static double edgeDistance(ByteBitmap image, Point2 c, double dx, double dy, int count, int threshold, float maxRadius) {
    boolean dark = sample(image, c.getX(), c.getY()) <= threshold;
    int found = 0;
    // Steps of half a pixel. A change found at t is reported at t - 0.25, between that sample and
    // the one before.
    for (double t = 0.5; t <= maxRadius; t += 0.5) {
      int v = sample(image, (int) Math.round(c.getX() + t * dx), (int) Math.round(c.getY() + t * dy));
      // Leaving the image counts as failure.
      if (v < 0) {
        return -1;
      }
      if ((v <= threshold) != dark) {
        dark = !dark;
        if (++found == count) {
          return t - 0.25;
        }
      }
    }
    return -1;
  }

  /** Midway between the darkest and lightest pixel of the square of the given radius, or -1. */
  private static int localThreshold(ByteBitmap image, Point2 c, float radius) {
    int r = (int) Math.ceil(radius);
    int min = 255;
    int max = -1;
    for (int y = c.getY() - r; y <= c.getY() + r; y++) {
      for (int x = c.getX() - r; x <= c.getX() + r; x++) {
        int v = sample(image, x, y);
        if (v >= 0) {
          min = Math.min(min, v);
          max = Math.max(max, v);
        }
      }
    }
    // Min 30 and max 220 give 125; -1 only when the whole window lies outside the image.
    return max < 0 ? -1 : (min + max) / 2;
  }

  private static int sample(ByteBitmap image, int x, int y) {
    if (x < 0 || y < 0 || x >= image.width || y >= image.height) {
      return -1;
    }
    // Masks to 0..255, so -1 can only mean outside the image.
    return image.data[y * image.width + x] & 0xFF;
  }
}
