/*
 * Decodes JPEG-compressed TIFF image data into an integer pixel sink, one tile or one strip at a
 * time. readStrips chooses a tile consumer or a strip consumer from the inherited tiled flag, and
 * AreaSplitter drives the chosen one over the requested region. Each tile or strip gets its own
 * ColorData options. When rawData is present, those options are first filled with Huffman and
 * quantization tables parsed from it. The tile or strip is then opened at its stored file offset
 * and decoded by JpegLoader. Decoded pixels reach the caller's IntTransform through a wrapper that
 * shifts coordinates from tile- or strip-local space into image space.
 */
package com.aspose.omr.tiff7;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.colormodel.ColorData;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.ColorModels;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.jpeg6.QuantizationTable;
import com.aspose.omr.jpeg7.JpegTableReader;
import com.aspose.omr.jpeg8.JpegLoader;
import com.aspose.omr.jpeg8.TiffInfo;
import com.aspose.omr.tiles.RegionSink;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff6.TiffStripReader;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * An image decoder reading strips or tiles from a TIFF file.
 */
public class StripDecoder extends TiffStripReader {

	/**
	 * Shared JPEG table bytes, parsed again before each tile or strip is decoded; when null, the
	 * decoder options get no Huffman or quantization tables.
	 */
	private byte[] rawData;

	/**
	 * Source of the tag copied into each decoder's options; when null, the tag passed to
	 * JpegLoader is null.
	 */
	private final LoadOptions streamSource;

	public StripDecoder(TiffOptions options, int tileWidth, int tileHeight, LoadOptions streamSource) {
		super(options, tileWidth, tileHeight);
		this.streamSource = streamSource;
	}


	public final byte[] getRawData() {
		return rawData;
	}
	public final void setRawData(byte[] value) {
		rawData = value;
	}

	@Override
	public void readStrips(TiffReader stream, IntRectangle region, IntTransform sink) {

		// tiled images are decoded tile by tile, all others strip by strip
		final ImageSink pixelSource = tiled ? new StripDecoder.TileDecoder(this, stream, sink, rawData) : new StripDecoder.StripSink(this, stream, sink, rawData);

		AreaSplitter.process(region.copy(), pixelSource);
	}

	/**
	 * Decodes individual tiles
	 */
	private static class TileDecoder implements RegionSink, ImageSink {

		/**
		 * Fields are assigned as they stand: tileWidth takes the owner's imageWidth and stride
		 * takes the owner's tileWidth, so decodeRegion places tiles horizontally by stride.
		 */
		public TileDecoder(StripDecoder owner, TiffReader stream, IntTransform sink, byte[] rawData) {
			this.sink = sink;
			this.stream = stream;
			this.offsets = owner.stripOffsets;
			this.data = rawData;
			this.tileWidth = owner.imageWidth;
			this.stride = owner.tileWidth;
			this.tileHeight = owner.tileHeight;
			this.bitDepth = owner.getOptions().getBitsPerPixel();
			this.owner = owner;
		}

		private final IntTransform sink;
		private final TiffReader stream;
		private final long[] offsets;
		private final byte[] data;
		private final int bitDepth;
		private final int tileWidth;
		private final int stride;
		private final int tileHeight;

		private final StripDecoder owner;

		/**
		 * Relays pixels to the wrapped sink after shifting the rectangle and both points by the
		 * tile origin; it shifts copies, so the caller's objects keep their tile-local values.
		 */
		private static class TileOffsetSink implements IntTransform {

			private final Point2 offset;
			private final IntTransform sink;
			private IntRectangle region;

			public TileOffsetSink(Point2 offset, IntRectangle region, IntTransform sink) {
				this.offset = new Point2();

				offset.copyTo(this.offset);
				this.region = new IntRectangle();

				this.sink = sink;
				region.copyTo(this.region);
			}

			@Override
			public final void transform(IntRectangle rectangle, int[] source, Point2 srcOffset, Point2 dstOffset) {
				// Copies of the passed rectangle and points are shifted by the tile origin and passed on.
				IntRectangle shifted = rectangle.copy();
				shifted.translate(this.offset.copy());
				Point2 src = srcOffset.copy();
				src.translate(this.offset.copy());
				Point2 dst = dstOffset.copy();
				dst.translate(this.offset.copy());
				this.sink.transform(shifted, source, src, dst);
			}
		}

		@Override
		public final void consume(IntRectangle area) {
			// The tiles TileDecoder walks the area and calls decodeRegion on this object for each
			// tile it needs, passing the tile's index, grid position and region.
			new com.aspose.omr.tiles.TileDecoder(this.tileWidth, this.stride, this.tileHeight, this.sink).decode(area.copy(), this);
		}

		@Override
		public final int[] decodeRegion(int tileIndex, int x, int y, IntRectangle region) {
			// position of the current tile within the image
			int offsetX = x * this.stride;
			// Tile origin in image pixels; e.g. with stride 256 and tileHeight 128, the tile at
			// grid position x=2, y=1 starts at (512, 128).
			int offsetY = y * this.tileHeight;
			// extract the current tile from the stream, decode it and copy its all data;
			ColorData decoderOptions = new com.aspose.omr.colormodel.ColorData();
			{
				decoderOptions.setCount(ColorModels.forBitDepth(bitDepth));
			}
			// load the table reference stream first
			if (this.data != null) {
				// Two separate readers are opened over the same bytes, each starting at the
				// beginning. One yields the Huffman component tables and the other the
				// quantization tables, and the nested finally blocks dispose them in reverse order
				// of creation.
				JpegDataWriter tableStream = new JpegDataWriter(new ByteBuffer2(this.data), true);
				try {
					JpegDataWriter stream = new JpegDataWriter(new ByteBuffer2(this.data), true);
					try {
						ComponentState[] huffmanDecoderTables = JpegTableReader.readComponents(tableStream);
						QuantizationTable[] dequantizers = JpegTableReader.readQuantTables(stream);
						decoderOptions.setTables(huffmanDecoderTables);
						decoderOptions.setCurves(dequantizers);
					} finally {
						stream.dispose();
					}
				} finally {
					tableStream.dispose();
				}
			}
			// The mask reads the stored offset as an unsigned 32-bit value, so offsets above
			// 2^31-1 do not turn negative.
			long currentOffset = offsets[tileIndex] & 0xFFFFFFFFL;
			PositionedStream tileStream = this.stream.openAt(currentOffset);
			try {
				Object streamTag = null;
				if (this.owner.streamSource != null)
					streamTag = this.owner.streamSource.getTag();

				decoderOptions.setTag(streamTag);

				// and jpeg-decode that stream
				TiffInfo pixels = JpegLoader.readJpeg(tileStream, decoderOptions);
				try {
					// The owner is registered as the colour map's memory pool before any pixels
					// are pushed through the offset sink.
					pixels.getColorMap().setMemoryPool(this.owner);
					IntTransform sinkctl = new StripDecoder.TileDecoder.TileOffsetSink(new Point2(offsetX, offsetY), region.copy(), this.sink);

					pixels.getColorMap().processInts(region.copy(), sinkctl);
				} finally {
					// The metadata source and thumbnail streams produced by the loader are
					// released even if processing throws; tileStream is disposed afterwards by the
					// outer finally.
					if (pixels.getMetadata() != null && pixels.getMetadata().getSource() != null)
						pixels.getMetadata().getSource().dispose();
					if (pixels.getCompression() != null && pixels.getCompression().getThumbnail() != null)
						pixels.getCompression().getThumbnail().dispose();
				}
			} finally {
				tileStream.dispose();
			}

			// Pixels are delivered only through the sink, so the return value is always null.
			return null;
		}
	}

	/**
	 * Decodes the image strip by strip
	 */
	private static class StripSink implements ImageSink {

		/**
		 * Unlike TileOffsetSink, this translates the passed region and points themselves before
		 * forwarding copies, so the caller's arguments end up shifted by the strip origin.
		 */
		private static class OffsetSink implements IntTransform {

			private final Point2 offset;
			private final IntTransform sink;

			public OffsetSink(Point2 offset, IntTransform sink) {
				this.offset = new Point2();

				offset.copyTo(this.offset);
				this.sink = sink;
			}

			@Override
			public final void transform(IntRectangle region, int[] buffer, Point2 location, Point2 channelsDiff) {
				region.translate(this.offset.copy());
				location.translate(this.offset.copy());
				channelsDiff.translate(this.offset.copy());
				this.sink.transform(region.copy(), buffer, location.copy(), channelsDiff.copy());
			}
		}

		private final IntTransform sink;
		private final TiffReader stream;
		private final byte[] data;
		private final int bitDepth;

		private final StripDecoder owner;

		public StripSink(StripDecoder owner, TiffReader stream, IntTransform sink, byte[] rawData) {
			this.stream = stream;
			this.sink = sink;
			this.data = rawData;
			this.bitDepth = owner.getOptions().getBitsPerPixel();
			this.owner = owner;
		}

		@Override
		public final void consume(IntRectangle area) {
			// Running top edge of the current strip. Strips are taken in stripOffsets order and
			// each adds its decoded height, so y matches the image only if the offsets list strips
			// from top to bottom.
			int y = 0;
			for (int i = 0; i < this.owner.stripOffsets.length; i++) {
				long offset = this.owner.stripOffsets[i] & 0xFFFFFFFFL;
				// extract the current strip from the stream, decode it and relay its all data;
				ColorData decoderOptions = new com.aspose.omr.colormodel.ColorData();
				{
					decoderOptions.setCount(ColorModels.forBitDepth(bitDepth));
				}
				// load the table reference stream first
				if (this.data != null) {
					JpegDataWriter tableStream = new JpegDataWriter(new ByteBuffer2(this.data), true);
					try {
						JpegDataWriter stream = new JpegDataWriter(new ByteBuffer2(this.data), true);
						try {
							ComponentState[] huffmanDecoderTables = JpegTableReader.readComponents(tableStream);
							QuantizationTable[] dequantizers = JpegTableReader.readQuantTables(stream);
							decoderOptions.setTables(huffmanDecoderTables);
							decoderOptions.setCurves(dequantizers);
						} finally {
							stream.dispose();
						}
					} finally {
						tableStream.dispose();
					}
				}
				PositionedStream strip = this.stream.openAt(offset);
				try {
					// Decoding holds the monitor of the object returned by strip.get(), so decodes
					// sharing that object run one at a time.
					synchronized (strip.get()) {
						Object streamTag = null;
						if (this.owner.streamSource != null)
							streamTag = this.owner.streamSource.getTag();

						decoderOptions.setTag(streamTag);

						// and jpeg-decode that stream
						TiffInfo pixels = JpegLoader.readJpeg(strip, decoderOptions);
						try {
							// Decoding stops with an exception when the colour map's source type
							// is 2 and the planar configuration is 2.
							if (pixels.getColorMap().getSourceType() == 2 && this.owner.getOptions().getPlanarConfiguration() == 2)
								throw new FixedSizeException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
							// now, write it to the final destination
							IntRectangle stripAoi = new IntRectangle(0, y, pixels.getWidth(), pixels.getHeight());
							OffsetSink offsetSink = new StripDecoder.StripSink.OffsetSink(new Point2(0, y), this.sink);

							// Every strip is decoded in full, but pixels are relayed only where it
							// overlaps the area. E.g. with y=64, a 32-row strip and area rows 70
							// to 79, the subarea starts at strip-local row 6, and OffsetSink adds
							// 64 back to give image row 70.
							if (stripAoi.intersects(area.copy())) {
								IntRectangle subarea = IntRectangle.intersect(stripAoi.copy(), area.copy()).copy();
								subarea = new IntRectangle(subarea.getX(), subarea.getLocation().getY() - y, subarea.getWidth(), subarea.getHeight());
								pixels.getColorMap().processInts(subarea.copy(), offsetSink);
							}
						} finally {
							if (pixels.getMetadata() != null && pixels.getMetadata().getSource() != null)
								pixels.getMetadata().getSource().dispose();
							if (pixels.getCompression() != null && pixels.getCompression().getThumbnail() != null)
								pixels.getCompression().getThumbnail().dispose();
						}
						// advance y position
						y += pixels.getHeight();
					}
				} finally {
					strip.dispose();
				}
			}
		}
	}
}
