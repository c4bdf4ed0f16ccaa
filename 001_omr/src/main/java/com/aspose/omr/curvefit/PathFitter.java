/*
 * Trims both ends of a path for a stroke's start and end caps. The start cap is fitted on the
 * given path and the end cap on the reversed output of that fit; the end result is then reversed
 * back, so the returned path carries both trims. Cap codes 17 to 20 use LineJoinHandler, code 255
 * with a readable custom cap uses CurveOffset or LineOffset depending on isCurved, and any other
 * code leaves the path as it was.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathInfo;

public class PathFitter {

	public PathInfo fitPath(StrokeInfo strokeInfo, Path path) {
		PathInfo pathInfo = new PathInfo();
		OffsetSource.OffsetResult startResult = fitStartSegment(strokeInfo, path);
		pathInfo.setStartSide(startResult.segment);
		// Uses the start fit's output path, so the end fit works on the already trimmed path.
		OffsetSource.OffsetResult endResult = fitEndSegment(strokeInfo, startResult.origin);
		pathInfo.setEndSide(endResult.segment);
		pathInfo.setPath(endResult.origin);
		pathInfo.setStartPoint(startResult.startPoint);
		pathInfo.setEndPoint(startResult.endPoint);
		pathInfo.setMidPoint(endResult.startPoint);
		pathInfo.setAuxPoint(endResult.endPoint);
		return pathInfo;
	}

	private OffsetSource.OffsetResult fitStartSegment(StrokeInfo strokeInfo, Path path) {
		CustomLineCap customCap = null;
		if (strokeInfo.getPen().getStartCap() == 255) {
			// A custom cap is read only for code 255; if reading it throws, the cap stays null and
			// chooseFitter returns no fitter.
			try {
				customCap = strokeInfo.getPen().getCustomStartCap();
			} catch (ArgumentException argumentException) {
				// the custom cap stays unset
			}
		}
		return fitWithFallback(strokeInfo, strokeInfo.getPen().getStartCap(), customCap, path);
	}

	private OffsetSource.OffsetResult fitEndSegment(StrokeInfo strokeInfo, Path path) {
		Path reversed = path.reverse();
		CustomLineCap customCap = null;
		if (strokeInfo.getPen().getEndCap() == 255) {
			try {
				customCap = strokeInfo.getPen().getCustomEndCap();
			} catch (ArgumentException argumentException) {
				// the custom cap stays unset
			}
		}
		OffsetSource.OffsetResult result = fitWithFallback(strokeInfo, strokeInfo.getPen().getEndCap(), customCap,
				reversed);
		// The end fit ran on the reversed path, so its output is reversed back and its direction
		// point is negated in place to match the original order.
		result.origin = result.origin.reverse();
		if (result.endPoint != null) {
			result.endPoint.setX(-result.endPoint.getX());
			result.endPoint.setY(-result.endPoint.getY());
		}
		return result;
	}

	private OffsetSource.OffsetResult fitWithFallback(StrokeInfo strokeInfo, int capType, CustomLineCap customCap,
			Path path) {
		OffsetSource fitter = chooseFitter(strokeInfo, capType, customCap);
		if (fitter == null) {
			OffsetSource.OffsetResult result = new OffsetSource.OffsetResult();
			result.origin = path;
			return result;
		}
		return fitter.locate(path);
	}

	private OffsetSource chooseFitter(StrokeInfo strokeInfo, int capType, CustomLineCap customCap) {
		if (capType == 20 || capType == 19 || capType == 18 || capType == 17) {
			return new LineJoinHandler(strokeInfo, capType);
		}
		if (capType == 255 && customCap != null) {
			if (customCap.isCurved()) {
				return new CurveOffset(strokeInfo, customCap);
			}
			return new LineOffset(strokeInfo, customCap);
		}
		return null;
	}
}
