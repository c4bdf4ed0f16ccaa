/*
 * Feeds a Visitor with rectangles that cover an image area. In DEFAULT mode the area is one
 * rectangle. In interlaced mode the rectangles are full-width single rows, queued in four passes:
 * every 8th row from 0, every 8th from 4, every 4th from 2, then the odd rows. The queue is
 * drained front to back. Whenever a visit cannot be afforded, every queued rectangle is re-split,
 * first into rows and then into narrower column strips. The split flags live in the draining loop
 * and reach the helpers through one-element arrays, so they last for the whole drain.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.Console;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.palette.SizeProvider;
import com.aspose.omr.palette.Visitor;

//Processor static class
public class AreaProcessor
{
    /**
     * Integer constants for the two ways splitIntoAreas builds its queue; the static block passes
     * each name and value to register.
     */
    public static final class InterlaceMode extends com.aspose.omr.System.EnumBase
    {
        public static final int DEFAULT = 0; //0x00000000,

        public static final int INTERLACED8 = DEFAULT + 1; //0x00000001,

        static
        {
            register(new EnumBuilder(InterlaceMode.class, Integer.class) {
                {
                    addConstant("Default", (long)DEFAULT);
                    addConstant("Interlaced8", (long)INTERLACED8);
                }
            });
        }
        private InterlaceMode()
        {
        }
    }


    /**
     * Only checks that the area ends inside the full image; size and origin are checked in
     * splitIntoAreas. The queued rows always start at x=0 and span fullWidth, not just the area's
     * columns.
     */
    public static void processPartial(Rectangle2 area, int fullWidth, int fullHeight, Visitor visitor) {
        if (area.bottom() > fullHeight) {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }
        if (area.right() > fullWidth) {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }
        splitIntoAreas(area.copy(), visitor, InterlaceMode.INTERLACED8, fullWidth, fullHeight);
    }

    /**
     * fullWidth and fullHeight are not read in DEFAULT mode, hence the zeros.
     */
    public static void processArea(Rectangle2 area, Visitor visitor) {
        splitIntoAreas(area.copy(), visitor, InterlaceMode.DEFAULT, 0, 0);
    }

    /**
     * A zero-size area or one with a negative origin throws before anything is visited.
     */
    private static void splitIntoAreas(Rectangle2 area, Visitor visitor, int mode, int fullWidth, int fullHeight) {
        if (visitor == null) {
            throw new ArgumentNullException("partialProcessor");
        }
        if (area.width() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        }
        if (area.height() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        }
        if (area.left() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        }
        if (area.top() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
        }

        ObjectList<Rectangle2> queue = new ObjectList<Rectangle2>();
        // level is the latest of the four row passes that any row of the area falls in. That pass
        // queues its rows up to the area's bottom, and every earlier pass is extended down to
        // fullHeight.
        if (mode == InterlaceMode.INTERLACED8) {
            int level = 0;
            int limit = area.bottom();
            // For short areas each row is classified: odd rows are pass 4 and end the scan, y%4==2
            // is pass 3, y%8==4 is pass 2, y%8==0 is pass 1. Example: top 4 and height 1 give
            // level 2, so the queue becomes rows 0, 8, 16, ... up to fullHeight, then row 4.
            if (area.height() < 8) {
                for (int y = area.top(); y < limit; y++) {
                    if (y % 2 == 1) {
                        level = 4;
                        break;
                    }
                    else if (y % 4 == 2) {
                        level = 3;
                    }
                    else {
                        int phase = y % 8;
                        if (phase == 4) {
                            level = MathHelper.max(level, 2);
                        }
                        else if (phase == 0) {
                            level = MathHelper.max(level, 1);
                        }
                    }
                }
            }
            else {
                // Any 8 consecutive rows include an odd row, so the last pass is always reached.
                level = 4;
            }

            if (level == 4) {
                for (int y = 1; y < limit; y += 2)
                    queue.add(new Rectangle2(0, y, fullWidth, 1));
                limit = fullHeight;
            }

            // Each earlier pass inserts its rows from index 0 upward, so the final order is pass
            // 1, pass 2, pass 3, pass 4, each in ascending y.
            if (level >= 3) {
                int index = 0;
                for (int start = 2; start < limit; start += 4)
                    queue.insert(index++, new Rectangle2(0, start, fullWidth, 1));
                limit = fullHeight;
            }

            if (level >= 2) {
                int index = 0;
                for (int start = 4; start < limit; start += 8)
                    queue.insert(index++, new Rectangle2(0, start, fullWidth, 1));
                limit = fullHeight;
            }

            if (level >= 1) {
                int index = 0;
                for (int start = 0; start < limit; start += 8)
                    queue.insert(index++, new Rectangle2(0, start, fullWidth, 1));
            }
        }
        else {
            queue.add(area.copy());
        }

        // A visitor that is also a SizeProvider gets the loop that checks the buffer length before
        // each visit; any other visitor is visited directly and split when it throws
        // OutOfMemoryError.
        SizeProvider sizeProvider = TypeUtil.as(visitor, SizeProvider.class);
        if (!ObjectHelper.referenceEquals(sizeProvider, null)) {
            processAreaQueue(sizeProvider, queue);
        }
        else {
            processQueue(visitor, queue);
        }
    }

    /**
     * On OutOfMemoryError, halves the current area's height, or its width once the height is 1,
     * and puts both halves at the front of the queue. A 1x1 area rethrows the error. Only the
     * first split is written to the console.
     */
    private static void processAreasWithRetry(Rectangle2 area, Visitor visitor, ObjectList<Rectangle2> queue) {
        int logged = 0;
        while (queue.size() > 0) {
            try {
                queue.get(0).assign(area);
                queue.removeAt(0);
                visitor.visit(area.copy());
            }
            catch (java.lang.OutOfMemoryError e) {
                int width = area.width();
                int height = area.height();

                // Example: a 10x7 area becomes 10x3 and 10x4, with the second part taking the odd
                // row; a 10x1 area becomes two 5x1 parts.
                if (height > 1) {
                    height /= 2;
                }
                else {
                    if (width == 1) {
                        throw e;
                    }
                    width /= 2;
                }
                Rectangle2 firstPart = new Rectangle2(area.left(), area.top(), width, height);

                Rectangle2 secondPart = new Rectangle2();
                if (area.height() != height) {
                    int offset = area.top() + height;
                    secondPart = new Rectangle2(area.left(), offset, width, area.height() - height);
                }
                else {
                    int offset = area.left() + width;
                    secondPart = new Rectangle2(offset, area.top(), area.width() - width, height);
                }
                queue.insert(0, firstPart.copy());
                queue.insert(1, secondPart.copy());

                if (logged == 0) {
                    String message = StringHelper.format(
                        "Splitting area width={0}, height={1} into two new areas: [width={2}, height={3}] and [width={4}, height={5}]. Split can continue without other messages",
                        new Object[] { TypeUtil.box(area.width()), TypeUtil.box(area.height()),
                        TypeUtil.box(width), TypeUtil.box(height),
                        TypeUtil.box(secondPart.width()), TypeUtil.box(secondPart.height()) });
                    Console.getOut().writeLine(message);
                    logged = 1;
                }
            }
        }
    }

    /**
     * The flags persist across the whole drain. splitDone makes the size-driven split run once;
     * later failures go through splitArea.
     */
    private static void processAreaQueue(SizeProvider sizeProvider, Collection2<Rectangle2> queue) {
        boolean splitDone = false;
        boolean widthExhausted = false;
        boolean rowsSplit = false;

        while (queue.size() > 0) {
            Rectangle2 area = queue.get(0).copy();
            queue.removeAt(0);
            try {
                // getLength gives the buffer size this area needs. Areas that canAllocate rejects
                // are split before any visit is attempted.
                if (BufferUtils.canAllocate(sizeProvider.getLength(area.copy()))) {
                    sizeProvider.visit(area.copy());
                }
                else {
                    // The split helpers replace the queue with a new list and update the flags, so
                    // the one-element arrays carry both back out.
                    Collection2[] queueRef = { queue };
                    boolean[] splitDoneRef = { splitDone };
                    boolean[] widthExhaustedRef = { widthExhausted };
                    boolean[] rowsSplitRef = { rowsSplit };
                    splitAreaForProcessor(sizeProvider, area.copy(), queueRef, splitDoneRef, widthExhaustedRef, rowsSplitRef);
                    queue = queueRef[0]; splitDone = splitDoneRef[0]; widthExhausted = widthExhaustedRef[0]; rowsSplit = rowsSplitRef[0];
                }
            }
            catch (java.lang.OutOfMemoryError e) {
                // The allocation check can pass and the visit still fail. Such areas take the
                // generic split, not the size-driven one.
                Collection2[] queueRef = { queue };
                boolean[] widthExhaustedRef = { widthExhausted };
                boolean[] rowsSplitRef = { rowsSplit };
                splitArea(area.copy(), queueRef, widthExhaustedRef, rowsSplitRef);
                queue = queueRef[0]; widthExhausted = widthExhaustedRef[0]; rowsSplit = rowsSplitRef[0];
            }
        }
    }

    /**
     * On the first call, reinserts the area at the front and searches for a piece size that
     * canAllocate accepts. It then re-splits the whole queue to that size. Later calls defer to
     * splitArea.
     */
    private static void splitAreaForProcessor(SizeProvider sizeProvider, Rectangle2 area, Collection2<Rectangle2>[] queueRef, boolean[] splitDone, boolean[] widthExhausted, boolean[] rowsSplit) {
        if (!splitDone[0]) {
            long offset = sizeProvider.getOffset(area.copy());
            long count = sizeProvider.getCount();

            int height = area.height();
            int width = area.width();

            queueRef[0].insert(0, area.copy());
            while (true) {
                // Height is halved while above 1 and tested against offset times height. Example:
                // height 10 tests 5, then 2, then 1. The first accepted height becomes the band
                // size for every queued rectangle.
                if (height > 1) {
                    height /= 2;
                    if (BufferUtils.canAllocate(offset * height)) {
                        queueRef[0] = splitListByRows(queueRef[0], height);
                        break;
                    }
                }
                else
                {
                    // With height at 1, rectangles are cut into single rows once. Then the width
                    // is halved and tested against count times width. A width that cannot drop
                    // below 1 marks the width exhausted, and the next splitArea call then throws.
                    if (rowsSplit[0]) {
                        if (width <= 1) {
                            widthExhausted[0] = true;
                            break;
                        }
                        width /= 2;
                        if (width < 1) {
                            widthExhausted[0] = true;
                            break;
                        }
                    }
                    else {
                        queueRef[0] = splitListByRows(queueRef[0], 1);
                        rowsSplit[0] = true;
                        if (width <= 1) {
                            widthExhausted[0] = true;
                            break;
                        }
                        width /= 2;
                        if (width < 1) {
                            widthExhausted[0] = true;
                            break;
                        }
                    }
                    if (BufferUtils.canAllocate(count * width)) {
                        queueRef[0] = splitListByColumns(queueRef[0], width);
                        break;
                    }
                }
                if (height <= 1 && width <= 1) {
                    break;
                }
            }

            // Set even when no size was accepted, so the search runs only once per drain.
            splitDone[0] = true;
        }
        else {
            splitArea(area.copy(), queueRef, widthExhausted, rowsSplit);
        }
    }

    /**
     * Generic fallback for a failed area. The first time, every queued rectangle, including the
     * reinserted failed one, is cut into single rows. After that, every rectangle wider than 1 is
     * cut into strips half the failed area's width. When that half would be 0, the width is marked
     * exhausted and the next failure throws OutOfMemoryException.
     */
    private static void splitArea(Rectangle2 area, Collection2<Rectangle2>[] queueRef, boolean[] widthExhausted, boolean[] rowsSplit) {
        if (widthExhausted[0]) {
            throw new OutOfMemoryException();
        }

        if (!rowsSplit[0]) {
            rowsSplit[0] = true;
            queueRef[0].insert(0, area.copy());
            queueRef[0] = splitListByRows(queueRef[0], 1);
        }
        else {
            queueRef[0].insert(0, area.copy());
            if (area.width() / 2 >= 1) {
                queueRef[0] = splitListByColumns(queueRef[0], area.width() / 2);
            }
            else {
                widthExhausted[0] = true;
            }
        }
    }

    /**
     * Each failed area is re-queued in smaller pieces by splitArea, so the same pixels are retried
     * until the width runs out.
     */
    private static void processQueue(Visitor visitor, Collection2<Rectangle2> queue) {
        boolean widthExhausted = false;
        boolean rowsSplit = false;

        while (queue.size() > 0) {
            Rectangle2 area = queue.get(0).copy();
            queue.removeAt(0);
            try {
                visitor.visit(area.copy());
            }
            catch (java.lang.OutOfMemoryError e) {
                Collection2[] queueRef = { queue };
                boolean[] widthExhaustedRef = { widthExhausted };
                boolean[] rowsSplitRef = { rowsSplit };
                splitArea(area.copy(), queueRef, widthExhaustedRef, rowsSplitRef);
                queue = queueRef[0]; widthExhausted = widthExhaustedRef[0]; rowsSplit = rowsSplitRef[0];
            }
        }
    }

    /**
     * Rectangles already 1 wide pass through unchanged. Wider ones are cut left to right into
     * strips of the given width, and empty strips are dropped.
     */
    private static Collection2<Rectangle2> splitListByColumns(Collection2<Rectangle2> list, int width) {
        Collection2<Rectangle2> result = new ObjectList<Rectangle2>(list.size() * 2);
        for (Rectangle2 element : list) {
            Rectangle2 area = element.copy();
            if (area.width() > 1) {
                for (Rectangle2 piece : splitRectByColumns(area.copy(), width)) {
                    if (piece.width() > 0 && piece.height() > 0) {
                        result.add(piece.copy());
                    }
                }
            }
            else {
                result.add(area.copy());
            }
        }

        return result;
    }

    /**
     * width must be at least 1, since it sizes the list and steps the loop. The last strip takes
     * what is left: left 0, width 10, step 4 gives widths 4, 4 and 2.
     */
    private static Collection2<Rectangle2> splitRectByColumns(Rectangle2 area, int width) {
        Collection2<Rectangle2> parts = new ObjectList<Rectangle2>(area.width() / width);
        for (int left = area.left(); left < area.right(); left += width) {
            int partWidth = left + width < area.right() ? width : area.right() - left;
            parts.add(new Rectangle2(left, area.top(), partWidth, area.height()).copy());
        }

        return parts;
    }

    private static Collection2<Rectangle2> splitListByRows(Collection2<Rectangle2> list, int height) {
        Collection2<Rectangle2> result = new ObjectList<Rectangle2>();
        for (Rectangle2 element : list) {
            Rectangle2 area = element.copy();
            if (area.height() > 1) {
                for (Rectangle2 piece : splitRectByRows(area.copy(), height)) {
                    if (piece.width() > 0 && piece.height() > 0) {
                        result.add(piece.copy());
                    }
                }
            }
            else {
                result.add(area.copy());
            }
        }

        return result;
    }

    /**
     * A step at least as tall as the area keeps it whole. Otherwise bands are cut from the top,
     * with a shorter last band: top 0, height 10, step 4 gives bands at 0 and 4 of height 4, then
     * one at 8 of height 2.
     */
    private static Collection2<Rectangle2> splitRectByRows(Rectangle2 area, int height) {
        Collection2<Rectangle2> parts = new ObjectList<Rectangle2>(area.height() / height);

        if (height >= area.height()) {
            parts.add(area.copy());
        }
        else {
            int remainder = area.height() % height;
            int limit = area.bottom();

            if (remainder > 0) {
                limit = area.top() + area.height() / height * height;
            }

            for (int top = area.top(); top < limit; top += height) {
                parts.add(new Rectangle2(area.left(), top, area.width(), height).copy());
            }

            if (remainder > 0) {
                parts.add(new Rectangle2(area.left(), limit, area.width(), remainder).copy());
            }
        }

        return parts;
    }
}
