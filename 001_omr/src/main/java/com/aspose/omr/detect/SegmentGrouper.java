/*
 * Finds clusters of roughly square, well-filled blobs in a bitmap and turns each cluster into a
 * ScanContext holding a polygon, its points and a mean blob size. findGroups runs the stages in a
 * fixed order. filterCandidates picks blobs, bucketByLength splits them into overlapping size
 * bands, and each band is flood-filled into clusters of more than fifteen nearby blobs. toGroups
 * then builds contexts, removeDuplicateGroups drops repeated clusters, and mergeGroups folds
 * groups into larger ones of similar scale. Cancellation is polled between stages and inside the
 * loops.
 */
package com.aspose.omr.detect;

import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.blob.Blobs;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.ObjectStack;
import com.aspose.omr.core.KdIndex;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.geometry3.PageLayout;

import java.util.Iterator;
import java.util.List;

class SegmentGrouper {
  public static ObjectList<ScanContext> findGroups(ByteBitmap bitmap, DetectorOptions options) {
    options.listener.checkCancelled(true);
    ObjectList<PageLayout> candidates = filterCandidates(bitmap, options);
    options.listener.checkCancelled(true);
    // Size bands overlap, so one blob can fall into several buckets and the same cluster can come
    // out more than once, which is why duplicate removal follows.
    ObjectList<ScanContext> groups = toGroups(bucketByLength(candidates, options.listener));
    options.listener.checkCancelled(true);
    options.listener.checkCancelled(true);
    ObjectList<ScanContext> groups2 = removeDuplicateGroups(groups);
    options.listener.checkCancelled(true);

    return mergeGroups(groups2);
  }

  /**
   * Each cluster becomes one context: its blob positions form both the point list and the polygon,
   * and its mean blob size is passed as the scale.
   */
  private static ObjectList<ScanContext> toGroups(ObjectList<ObjectList<PageLayout>> groups) {
    ObjectList<ScanContext> scanGroups = new ObjectList<ScanContext>();
    for (int i = 0; i < groups.size(); i++) {
      ObjectList<Point2> corners = extractCorners(groups.getItem(i));
      scanGroups.addItem(new ScanContext(new Polygon(corners), corners, averageSize(groups.getItem(i))));
    }

    return scanGroups;
  }

  private static ObjectList<ObjectList<PageLayout>> bucketByLength(ObjectList<PageLayout> segments, CancelCheck listener) {
    ObjectList<ObjectList<PageLayout>> groups = new ObjectList<ObjectList<PageLayout>>();
    // Bands are centred on sizes 3 through 15 and each is clustered on its own, so only blobs of
    // similar size end up linked together.
    for (int len = 3; len < 16; len++) {
      listener.checkCancelled(true);
      ObjectList<PageLayout> candidates = filterByLength(segments, len);
      listener.checkCancelled(true);
      groups.addRange(connectedComponents(candidates));
    }

    return groups;
  }

  /**
   * Groups are visited in descending polygon area, so a group can only be merged into one kept
   * before it, and the first kept group that matches wins.
   */
  private static ObjectList<ScanContext> mergeGroups(ObjectList<ScanContext> groups) {
    // Sort from largest to smallest group
    groups.sort(new Comparer<ScanContext>() {
      @Override
      public int compare(ScanContext o1, ScanContext o2) {
        return -MathHelper.sign(o1.getSource().getArea() - o2.getSource().getArea());
      }
    });
    ObjectList<ScanContext> allGroups = new ObjectList<>();
    for (int n = 0; n < groups.size(); n++) {
      // If the group scale is much larger or smaller than the larger group's scale, then
      // this group is not part of the larger group. Also if its first point lies outside
      // of the larger group, then it is not part of the larger group.
      boolean addToAllGroups = true;
      int groupToMergeTo = -1;
      for (int i = 0; i < allGroups.size(); i++) {
        // Scales must lie within a ratio of 1.13 either way: 10 against 11 gives 1.1 and passes,
        // while 10 against 12 gives 1.2 and is skipped.
        if (groups.getItem(n).getScale() / allGroups.getItem(i).getScale() > 1.13) {
          continue;
        }
        if (allGroups.getItem(i).getScale() / groups.getItem(n).getScale() > 1.13) {
          continue;
        }
        if (allGroups.getItem(i).getSource().contains(groups.getItem(n).getPoints().getItem(0).copy())) {
          groupToMergeTo = i;
          addToAllGroups = false;

          break;
        }
      }

      if (addToAllGroups) {
        allGroups.addItem(groups.getItem(n));
        continue;
      }

      // The new points are appended to the kept group's list, and a fresh polygon is built from
      // that list so later containment tests see the enlarged outline.
      ObjectList<Point2> mergedGroup = allGroups.getItem(groupToMergeTo).getPoints();
      mergedGroup.addRange(groups.getItem(n).getPoints());

      // The merged scale is a mean of the two scales weighted by the point-list sizes as read at
      // this point.
      double averageScale = allGroups.getItem(groupToMergeTo).getScale() * allGroups.getItem(groupToMergeTo).getPoints().size()
        + groups.getItem(n).getScale() * groups.getItem(n).getPoints().size();
      averageScale /= allGroups.getItem(groupToMergeTo).getPoints().size() + groups.getItem(n).getPoints().size();

      allGroups.setItem(groupToMergeTo, new ScanContext(
        new Polygon(mergedGroup),
        mergedGroup,
        averageScale
      ));
    }

    return allGroups;
  }

  /**
   * Computes the average size of the blobs in the group.
   */
  private static double averageSize(ObjectList<PageLayout> group) {
    double sum = 0;
    for (int i = 0; i < group.size(); i++) {
      // Per blob this is ((h - 1) + (w - 1)) / 2 + 1, the mean of height and width, so a 9 by 11
      // blob gives 10. An empty group divides 0.0 by 0 and returns NaN.
      sum += ((group.getItem(i).padding.getY() - group.getItem(i).margin.getY()) + (group.getItem(i).bounds.getX() - group.getItem(i).size.getX()) * 1.0) / 2.0 + 1.0;
    }
    sum /= group.size();
    return sum;
  }

  /**
   * Group line segments by their connectedness to other line segments in the
   * group.
   */
  private static ObjectList<ObjectList<PageLayout>> connectedComponents(ObjectList<PageLayout> candidates) {
    // The link radius is 2.4 times the band's mean blob size, so with a mean of 10, blobs up to 24
    // apart join the same cluster.
    double threshold = averageSize(candidates);
    ObjectList<ObjectList<PageLayout>> components = new ObjectList<>();
    // The index acts as the unvisited set: a segment is removed when first pushed, so each one is
    // collected once and the outer loop skips segments already claimed.
    KdIndex<PageLayout> segmentTree = new KdIndex<>(candidates);
    Iterator<PageLayout> iterator = candidates.getEnumerator();
    try {
      while (iterator.hasNext()) {
        PageLayout currentSegment = iterator.next();
        if (!segmentTree.contains(currentSegment)) {
          continue;
        }
        // Start a new connected component search beginning at this segment.
        ObjectList<PageLayout> connected = new ObjectList<>();
        // Remove this segment from the unvisited set.
        segmentTree.remove(currentSegment);
        ObjectStack<PageLayout> stack = new ObjectStack<>();
        stack.push(currentSegment);
        while (stack.size() > 0) {
          PageLayout s = stack.pop();
          connected.addItem(s);
          // Add closest unvisited points to stack
          for (PageLayout pt : segmentTree.findWithin(s, threshold * 2.4)) {
            stack.push(pt);
            segmentTree.remove(pt);
          }
        }
        // Clusters of 15 or fewer segments are dropped, but their segments stay removed from the
        // index.
        if (connected.size() > 15) {
          components.addItem(connected);
        }
      }
    } finally {
      if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    return components;
  }

  private static ObjectList<ScanContext> removeDuplicateGroups(ObjectList<ScanContext> groups) {
    // Returning early avoids reading item 0 of an empty list.
    if (groups.size() == 0) {
      return groups;
    }

    // Sort the groups from largest to smallest.
    ObjectList<ScanContext> uniqueGroups = new ObjectList<>();
    groups.sort(new Comparer<ScanContext>() {
      @Override
      public int compare(ScanContext arg0, ScanContext arg1) {
        // Descending point count puts equal-sized groups next to each other. Each group is
        // compared only with the last kept one, and groups of different sizes never match.
        return arg1.getPoints().size() - arg0.getPoints().size();
      }
    });
    uniqueGroups.addItem(groups.getItem(0));
    for (int n = 1; n < groups.size(); n++) {
      if (!sameCorners(groups.getItem(n).getPoints(), uniqueGroups.getItem(uniqueGroups.size() - 1).getPoints())) {
        uniqueGroups.addItem(groups.getItem(n));
      }
    }

    return uniqueGroups;
  }

  private static boolean sameCorners(ObjectList<Point2> s1, ObjectList<Point2> s2) {
    // Unequal sizes return false before any sorting. Otherwise both lists are sorted in place by x
    // then y, which reorders the contexts' points, so equal point sets line up index by index.
    if (s1.size() != s2.size()) {
      return false;
    }

    s1.sort(new Comparer<Point2>() {
      @Override
      public int compare(Point2 x, Point2 y) {
        // Order by x, then by y
        if (x.getX() == y.getX() && x.getY() == y.getY()) {
          return 0;
        }

        if (x.getX() < y.getX()) {
          return -1;
        }

        if (x.getX() == y.getX() && x.getY() < y.getY()) {
          return -1;
        }

        return 1;
      }
    });

    s2.sort(new Comparer<Point2>() {
      @Override
      public int compare(Point2 x, Point2 y) {
        // Order by x, then by y
        if (x.getX() == y.getX() && x.getY() == y.getY()) {
          return 0;
        }

        if (x.getX() < y.getX()) {
          return -1;
        }

        if (x.getX() == y.getX() && x.getY() < y.getY()) {
          return -1;
        }

        return 1;
      }
    });

    for (int i = 0; i < s1.size(); i++) {
      if (!Point2.equalTo(s1.getItem(i), s2.getItem(i))) {
        return false;
      }
    }

    return true;
  }

  private static ObjectList<Point2> extractCorners(ObjectList<PageLayout> segments) {
    ObjectList<Point2> points = new ObjectList<>();
    // One point per segment, in segment order.
    for (int i = 0; i < segments.size(); i++) {
      points.addItem(segments.getItem(i).position.copy());
    }

    return points;
  }

  /**
   * Find all blobs in the image and keep the blobs whose width and height are
   * nearly equivalent, as defined by densityRatio. Blobs smaller than moduleSize
   * or not filled enough are skipped.
   */
  public static ObjectList<PageLayout> filterCandidates(ByteBitmap data, DetectorOptions parameters) {
    List<PageLayout> candidates = Blobs.findBlobs(data, (byte) 0, parameters.listener);
    ObjectList<PageLayout> points = new ObjectList<>(candidates.size());
    Iterator<PageLayout> iterator = candidates.iterator();
    try {
      while (iterator.hasNext()) {
        PageLayout b = iterator.next();
        parameters.listener.checkCancelled(true);
        // flags is compared with an area further down, so blobs whose flags value is under 4 are
        // rejected before any size arithmetic.
        if (b.flags < 4) {
          continue;
        }
        // Skip if the segment is not nearly a square
        double width = b.bounds.getX() - b.size.getX() + 1;
        double height = b.padding.getY() - b.margin.getY() + 1;
        // densityRatio bounds the aspect ratio both ways: a 12 by 10 blob has a ratio of 1.2 and
        // passes only if densityRatio is at least 1.2.
        if (width / height > parameters.densityRatio
          || height / width > parameters.densityRatio) {
          continue;
        }
        double size = (width + height) / 2.0;
        // Skip if the blob is too small
        if (size < parameters.moduleSize) {
          continue;
        }
        // For size 10 the disc area is π·100/4 ≈ 78.5, so flags must reach about 58.9.
        double expectedArea = Math.PI * size * size / 4 * 0.75;
        // Skip if this blob does not fill at least 75% of a circle of its size
        if (b.flags < expectedArea) {
          continue;
        }
        points.addItem(b);
      }
    } finally {
      if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    return points;
  }

  private static ObjectList<PageLayout> filterByLength(ObjectList<PageLayout> segments, double expectedLength) {
    ObjectList<PageLayout> validSegments = new ObjectList<>();
    // The tolerance is 20% of the expected length but never below 1: length 3 accepts [2, 4], 10
    // accepts [8, 12] and 15 accepts [12, 18].
    double minLen = expectedLength - MathHelper.max(1.0, expectedLength * 0.2);
    double maxLen = expectedLength + MathHelper.max(1.0, expectedLength * 0.2);
    Iterator<PageLayout> iterator = segments.getEnumerator();
    try {
      while (iterator.hasNext()) {
        PageLayout point = iterator.next();
        // Same mean of height and width that averageSize computes, here in float.
        float length = (point.padding.getY() - point.margin.getY() + point.bounds.getX() - point.size.getX() + 2) / 2.0f;
        if (length >= minLen && length <= maxLen) {
          validSegments.addItem(point);
        }
      }
    } finally {
      if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    return validSegments;
  }
}
