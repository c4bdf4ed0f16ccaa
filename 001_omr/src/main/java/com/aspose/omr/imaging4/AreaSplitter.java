package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.Console;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.filter3.Counter;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.XmpErrorCodeException;

import java.util.Iterator;

/**
 * Splits the specified area to smaller areas.
 */
public class AreaSplitter
{
	private static final int DEFAULT_LIMIT = 200;

	/**
    Processes the <paramref name="tileToProcess"/> by <paramref name="partialProcessor"/>.

    @param tileToProcess Tile to process.
    @param imageHeight Image height.
    @param imageWidth Image width.
    @param partialProcessor Tile partial processor.
    */
	public static void processRegion(IntRectangle tileToProcess, int imageWidth, int imageHeight, ImageSink partialProcessor)
	{
		if (tileToProcess.getBottom() > imageHeight)
		{
			throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
		}

		if (tileToProcess.getRight() > imageWidth)
		{
			throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
		}

		// Interlaced mode builds full-width rows, so it needs the full image size; the area is
		// copied so the caller's rectangle is never altered.
		processAreaWithMode(tileToProcess.copy(), partialProcessor, InterlaceMode.INTERLACED8, imageWidth, imageHeight);
	}

	/**
    Processes the <paramref name="areaToProcess"/> by <paramref name="partialProcessor"/>.

    @param areaToProcess Area to process.
    @param partialProcessor Area partial processor.
    */
	public static void process(IntRectangle areaToProcess, ImageSink partialProcessor)
	{
		// Width and height are read only in interlaced mode, so zeros are enough here.
		processAreaWithMode(areaToProcess.copy(), partialProcessor, InterlaceMode.DEFAULT, 0, 0);
	}

	/**
    Processes the <paramref name="areaToProcess"/> by <paramref name="partialProcessor"/>.

    @param areaToProcess Area to process.
    @param partialProcessor Area partial processor.
    @param interlaceMode Interlacing mode.
    @param height Image height.
    @param width Image width.
    */
	private static void processAreaWithMode(IntRectangle areaToProcess, ImageSink partialProcessor, int interlaceMode, int width, int height)
	{
		if (partialProcessor == null)
		{
			throw new ArgumentNullException("partialProcessor");
		}

		// Checks run on the copy; processRegion has already checked the right and bottom edges.
		if (areaToProcess.getWidth() <= 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
		}

		if (areaToProcess.getHeight() <= 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
		}

		if (areaToProcess.getLeft() < 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
		}

		if (areaToProcess.getTop() < 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
		}

		ObjectList<IntRectangle> areasToProcess = new ObjectList<IntRectangle>();
		// interlaceValue is the last row pass the area touches: 1 for rows 0 mod 8, 2 for rows 4
		// mod 8, 3 for rows 2 mod 4, 4 for odd rows. Every earlier pass is then emitted too.
		if (interlaceMode == InterlaceMode.INTERLACED8)
		{
			int interlaceValue = 0;
			boolean fullFill = false;
			int areaLowerBound = areaToProcess.getBottom();
			// An area of 8 or more rows always holds an odd row, so only shorter areas need the
			// row scan.
			if (areaToProcess.getHeight() < 8)
			{
				int areaUpperBound = areaToProcess.getTop();
				// For example, an area of rows 4..5 sees row 4 (value 2), then row 5 is odd and
				// forces the full fill.
				for (int areaLineToCheck = areaUpperBound; areaLineToCheck < areaLowerBound; areaLineToCheck++)
				{
					if (areaLineToCheck % 2 == 1)
					{
						fullFill = true;
						interlaceValue = 4;
						break;
					}

					if ((areaLineToCheck % 4) == 2)
					{
						interlaceValue = 3;
					}
					else
					{
						int areaLineModInterlaceFactor = areaLineToCheck % 8;
						if (areaLineModInterlaceFactor == 4)
						{
							interlaceValue = MathHelper.max(interlaceValue, 2);
						}
						else if (areaLineModInterlaceFactor == 0)
						{
							interlaceValue = MathHelper.max(interlaceValue, 1);
						}
					}
				}
			}
			else
			{
				fullFill = true;
				interlaceValue = 4;
			}

			// fill all lines
			if (fullFill)
			{
				// Odd rows stop at the area bottom. Every later pass runs to the full image
				// height.
				for (int tileLineToAdd = 1; tileLineToAdd < areaLowerBound; tileLineToAdd += 2)
				{
					areasToProcess.add(new IntRectangle(0, tileLineToAdd, width, 1));
				}

				areaLowerBound = height;
			}

			if (interlaceValue >= 3)
			{
				int indexer = 0;
				for (int i = 2; i < areaLowerBound; i += 4)
				{
					// Each pass is inserted before the rows already queued. The final order is
					// rows 0, 8, 16..., then 4, 12..., then 2, 6..., then the odd rows.
					areasToProcess.insert(indexer++, new IntRectangle(0, i, width, 1));
				}

				// From here on, earlier passes cover the whole image height, not just the area.
				areaLowerBound = height;
			}

			if (interlaceValue >= 2)
			{
				int indexer = 0;
				for (int areaLineToAdd = 4; areaLineToAdd < areaLowerBound; areaLineToAdd += 8)
				{
					areasToProcess.insert(indexer++, new IntRectangle(0, areaLineToAdd, width, 1));
				}

				areaLowerBound = height;
			}

			if (interlaceValue >= 1)
			{
				int indexer = 0;
				for (int areaLineToAdd = 0; areaLineToAdd < areaLowerBound; areaLineToAdd += 8)
				{
					areasToProcess.insert(indexer++, new IntRectangle(0, areaLineToAdd, width, 1));
				}
			}
		}
		else
		{
			// Default mode hands the area over whole; splitting happens only on failure.
			areasToProcess.add(areaToProcess.copy());
		}

		// If the processor can measure areas, prefer the measuring queue.
		Counter cachedSink = TypeUtil.tryCast(partialProcessor, Counter.class);
		// Counter sinks are measured before each record; other sinks are fed directly and split
		// only when they fail.
		if (!ObjectHelper.referenceEquals(cachedSink, null))
		{
			processAreaQueue(cachedSink, areasToProcess);
		}
		else
		{
			processAreaQueueDirect(partialProcessor, areasToProcess);
		}
	}

	/**
    Processes the areas with retry.
    
    @param region Region to process.
    @param processor Area processor.
    @param externalLevels External levels (meta-areas).
    */
	private static void processAreasWithRetry(IntRectangle region, ImageSink processor, ObjectList<IntRectangle> externalLevels)
	{
		boolean errorMessageRegistered = false;
		while (externalLevels.size() > 0)
		{
			try
			{
				externalLevels.get(0).copyTo(region);
				externalLevels.removeAt(0);
				processor.consume(region.copy());
			}
			catch (OutOfMemoryError e)
			{
				int newWidth = region.getWidth();
				int newHeight = region.getHeight();
				if (newHeight > 1)
				{
					newHeight /= 2;
				}
				else
				{
					if (newWidth == 1)
					{
						throw e;
					}

					newWidth /= 2;
				}

				IntRectangle firstPart = new IntRectangle(region.getLeft(), region.getTop(), newWidth, newHeight);
				IntRectangle secondPart = new IntRectangle();
				if (region.getHeight() != newHeight)
				{
					int newTop = region.getTop() + newHeight;
					secondPart = new IntRectangle(region.getLeft(), newTop, newWidth, region.getHeight() - newHeight);
				}
				else
				{
					int newLeft = region.getLeft() + newWidth;
					secondPart = new IntRectangle(newLeft, region.getTop(), region.getWidth() - newWidth, newHeight);
				}

				externalLevels.insert(0, firstPart.copy());
				externalLevels.insert(1, secondPart.copy());

				if (!errorMessageRegistered)
				{
					Console.getOut().writeLine(StringHelper.format("Splitting area width={0}, height={1} into two new areas: [width={2}, height={3}] and [width={4}, height={5}]. Split can continue without other messages", region.getWidth(), region.getHeight(), newWidth, newHeight, secondPart.getWidth(), secondPart.getHeight()));
					errorMessageRegistered = true;
				}
			}
		}
	}

	/**
    Processes the area queue.
    
    @param cachedSink Cached sink
    @param sinkQueue Areas queue.
    */
	private static void processAreaQueue(Counter cachedSink, Collection2<IntRectangle> sinkQueue)
	{
		// These flags belong to the whole queue, not to one area. Once rows are cut to height 1,
		// later splits halve widths. Once the indivisible flag is set, the next split throws
		// InvalidOperationException.
		boolean areaSplitted = false;
		boolean currentAreaIsIndivisible = false;
		boolean currentAreaSplittedVertically = false;
		while (sinkQueue.size() > 0)
		{
			final IntRectangle area = sinkQueue.get(0).copy();
			sinkQueue.removeAt(0);
			try
			{
				// verify the allocating possibility
				long takeNeeded = cachedSink.measureIn(area.copy());
				// Areas whose measured need the allocation strategy refuses are split before
				// anything is recorded.
				if (AllocationStrategies.getStrategy(0).canAllocate(takeNeeded))
				{
					cachedSink.consume(area.copy());
				}
				else
				{
					// Single-element arrays act as by-reference parameters. The callee may replace
					// the queue and change the flags, so the values are copied back.
					Collection2<IntRectangle>[] tempVar = new Collection2[] { sinkQueue };
					boolean[] tempVar2 = new boolean[] { areaSplitted };
					boolean[] tempVar3 = new boolean[] { currentAreaIsIndivisible };
					boolean[] tempVar4 = new boolean[] { currentAreaSplittedVertically };
					trySplitArea(cachedSink, area.copy(), tempVar, tempVar2, tempVar3, tempVar4);
					sinkQueue = tempVar[0];
					areaSplitted = tempVar2[0];
					currentAreaIsIndivisible = tempVar3[0];
					currentAreaSplittedVertically = tempVar4[0];
				}
			}
			catch (XmpErrorCodeException ex)
			{
				Collection2<IntRectangle>[] tempVar5 = new Collection2[] { sinkQueue };
				boolean[] tempVar7 = new boolean[] { currentAreaIsIndivisible };
				boolean[] tempVar8 = new boolean[] { currentAreaSplittedVertically };
				// The exception code sets the strip height; see splitAreaByFactor.
				splitAreaByFactor(area.copy(), tempVar5, tempVar7, tempVar8, (int) ex.getCode());
				sinkQueue = tempVar5[0];
				currentAreaIsIndivisible = tempVar7[0];
				currentAreaSplittedVertically = tempVar8[0];
			}
			catch (OutOfMemoryError e)
			{
				Collection2<IntRectangle>[] tempVar9 = new Collection2[] { sinkQueue };
				boolean[] tempVar11 = new boolean[] { currentAreaIsIndivisible };
				boolean[] tempVar12 = new boolean[] { currentAreaSplittedVertically };
				// Running out of memory falls back to one-row strips, then to halving widths.
				splitAreaByUnit(area.copy(), tempVar9, tempVar11, tempVar12);
				sinkQueue = tempVar9[0];
				currentAreaIsIndivisible = tempVar11[0];
				currentAreaSplittedVertically = tempVar12[0];
			}
		}
	}

	/**
    Splits the area.
    
    @param cachedSink Cached sink
    @param currentArea Current area to split.
    @param sinkQueue External areas queue.
    @param areaSplitted True is the big area is alredy splitted to the small ones.
    @param currentAreaIsIndivisible True is the <paramref name="currentArea"/> is indivisible.
    @param currentAreaSplittedVertically True is the <paramref name="currentArea"/> is splitted vertically.
    */
	private static void trySplitArea(Counter cachedSink, IntRectangle currentArea, Collection2<IntRectangle>[] sinkQueue, boolean[] areaSplitted, boolean[] currentAreaIsIndivisible, boolean[] currentAreaSplittedVertically)
	{
		// Only the first refusal in a queue searches for a fitting size. Later refusals go
		// straight to unit splitting.
		if (!areaSplitted[0])
		{
			// current area is a big and can not be fetched.
			long elementsInPortion = cachedSink.measureOut(currentArea.copy());
			long elementsTableSize = cachedSink.getTotal();
			int currentAreaHeight = currentArea.getHeight();
			int currentAreaWidth = currentArea.getWidth();
			// The area goes back to the head of the queue. The split below is applied to every
			// queued area, not only this one.
			sinkQueue[0].insert(0, currentArea.copy());
			do
			{
				// Heights are halved until the estimate is allowed, for example 100, 50, 25, 12,
				// 6, 3, 1.
				if (currentAreaHeight > 1)
				{
					// cutting vertically.
					currentAreaHeight /= 2;
					long newArea = elementsInPortion * TypeUtil.estimate(currentAreaHeight, 9);
					if (AllocationStrategies.getStrategy(0).canAllocate(newArea))
					{
						sinkQueue[0] = splitAreasVertically(sinkQueue[0], currentAreaHeight);
						break;
					}
				}
				else
				{
					// Once heights reach 1, the queue is cut into single rows once; the search
					// then halves widths instead.
					if (!currentAreaSplittedVertically[0])
					{
						sinkQueue[0] = splitAreasVertically(sinkQueue[0], 1);
						currentAreaSplittedVertically[0] = true;
					}

					if (currentAreaWidth <= 1)
					{
						currentAreaIsIndivisible[0] = true;
						break;
					}

					// cutting horizontally.
					currentAreaWidth /= 2;
					if (currentAreaWidth < 1)
					{
						// terminating the loop since area is indivisible.
						currentAreaIsIndivisible[0] = true;
						break;
					}

					long newArea = elementsTableSize * TypeUtil.estimate(currentAreaWidth, 9);
					if (AllocationStrategies.getStrategy(0).canAllocate(newArea))
					{
						sinkQueue[0] = splitAreasHorizontally(sinkQueue[0], currentAreaWidth);
						break;
					}
				}
			} while (currentAreaHeight > 1 || currentAreaWidth > 1);

			// This is set even when no allowed size was found. The reinserted area is then
			// measured again and handled by unit splitting.
			areaSplitted[0] = true;
		}
		else
		{
			splitAreaByUnit(currentArea.copy(), sinkQueue, currentAreaIsIndivisible, currentAreaSplittedVertically);
		}
	}

	/**
    Splits the area by some factor, caused by fail.
    
    @param currentArea Currect area to split.
    @param sinkQueue External areas queue.
    @param currentAreaIsIndivisible True is the <paramref name="currentArea"/> is indivisible.
    @param currentAreaSplittedVertically True is the <paramref name="currentArea"/> is already splitted vertically.
    @param failHelpMask Factor of fail.
    */
	private static void splitAreaByFactor(IntRectangle currentArea, Collection2<IntRectangle>[] sinkQueue, boolean[] currentAreaIsIndivisible, boolean[] currentAreaSplittedVertically, int failHelpMask)
	{
		// The code must be nonzero. For example, height 100 and code 8 give strips of 12 rows,
		// with a final strip of 4; a code above the height gives 1.
		int factor = MathHelper.max(1, currentArea.getHeight() / failHelpMask);
		// A factor that would not shrink the area falls back to one-row strips.
		if (factor >= currentArea.getHeight())
		{
			factor = 1;
		}
		splitAreaInto(currentArea.copy(), sinkQueue, currentAreaIsIndivisible, currentAreaSplittedVertically, factor);
	}

	/**
    Splits the area to indivisible cells.
    
    @param currentArea Currect area to split.
    @param sinkQueue External areas queue.
    @param currentAreaIsIndivisible True is the <paramref name="currentArea"/> is indivisible.
    @param currentAreaSplittedVertically True is the <paramref name="currentArea"/> is already splitted vertically.
    */
	private static void splitAreaByUnit(IntRectangle currentArea, Collection2<IntRectangle>[] sinkQueue, boolean[] currentAreaIsIndivisible, boolean[] currentAreaSplittedVertically)
	{
		// A factor of 1 means one-row strips, which marks the queue as vertically split.
		splitAreaInto(currentArea.copy(), sinkQueue, currentAreaIsIndivisible, currentAreaSplittedVertically, 1);
	}

	/**
    Splits the area to the given count of parts.
    
    @param currentArea Currect area to split.
    @param sinkQueue External areas queue.
    @param currentAreaIsIndivisible True is the <paramref name="currentArea"/> is indivisible.
    @param currentAreaSplittedVertically True is the <paramref name="currentArea"/> is already splitted vertically.
    @param factor Splitting factor
    */
	private static void splitAreaInto(IntRectangle currentArea, Collection2<IntRectangle>[] sinkQueue, boolean[] currentAreaIsIndivisible, boolean[] currentAreaSplittedVertically, int factor)
	{
		// The previous split already reached width 1, so nothing smaller is possible.
		if (currentAreaIsIndivisible[0])
		{
			throw new InvalidOperationException();
		}

		// The vertical flag is set only by one-row strips. Coarser strips leave room for another
		// vertical pass before widths are halved.
		if (!currentAreaSplittedVertically[0])
		{
			// was splitted vertically?
			currentAreaSplittedVertically[0] = factor == 1;
			// returning to main cycle.
			sinkQueue[0].insert(0, currentArea.copy());

			// reduce the height

			sinkQueue[0] = splitAreasVertically(sinkQueue[0], factor);
		}
		else
		{
			// returning to main cycle for full recheck.
			sinkQueue[0].insert(0, currentArea.copy());

			// reduce the width

			if (currentArea.getWidth() / 2 >= 1)
			{
				// Halves widths across the whole queue, for example 10 to columns of 5.
				sinkQueue[0] = splitAreasHorizontally(sinkQueue[0], currentArea.getWidth() / 2);
			}
			else
			{
				// then we can not split it by anyway.
				currentAreaIsIndivisible[0] = true;
			}
		}
	}

	/**
    Processes the area queue directly, without any measurement.
    
    @param partialProcessor Are partial processor.
    @param sinkQueue index cells queue.
    */
	private static void processAreaQueueDirect(ImageSink partialProcessor, Collection2<IntRectangle> sinkQueue)
	{
		boolean currentAreaIsIndivisible = false;
		boolean currentAreaSplittedVertically = false;
		while (sinkQueue.size() > 0)
		{
			final IntRectangle area = sinkQueue.get(0).copy();
			sinkQueue.removeAt(0);
			try
			{
				partialProcessor.consume(area.copy());
			}
			catch (XmpErrorCodeException ex)
			{
				Collection2<IntRectangle>[] tempVar = new Collection2[] { sinkQueue };
				boolean[] tempVar2 = new boolean[] { currentAreaIsIndivisible };
				boolean[] tempVar3 = new boolean[] { currentAreaSplittedVertically };
				splitAreaByFactor(area.copy(), tempVar, tempVar2, tempVar3, (int) ex.getCode());
				sinkQueue = tempVar[0];
				currentAreaIsIndivisible = tempVar2[0];
				currentAreaSplittedVertically = tempVar3[0];
			}
			catch (OutOfMemoryError e)
			{
				Collection2<IntRectangle>[] tempVar4 = new Collection2[] { sinkQueue };
				boolean[] tempVar5 = new boolean[] { currentAreaIsIndivisible };
				boolean[] tempVar6 = new boolean[] { currentAreaSplittedVertically };
				splitAreaByUnit(area.copy(), tempVar4, tempVar5, tempVar6);
				sinkQueue = tempVar4[0];
				currentAreaIsIndivisible = tempVar5[0];
				currentAreaSplittedVertically = tempVar6[0];
			}
		}
	}

	/**
    Splits the areas by width (horizontally).
    
    @param externalLevels External levels (meta-areas).
    @param splitFactor Split factor
    
    @return Returns the result levels (meta-areas).
    */
	private static Collection2<IntRectangle> splitAreasHorizontally(Collection2<IntRectangle> externalLevels, int splitFactor)
	{
		// Areas already 1 pixel wide pass through unchanged; queue order is kept.
		Collection2<IntRectangle> newLevels = new ObjectList<IntRectangle>(externalLevels.size() * 2);
		Iterator<IntRectangle> iterator = externalLevels.iterator();
		try
		{
			while (iterator.hasNext())
			{
				final IntRectangle area = iterator.next();
				if (area.getWidth() > 1)
				{
					Iterator<IntRectangle> splitIterator = splitHorizontally(area.copy(), splitFactor).iterator();
					try
					{
						while (splitIterator.hasNext())
						{
							final IntRectangle splitArea = splitIterator.next();
							if (splitArea.getWidth() > 0 && splitArea.getHeight() > 0)
							{
								newLevels.add(splitArea.copy());
							}
						}
					}
					finally
					{
						// release the iterator if it holds resources
						if (TypeUtil.is(splitIterator, IDisposable.class))
						{
							((IDisposable) splitIterator).dispose();
						}
					}
				}
				else
				{
					newLevels.add(area.copy());
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable.
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return newLevels;
	}

	/**
    Splits the area by width. Separation width is equal to <paramref name="separateSize"/>
    
    @param origArea Initial area.
    @param separateSize Width of splits.
    @return Returns the separated result area set.
    */
	private static Collection2<IntRectangle> splitHorizontally(IntRectangle origArea, int separateSize)
	{
		// separateSize must be positive. For example, left 0, width 10 and size 4 give columns
		// 0..3, 4..7 and 8..9; the last column takes the remainder.
		Collection2<IntRectangle> areas = new ObjectList<IntRectangle>(origArea.getWidth() / separateSize);
		// width
		int portionWidth = 0;
		for (int x = origArea.getLeft(); x < origArea.getRight(); x += separateSize)
		{
			// The last column is clipped to the right edge.
			portionWidth = x + separateSize < origArea.getRight() ? separateSize : origArea.getRight() - x;
			areas.add(new IntRectangle(x, origArea.getTop(), portionWidth, origArea.getHeight()).copy());
		}

		return areas;
	}

	/**
    Splits the areas by height (vertically).
    
    @param externalLevels External levels (meta-areas)
    @param splitFactor Split factor
    
    @return Returns the result levels (meta-areas).
    */
	private static Collection2<IntRectangle> splitAreasVertically(Collection2<IntRectangle> externalLevels, int splitFactor)
	{
		// Rows 1 pixel high pass through unchanged; queue order is kept.
		Collection2<IntRectangle> newLevels = new ObjectList<IntRectangle>();
		Iterator<IntRectangle> iterator = externalLevels.iterator();
		try
		{
			while (iterator.hasNext())
			{
				final IntRectangle area = iterator.next();
				if (area.getHeight() > 1)
				{
					Iterator<IntRectangle> splitIterator = splitVertically(area.copy(), splitFactor).iterator();
					try
					{
						while (splitIterator.hasNext())
						{
							final IntRectangle splitArea = splitIterator.next();
							if (splitArea.getWidth() > 0 && splitArea.getHeight() > 0)
							{
								newLevels.add(splitArea.copy());
							}
						}
					}
					finally
					{
						if (TypeUtil.is(splitIterator, IDisposable.class))
						{
							((IDisposable) splitIterator).dispose();
						}
					}
				}
				else
				{
					newLevels.add(area.copy());
				}
			}
		}
		finally
		{
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return newLevels;
	}

	/**
    Splits the area by height. Separation height is equal to <paramref name="separateSize"/>
    
    @param origArea Initial area.
    @param separateSize Height of splits.
    @return result set of splited metadata areas.
    */
	private static Collection2<IntRectangle> splitVertically(IntRectangle origArea, int separateSize)
	{
		Collection2<IntRectangle> areas = new ObjectList<IntRectangle>(origArea.getHeight() / separateSize);
		// A size at or above the height returns the area unchanged.
		if (separateSize >= origArea.getHeight())
		{
			areas.add(origArea.copy());
		}
		else
		{
			int rest = origArea.getHeight() % separateSize;
			int maxY = origArea.getBottom();
			if (rest > 0)
			{
				// For example, top 0, height 10 and size 4 give rows 0..3 and 4..7, and a
				// remainder strip of 2 rows at 8.
				maxY = origArea.getTop() + (origArea.getHeight() / separateSize) * separateSize;
			}

			for (int y = origArea.getTop(); y < maxY; y += separateSize)
			{
				areas.add(new IntRectangle(origArea.getLeft(), y, origArea.getWidth(), separateSize).copy());
			}

			if (rest > 0)
			{
				areas.add(new IntRectangle(origArea.getLeft(), maxY, origArea.getWidth(), rest).copy());
			}
		}

		return areas;
	}

	/**
    Image fill variants
    */
	public static final class InterlaceMode extends EnumBase
	{
		/**
		Default drawing.
		*/
		public static final int DEFAULT = 0;
		/**
		Interlaced by 8 image decomposing.
		*/
		public static final int INTERLACED8 = 1;

		static
		{
			// Registers the display names so EnumBase can map between them and the int values.
			EnumBase.register(new EnumBase.EnumBuilder(InterlaceMode.class, Integer.class)
			{
				{
					addValue("Default", DEFAULT);
					addValue("Interlaced8", INTERLACED8);
				}
			});
		}

		private InterlaceMode()
		{
		}
	}
}
