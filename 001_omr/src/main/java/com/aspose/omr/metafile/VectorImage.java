/*
 * Wraps a Metafile2 as a BaseImage. Construction renders the records once into a raster that
 * becomes the single frame, picks the WMF or EMF Option from the metafile type and copies its
 * resolution onto that frame. Path and ByteStream constructors load the metafile first and turn
 * WmfException into ArgumentException. Drawing goes through the playback methods, which play the
 * Metafile2 records onto a Graphics. beginPlayback gathers the records eagerly, and endPlayback
 * plays them. Saving always fails, and deepClone renders again from a cloned metafile.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.codec.ImageCodec;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.stream.ImageOutputStream;

/**
 * An image made of metafile records (WMF or EMF). Its frame holds the records rendered to a
 * raster of the metafile's size; drawing it on a Graphics plays the records.
 */
public class VectorImage extends BaseImage
{
	private final Metafile2 source;

	public VectorImage(Metafile2 source)
	{
		// render runs before the superclass constructor, so the raster exists when the frame is
		// built; type 4 or 5 selects Option.wmf(), any other type selects Option.emf().
		super(render(source), source.getType() == 4 || source.getType() == 5 ? Option.wmf() : Option.emf());
		this.source = source;
		// Resolution can only be set after super has created the frame, so it cannot move into the
		// superclass call.
		getFrame().setDpiX(source.getDpiX());
		getFrame().setDpiY(source.getDpiY());
	}

	public VectorImage(String path)
	{
		this(loadMetafile(path));
	}

	public VectorImage(ByteStream stream)
	{
		this(readMetafile(stream));
	}

	/**
	 * Only WmfException and FileNotFoundException become ArgumentException; any other exception
	 * from Metafile2.load propagates unchanged.
	 */
	private static Metafile2 loadMetafile(String path)
	{
		try
		{
			return Metafile2.load(path);
		}
		catch (WmfException e)
		{
			throw new ArgumentException("Parameter is not valid.");
		}
		catch (FileNotFoundException e)
		{
			throw new ArgumentException("Parameter is not valid.");
		}
	}

	private static Metafile2 readMetafile(final ByteStream stream)
	{
		// Adapts the ByteStream to an InputStream so Metafile2.read can consume it; no buffering
		// is added.
		InputStream input = new InputStream()
		{
			@Override
			public int read() throws IOException
			{
				return stream.readByte();
			}

			@Override
			public int read(byte[] buffer, int offset, int count) throws IOException
			{
				int n = stream.read(buffer, offset, count);
				// Maps a zero or negative count from the stream to -1 for a non-empty request,
				// which is how InputStream signals end of data; a zero-length request still
				// returns 0.
				return n <= 0 && count > 0 ? -1 : n;
			}
		};
		try
		{
			return Metafile2.read(input);
		}
		catch (WmfException e)
		{
			throw new ArgumentException("Parameter is not valid.");
		}
	}

	private static Image render(Metafile2 source)
	{
		// A BufferedImage from the metafile is used directly; any other RenderedImage is copied
		// below into a BufferedImage with the same colour model.
		RenderedImage image = source.toRenderedImage();
		if (image instanceof BufferedImage)
		{
			return (BufferedImage) image;
		}
		BufferedImage result = new BufferedImage(image.getColorModel(), image.copyData(null),
				image.getColorModel().isAlphaPremultiplied(), null);
		return result;
	}

	public Metafile2 getSource()
	{
		return source;
	}

	public MetafileDescriptor getMetafile()
	{
		// A new descriptor is built on every call; none is cached.
		return new MetafileDescriptor(source);
	}

	/**
	 * Appends a record; WmfGraphics records its drawing calls this way.
	 */
	public void addRecord(MetafileRecord record)
	{
		source.addRecord(record);
	}

	/**
	 * Starts playing the records onto g; the returned iterator gives each record in turn and
	 * endPlayback finishes the playback.
	 */
	public ResettableIterator<MetafileRecord> beginPlayback(Graphics g)
	{
		// All records are drawn from the source iterator up front, so the returned iterator works
		// on a fixed snapshot and reset replays the same list.
		final List<MetafileRecord> records = new ArrayList<MetafileRecord>();
		Iterator<MetafileRecord> it = source.records(g);
		while (it.hasNext())
		{
			records.add(it.next());
		}
		return new ResettableIterator<MetafileRecord>()
		{
			private int position;

			public boolean hasNext()
			{
				return position < records.size();
			}

			public MetafileRecord next()
			{
				// Calling next past the end throws from the ArrayList, because there is no hasNext
				// check here.
				return records.get(position++);
			}

			public void reset()
			{
				position = 0;
			}

			public void remove()
			{
				throw new UnsupportedOperationException();
			}
		};
	}

	public void endPlayback(Graphics g)
	{
		source.play(g);
	}

	/**
	 * Plays one record of the given type onto g.
	 */
	public void playRecord(int type, MetafileRecord record, Graphics g)
	{
		source.insertRecord(type, record, g);
	}

	/**
	 * Plays every record onto g through the given transform.
	 */
	public void renderTo(Graphics g, AffineTransform transform)
	{
		try
		{
			source.playWithTransform(g, transform);
		}
		catch (WmfException e)
		{
			throw new ArgumentException("The metafile could not be played.");
		}
	}

	@Override
	public Object deepClone()
	{
		// The clone is built through the main constructor, so the frame is rendered again from the
		// cloned metafile rather than copied.
		return new VectorImage((Metafile2) source.clone());
	}

	@Override
	protected void saveTo(ImageOutputStream imageOutputStream, ByteStream stream, ImageCodec encoderState,
			EncoderParameters encoderParameters)
	{
		// Always throws; a VectorImage can be played or rendered but never encoded through this
		// path.
		throw new NotSupportedException("Saving a metafile image is not supported.");
	}

	@Override
	protected Image[] convertFrames(Image[] sourceFrames)
	{
		// A shallow copy of the array: the frames themselves are shared, and null stays null.
		return sourceFrames == null ? null : sourceFrames.clone();
	}

	@Override
	protected int getNativeFormat()
	{
		return 2498570;
	}
}
