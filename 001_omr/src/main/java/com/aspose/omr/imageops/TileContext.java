/*
 * Bundles a tile's GridSpec, its image, a separate mask bitmap and a LineModel whose cells array
 * the tiling code walks; the copy constructor builds new GridSpec and ByteBitmap objects from the
 * source's and shares its LineModel.
 */
package com.aspose.omr.imageops;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.datamatrix.LineModel;

public class TileContext {
	public GridSpec geometry;
	public ByteBitmap image;
	public LineModel labels;
	public ByteBitmap mask;
	
	public TileContext(GridSpec size, ByteBitmap img, ByteBitmap range, LineModel model) {
		geometry = size;
		image = img;
		labels = model;
		mask = range;
	}
	
	public TileContext(TileContext cell) {
		geometry = new GridSpec(cell.geometry);
		image = new ByteBitmap(cell.image);
		labels = cell.labels;
	}
}
