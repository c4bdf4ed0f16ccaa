package com.aspose.omr.metafile2;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.awtbridge.RenderingHintKey;
import com.aspose.omr.bitmap2.RecordData;
import com.aspose.omr.bitmap2.MetafileObject;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.bitmap2.RecordEntry;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.recordlists.RecordIterator;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.canvas.DataSource;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Generic metafile wrapper.
 * 
 */
public abstract class Metafile2 implements Cloneable
{  
	public static RenderingHints.Key HINT_KEY = new RenderingHintKey(3, "");

	/** Image rendering hints. */
	protected RenderingHints hints = null;
	
	/** Metafile bound. */
	protected Rectangle2D.Float bounds;
	
	/** Decoded records. */
	protected RecordData[] records = null;
	
	/** Current stream position. */
	protected int position;
	
	/** Stream capacity. */
	protected int capacity;
	
	/** Metafile background color. */
	protected Color background;
	
	/** Decoded bitmaps. */
	protected RecordEntry[] recordCache = null;
	
	/** Default pixel format. */
	protected int pixelFormat = 139273;

	/**
	 * Protected constructor.
	 */
	protected Metafile2()
	{
		position = 0;
		capacity = 10000000;
	}

	/**
	 * Loads metafile from file.
	 * 
	 * @param file .wmf/.emf file to read.
	 * @return A Metafile instance.
	 * @throws WmfException
	 * @throws FileNotFoundException
	 */
	public static Metafile2 load(String file) throws WmfException, FileNotFoundException
	{
		InputStream stream = null;
		
		try
		{
			// The stream is closed as soon as read returns, so the returned metafile cannot read
			// any more from it. Errors on close are ignored.
			stream = new FileInputStream(file);
			return read(stream);
		}
		finally
		{
			if (stream != null)
				try { stream.close(); } catch(IOException e) {}
		}
	}
	
	/**
	 * Loads metafile from file.
	 * 
	 * @param file .wmf/.emf file to read.
	 * @return A Metafile instance.
	 * @throws WmfException
	 * @throws FileNotFoundException
	 */
	public static Metafile2 load(File file) throws WmfException, FileNotFoundException
	{
		InputStream stream = null;
		
		try
		{
			stream = new FileInputStream(file);
			return read(stream);
		}
		finally
		{
			if (stream != null)
				try { stream.close(); } catch(IOException e) {}
		}
	}
	
	/**
	 * Reads metafile from the InputStream.
	 * 
	 * @param stream Stream which provides a metafile data.
	 * @return A Metafile instance.
	 * @throws WmfException
	 */
	public static Metafile2 read(InputStream stream) throws WmfException
	{
		// The buffer holds HEADER_LENGTH + 4 bytes and the mark limit is HEADER_LENGTH, so reading
		// exactly the 64 header bytes keeps the mark valid. reset() then rewinds, and the Metafile
		// or Metafile3 constructor sees the stream from its first byte.
		InputStream input = new BufferedInputStream(stream, HEADER_LENGTH + 4);
		input.mark(HEADER_LENGTH);
		byte[] header = new byte[HEADER_LENGTH];
		 
		// A stream shorter than 64 bytes is not an error here. The unread tail of header keeps its
		// zero fill, and the format checks below run on what was read.
		try { readHeader(input, header); 
			input.reset(); } 
			catch(Exception e) { throw new WmfException("Internal error.", e); }
	
		// An EMF stream is recognised by a first int of 1 together with the signature value at
		// offset 40. This check runs before the WMF one because a first short of 1 would also pass
		// the WMF range test.
		if (ByteUtils.readInt(header, 0) == 0x00000001 && 
			ByteUtils.readInt(header, 40) == 0x464D4520)
		{
			try { return new Metafile(input); } 
				catch(Exception e) { throw new WmfException("Error reading EMF metafile.", e); }
		}
		
		short type = ByteUtils.readShort(header, 0);
		
		// The constant is cast to short because the header value is read as a signed short.
		// Without the cast, 0xcdd7 is the int 52695, which a short can never equal.
		if ((type > 0 && type <= 8) || type == (short)0xcdd7)
		{
			try { return new Metafile3(input); }
				catch(Exception e) { throw new WmfException("Error reading WMF metafile.", e); }
		}
		
		throw new WmfException("Unknown format.");
	}
	
	/**
	 * Reads header bytes from the input stream. Convenient way to distinguish between WMF and EMF
	 * (only by 64 magic bytes) and skip reading a *whole* stream.
	 * 
	 * @param in Stream to read from.
	 * @param header Addressing buffer to fill with header bytes.
	 * @return Number of bytes read.
	 * @throws IOException Throws on I/O error.
	 */
	private static int readHeader(InputStream in, byte[] header) throws IOException
	{
		return readBytes(in, header, 0, header.length);
	}
	
	/**
	 * Reads bytes from the stream until the requested length is read or the stream ends.
	 * 
	 * @param in Stream to read from.
	 * @param bytes Buffer to fill.
	 * @param offset Start offset in the buffer.
	 * @param length Number of bytes to read.
	 * @return Number of bytes read.
	 * @throws IOException Throws on I/O error.
	 */
	private static int readBytes(InputStream in, byte[] bytes, int offset, int length) throws IOException
	{
		int total = 0;
		int count = 1;
		
		// A read of 0 ends the loop as well as end of stream. Mapping -1 to 0 keeps total, offset
		// and length from moving backwards, so the result is the count of bytes actually stored.
		while (length > 0 && count > 0)
		{
			count = in.read(bytes, offset, length);
			if (count < 0) count = 0;
			total += count;
			offset += count;
			length -= count;
		}
	
		return total;
	}
	
	public abstract boolean isValid();
	public abstract int getType();
	public abstract float getDpiX();
	public abstract float getDpiY();
	
	public float getX() { return bounds.x; }
	public float getY() { return bounds.y; }
	public int getWidth4() { return (int)bounds.width; }
	public int getHeight4() { return (int)bounds.height; }
	public abstract Rectangle2 getHeader();
	public Rectangle2D.Float getBounds2() { return bounds; }
	
	/**
	 * Loads data from file specified and returns generator of records.
	 *
	 * @param target Target to render to.
	 * @return Generator of records.
	 */
	public abstract Iterator<MetafileRecord> records(Graphics target);
	/**
	 * Plays this image to given metafile render target. 
	 * 
	 * @param target Target to render to.
	 */
	public abstract void play(Graphics target);
	/**
	 * Inserts new record into metafile at specified position.
	 * 
	 * @param position Position to insert at.
	 * @param record Record to insert.
	 * @param target Render target.
	 */
	public abstract void insertRecord(int position, MetafileRecord record, Graphics target);
	/**
	 * Plays all records of this metafile to given metafile render target. 
	 * 
	 * @param target Target to render to.
	 * @throws WmfException
	 */
	public abstract void playAll(Graphics target) throws WmfException;
	/**
	 * Plays all records of this metafile to given metafile render target
	 * using the given rendering transform.
	 * 
	 * @param target Target to render to.
	 * @param transform Rendering transform.
	 * @throws WmfException
	 */
	public abstract void playWithTransform(Graphics target, AffineTransform transform)
			throws WmfException;
	/**
	 * Returns iterator of records of metafile.
	 * 
	 * @return Iterator of records.
	 */
	public abstract Iterator<MetafileRecord> recordIterator();
	/**
	 * Adds record to list of records of metafile.
	 * 
	 * @param record Record to be added.
	 */
	public abstract void addRecord(MetafileRecord record);
	
	/**
	 * Plays a record of this Metafile to given renderer. A WmfException resets the renderer
	 * and is rethrown; other errors are reported to the records iterator.
	 * 
	 * @param record Record to play.
	 * @param target Render target.
	 * @param loop Records iterator.
	 * @param index Record index.
	 */
	protected void playRecord(MetafileRecord record, BaseRenderer target, 
			RecordIterator loop, int index)
	{
		// A WmfException resets the renderer and aborts playback, wrapped in an unchecked
		// InvalidOperationException whose message carries record.getType(). Any other exception
		// goes to loop.onError, and the caller may continue with the next record.
		try { record.play(target, this, index); }
		catch(WmfException e) {
			target.reset();
			throw new InvalidOperationException("Error playing metafile", 
				new WmfException("Error rendering record number " + record.getType(), e)); }
		catch(Exception e) { loop.onError(e); }
	}
	
	/**
	 * Transforms this Metafile into RenderedImage.
	 * 
	 * @return The rendered image.
	 */
	public RenderedImage toRenderedImage()
	{
		Rectangle2D.Float rect = getBounds2(); 
		RectangleF rectF = new RectangleF(getX(), getY(), getWidth4(), getHeight4());
		// The three points are where the top-left, top-right and bottom-left corners of the bounds
		// land, which places the bounds at the image origin. For a width of 100.6, rectF gets 100,
		// the point x gets 100.6 and the image is 101 pixels wide.
		PointF pointsF[] = 
			{
			new PointF(0, 0), 
			new PointF((float)rect.getWidth(), 0), 
			new PointF(0, (float)rect.getHeight())
			};
		
		ImageTransform iT = new ImageTransform(rectF, pointsF);
		
		return renderImage(Math.round(rect.width), Math.round(rect.height), 
				null, iT.toAffineTransform());
	}
	
	/**
	 * Draws this Metafile into new Image with specified dimensions.
	 * 
	 * @param w Width of Image to draw.
	 * @param h Height of Image to draw.
	 * @param hints Rendering hints.
	 * @param matrix Transformation matrix.
	 * @return Image with drawed metafile.
	 */
	private RenderedImage renderImage(int w, int h, RenderingHints hints, AffineTransform matrix)
	{
		// Instance hints are added first and the argument's hints second, so a key present in both
		// takes the argument's value. The two hints set on g2 afterwards override both sources.
		RenderingHints merged = new RenderingHints(new HashMap());
		if (this.hints != null)
			merged.add(this.hints);
		if (hints != null)
			merged.add(hints);
		Color background = this.background;
		boolean bg = !(background != null && background.getAlpha() >= 255);
		/* A missing or not fully opaque background needs a format with alpha. */
		int format = bg ? 2498570 : 139273;
		Bitmap image = new Bitmap(w, h, format );
		int type = getType();
		
		/* Set resolution for corresponding metafile _type_. */
		if (type == 4 || type == 5)
		{
			Metafile metafile= (Metafile)this;
			image.setResolution(metafile.getDpiX(), metafile.getDpiY());
		}
			
		// The raster is taken before drawing. withPixelFormat wraps this same raster, so the
		// pixels drawn through gfx end up in the returned image.
		BufferedImage source = image.getSupportedFormats();
		Graphics gfx = Graphics.fromBitmap(image);
		Graphics2D g2 = gfx.getGraphics2D();
		g2.addRenderingHints(merged);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
		
		try 
		{
			Composite c = g2.getComposite();
			
			// Clearing first makes every pixel fully transparent, one pixel beyond each edge,
			// whatever the new bitmap held. The background is then painted only if it has some
			// opacity.
			g2.setComposite(AlphaComposite.Clear);
			g2.fillRect(-1, -1, w + 2, h + 2);
			
			if (background != null && background.getAlpha() > 0)
			{
				g2.setComposite(AlphaComposite.SrcOver);
				g2.setPaint(background);
				g2.fillRect(-1, -1, w + 2, h + 2);
			}
			
			// The original composite is restored so that records draw with it, not with Clear or
			// SrcOver.
			g2.setComposite(c);
			playWithTransform(gfx, matrix);
		}
		catch(WmfException e)
		{
			// If playback fails with a WmfException, no image is returned, only null.
			return null;
		}
		 
		return withPixelFormat(source, format);
	}
	
	/**
	 * Puts pixel format property into image.
	 * 
	 * @param source Image to add property.
	 * @param pixelFormat Pixel format to put.
	 * @return Image with put format property.
	 */
	@SuppressWarnings("unchecked")
	private BufferedImage withPixelFormat(BufferedImage source, int pixelFormat)
	{
		Hashtable props = new Hashtable();
		props.put("pixelFormat", pixelFormat);
		props.put("bitspPixel", source.getColorModel().getPixelSize());
		props.put("dpiX", getDpiX());
		props.put("dpiY", getDpiY());
		// The new BufferedImage reuses source's raster and color model and only adds the
		// properties. pixelFormatOf reads "pixelFormat" back from them.
		return new BufferedImage(source.getColorModel(), source.getRaster(), 
			source.isAlphaPremultiplied(), props);
	}
	
	/**
	 * Extracts pixel format property from image.
	 * 
	 * @param image Image to extract.
	 * @return Pixel format, -1 if not present.
	 */
	public static int pixelFormatOf(BufferedImage image)
	{
		Object format =  image.getProperty("pixelFormat");
		
		// Images not made by withPixelFormat report UndefinedProperty, which gives -1.
		if (format != Image.UndefinedProperty)
			return ((Integer)format).intValue();

		return -1;
	}
	
	/**
	 * Scales metafile to specified dimensions.
	 * 
	 * @param width Width to scale to, 0 if uniform.
	 * @param height Height to scale to, 0 if uniform.
	 * @param hints Rendering hints.
	 * @return Scaled image.
	 */
	public RenderedImage scaleToImage(int width, int height, RenderingHints hints)
	{
		if (width == 0 && height == 0)
			throw new IllegalArgumentException("width and height cannot be zero both");
		
		// A zero side is derived from the bounds' aspect ratio. For bounds of 200x100 and height
		// 50, width is round(50 * 2.0) = 100.
		if (width == 0)
			width = Math.round(height * ((float)getWidth4() / getHeight4()));
		
		if (height == 0)
			height = Math.round(width * ((float)getHeight4() / getWidth4()));

		AffineTransform scale = AffineTransform.getScaleInstance(
				width / (double)getWidth4(), height / (double)getHeight4());

		/* Adjust x, y if non-zero bounds. */
		scale.translate(-getX(), -getY());
		
		return renderImage(width, height, hints, scale);
	}
	
	/**
	 * Sets rendering hints for this metafile.
	 * 
	 * @param hints The RenderingHints object containing the rendering hints.
	 */
	public void setHints(RenderingHints hints)
	{
		this.hints = hints;
	}
	
	/**
	 * Returns rendering hints object.
	 * 
	 * @return Rendering hints, or null if not set.
	 */
	public RenderingHints getHints()
	{
		return hints;
	}
	
	/**
	 * Returns decoded records.
	 * 
	 * @return Copy of the decoded records.
	 * @throws WmfException
	 */
	public RecordData[] getRecords() throws WmfException
	{
		ensureRecords();
		// Only the array is copied; the RecordData elements are shared with this metafile.
		return records.clone();
	}
	
	/**
	 * Returns decoded records names.
	 * 
	 * @return Names of the decoded records.
	 * @throws WmfException
	 */
	public String[] getRecordNames() throws WmfException
	{
		ensureRecords();
		String[] n = new String[records.length];
		for (int i = 0; i < records.length; i++)
			n[i] = records[i].getText();

		return n;
	}
	
	/**
	 * Loads metafile records if not already loaded.
	 * @throws WmfException 
	 */
	private void ensureRecords() throws WmfException
	{
		// Records are loaded lazily, on first use, by playing everything into a Graphics over a
		// new DataSource rather than a visible target.
		if (records == null)
			playAll
				(Graphics.fromDataSource(new DataSource()));
	}
	
	/**
	 * Gets position in the stream.
	 * 
	 * @return The position.
	 */
	public int getPosition()
	{
		return position;
	}
	
	/**
	 * Sets position in the stream.
	 * Also updates capacity if greater than it,
	 * so position is always in valid scope.
	 * 
	 * @param position The position in the stream to be set.
	 */
	public void setPosition(int position)
	{
		// A negative position becomes 0. A position past capacity raises capacity, so a capacity
		// of 10 and a position of 15 give a capacity of 15.
		if (position < 0)
			position = 0;
		
		this.position = position;
		
		if (position > capacity)
			capacity = position;
	}
	
	/**
	 * Gets the capacity of stream.
	 * 
	 * @return The capacity.
	 */
	public int getCapacity()
	{
		return capacity;
	}
	
	/**
	 * Sets the capacity of stream.
	 * Also updates position if less than it,
	 * so position is always in valid scope.
	 * 
	 * @param capacity The capacity to be set.
	 */
	public void setCapacity(int capacity)
	{
		// Capacity is at least 1. Shrinking it below position pulls position down to the new
		// capacity.
		if (capacity < 1)
			capacity = 1;
		
		this.capacity = capacity;
		
		if (capacity < position)
			position = capacity;
	}
	
	/**
	 * Gets the background color of metafile.
	 *  
	 * @return The background color, or null if not set.
	 */
	public Color getBackground()
	{
		return background;
	}
	
	/**
	 * Sets the background color to metafile.
	 * Call before rendering.
	 * 
	 * @param background Background color to be set.
	 */
	public void setBackground(Color background)
	{
		this.background = background;
	}
	
	/**
	 * Sets the pixel format.
	 * 
	 * @param format Pixel format value.
	 */
	public void setPixelFormat(int format) { pixelFormat = format; }
	
	/**
	 * Returns the pixel format of metafile.
	 * 
	 * @return Pixel format value.
	 */
	public int getPixelFormat() { return pixelFormat; }
	
	/**
	 * Returns decoded bitmaps from metafile.
	 * 
	 * @return Decoded objects.
	 */
	public abstract MetafileObject[] getObjects();
	
	/**
	 * Returns record cache containing decoded bitmaps from metafile.
	 * 
	 * @return Copy of the record cache.
	 */
	public RecordEntry[] getRecordCache()
	{
		// The cache is built at most once under the lock on this. The clone is made outside the
		// lock and copies only the array.
		synchronized (this)
		{
			if (recordCache == null)
				buildRecordCache();
		}

		return recordCache.clone();
		
	}
	
	/**
	 * Creates record cache.
	 */
	protected abstract void buildRecordCache();

	/**
	 * Converts metafile bitmaps to RecordEntry instances
	 * and adds these instances to given list.
	 * 
	 * @param list The list to add RecordEntry instances.
	 * @param bmi decoded bitmap.
	 */
	protected void addEntry(ArrayList list, BmpImage bmi)
	{
		if (bmi != null && bmi.getData() != null)
			list.add(new RecordEntry(bmi.getData(), bmi.getImage()));
	}

	/**
	 * Clones the metafile together with its rendering hints.
	 */
	@Override
	public Object clone()
	{
		Metafile2 metafile2 = null;
		// CloneNotSupportedException cannot occur because this class implements Cloneable.
		try { metafile2 = (Metafile2)super.clone(); } 
			catch (CloneNotSupportedException e) {}
		
		// Only hints are copied. bounds, records, recordCache and background stay shared with the
		// original.
		if (hints != null)
			metafile2.hints = (RenderingHints)metafile2.hints.clone();
		
		return metafile2;
	}
	
	/**
	 * The header size.
	 */
	private static final int HEADER_LENGTH = 64;

	/**
	 * Reads bytes of the provided InputStream and places them to the byte array.
	 * 
	 * @param stream The InputStream to read.
	 * @return Array of bytes.
	 * @throws IOException Occurs on I/O error.
	 */
	@SuppressWarnings("unused")
	private static byte[] readAll(InputStream stream)
		throws IOException
	{
		final int BUFFER_SIZE = 0x2000;
		
		ByteArrayOutputStream outstr = new ByteArrayOutputStream(BUFFER_SIZE);
		byte[] buffer = new byte[BUFFER_SIZE];
		
		int read;
		// Reading continues until -1. A short read only writes the bytes actually returned.
		while (-1 != (read = stream.read(buffer)))
			outstr.write(buffer, 0, read);
		
		return outstr.toByteArray();
	}
	
	@SuppressWarnings("unused")
	private static byte[] mapFile(FileInputStream stream)
		throws IOException
	{
		FileChannel channel = stream.getChannel();
		int len = (int)channel.size();
		MappedByteBuffer buffer =
			channel.map(FileChannel.MapMode.READ_ONLY, 0, len);
		byte out[] = new byte[len];
		
		while(buffer.hasRemaining())
		{
			buffer.get(out, 0, Math.min(buffer.remaining(), len));
		}
		
		return out;
	}
	
	@SuppressWarnings("unused")
	private static byte[] readChannel(FileInputStream stream)
		throws IOException
	{
		FileChannel channel = stream.getChannel();
		int buffer_size = (int)channel.size();
		ByteBuffer buffer = ByteBuffer.allocateDirect(buffer_size);
		byte out[] = new byte[(int)channel.size()];
		int read;
		
		while ((read = channel.read(buffer)) != -1)
		{
			if (read == 0)
			{
				// Non-blocking channel can provide zero read.
				continue;
			}
			
			buffer.position(0);
			buffer.limit(read);
			
			while(buffer.hasRemaining())
			{
				buffer.get(out, 0, Math.min(buffer.remaining(), buffer_size));
			}
			
			buffer.clear();
		}
		
		return out;
	}
	
	@SuppressWarnings("unused")
	private static byte[] checksumFile(FileInputStream stream)
		throws IOException
	{
		FileChannel channel = stream.getChannel();
		byte out[] = new byte[(int)channel.size()];
		ByteBuffer buffer = ByteBuffer.wrap(out);
		long sum = 0;
		int read;
		
		while ((read = channel.read(buffer)) != -1)
		{
			for (int i = 0; i < read; i++)
			{
				sum += out[i];
			}
			
			buffer.clear();
		}
		
		return out;
	}
}
