package com.aspose.omr.curve;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.PointProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A candidate built from a group of zones, with its outline and centre point.
 */
public class Candidate
	implements BoundsProvider, PointProvider 
{

	/**
	 * Defaults to NONE until a constructor assigns a symbol type.
	 */
	public BarcodeType3 symbolType = BarcodeType2.NONE;

	public int index = 0;

	public float scale = 0.0f;

	/** Zones that make up the candidate. */
	public List<Zone> zones = new ArrayList<>();

	public float score = 0.0f;
	public float threshold = 0.0f;
	public double weight = 0.0;

	/** Outline returned as the bounds. */
	public QuadPoints outline = null;

	/** Point returned by {@link #getPoint()}. */
	public Point2 center = new Point2(0, 0);

	public Candidate() {
	}

	public Candidate(BarcodeType3 symbolType, int index) {
		this.symbolType = symbolType;
		this.index = index;
	}

	/**
	 * Zones and outline are deep-copied, but the centre point object is shared with the source, so
	 * changing it in place affects both candidates.
	 */
	public Candidate(Candidate src) {
		symbolType = src.symbolType;
		index = src.index;
		scale = src.scale;
		zones = new ArrayList<>(src.zones.size());
		for (int i = 0; i < src.zones.size(); ++i) zones.add(src.zones.get(i).copy());
		score = src.score;
		threshold = src.threshold;
		weight = src.weight;
		outline = new QuadPoints(src.outline);
		center = src.center;
	}

	// --- BoundsProvider / PointProvider implementations ---
	@Override
	public QuadPoints getBounds() { return outline; }

	@Override
	public Point2 getPoint() { return center; }

}
