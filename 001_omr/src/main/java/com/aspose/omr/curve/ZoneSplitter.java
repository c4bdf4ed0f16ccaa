package com.aspose.omr.curve;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.List;

/**
 * Splits and groups zones and builds {@link Candidate} objects from the groups.
 */
public interface ZoneSplitter {

	/** Splits the zones into groups. */
	List<List<Zone>> splitZones(List<Zone> raw);

	/** Groups the zones using the splitter's own settings. */
	List<List<Zone>> groupZones(List<Zone> ranked);

	/** Builds a {@link Candidate} from a group of zones and the source bitmap. */
	Candidate buildCandidate(List<Zone> rows, ByteBitmap source);

	/** Returns the cancellation token bound to this splitter. */
	CancelCheck getToken();

	/** Returns a copy of this splitter. */
	ZoneSplitter copy();

}
