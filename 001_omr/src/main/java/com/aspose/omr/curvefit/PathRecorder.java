/*
 * Records shapes emitted through the PathSink calls as one GeneralPath per subpath, with three
 * parallel lists indexed by subpath: the path, the straight segments drawn by lineTo2 and
 * closePath2, and a closed flag. Quadratic and cubic calls extend the path but add nothing to the
 * segment list. A subpath is marked closed when a drawing call ends exactly on its start point or
 * when closePath2 runs.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.path.PathSink;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

class PathRecorder implements PathSink {

	private List<GeneralPath> paths = new ArrayList<>();
	private List<List<Geometry>> segments = new ArrayList<>();
	private List<Boolean> closedFlags = new ArrayList<>();

	private float startX;
	private float startY;
	private float lastX;
	private float lastY;

	private GeneralPath currentPath;

	public List<GraphicsPath> toPaths() {
		List<GraphicsPath> list = new ArrayList<>(paths.size());
		for (GeneralPath path : paths) {
			list.add(GraphicsPath.fromShape(path));
		}
		return list;
	}

	public List<List<Geometry>> getSegments() {
		return segments;
	}

	public List<Boolean> getClosedFlags() {
		return closedFlags;
	}

	/**
	 * After a subpath is closed, the next drawing call without a moveTo opens a new subpath at the
	 * old start point.
	 */
	private GeneralPath currentPath() {
		if (currentPath == null) {
			beginPath(startX, startY);
		}
		return currentPath;
	}

	private void markClosed() {
		closedFlags.set(closedFlags.size() - 1, true);
		currentPath = null;
	}

	private void beginPath(float x, float y) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y);
		paths.add(path);
		segments.add(new ArrayList<>());
		closedFlags.add(false);
		currentPath = path;
		startX = x;
		startY = y;
		lastX = x;
		lastY = y;
	}

	@Override
	public void moveTo(float x, float y) {
		beginPath(x, y);
	}

	@Override
	public void lineTo2(float x, float y) {
		currentPath().lineTo(x, y);
		segments.get(segments.size() - 1).add(new Geometry(lastX, lastY, x, y));
		lastX = x;
		lastY = y;
		if (x == startX && y == startY) {
			markClosed();
		}
	}

	@Override
	public void quadTo2(float cx, float cy, float x, float y) {
		currentPath().quadTo(cx, cy, x, y);
		lastX = x;
		lastY = y;
		if (x == startX && y == startY) {
			markClosed();
		}
	}

	@Override
	public void curveTo2(float c1x, float c1y, float c2x, float c2y, float x, float y) {
		currentPath().curveTo(c1x, c1y, c2x, c2y, x, y);
		lastX = x;
		lastY = y;
		if (x == startX && y == startY) {
			markClosed();
		}
	}

	@Override
	public void closePath2() {
		if (currentPath == null) {
			if (!paths.isEmpty()) {
				paths.get(paths.size() - 1).closePath();
				segments.get(segments.size() - 1).add(new Geometry(lastX, lastY, startX, startY));
			}
		} else {
			currentPath().closePath();
			segments.get(segments.size() - 1).add(new Geometry(lastX, lastY, startX, startY));
			markClosed();
		}
	}

	@Override
	public void finish() {
	}
}
