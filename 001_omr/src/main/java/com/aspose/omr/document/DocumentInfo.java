/*
 * Holds public, freely writable attributes for one document item and exposes its owner
 * quadrilateral as bounds through BoundsProvider.
 */
package com.aspose.omr.document;

import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.QuadPoints;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class DocumentInfo implements BoundsProvider
{
	public com.aspose.omr.binarize2.QuadPoints owner = null;

	public String name = "";

	public int index = -1;

	public String label = "";

	public int order = -1;

	public String description = "";

	/**
	 * Defaults to the Unix epoch read in UTC, so an unset timestamp is a fixed value rather than
	 * null.
	 */
	public LocalDateTime timestamp = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();

	public String note = "";

	public String path = "";

	public int rank = -1;

	public int count = -1;

	public boolean flagged = false;

	public boolean enabled = false;

	public boolean checked = false;

	public boolean visible = false;

	public boolean locked = false;

	public boolean dirty = false;

	@Override
	public QuadPoints getBounds()
	{
		// Returns the owner reference itself, which is null until a caller assigns it.
		return owner;
	}
}
