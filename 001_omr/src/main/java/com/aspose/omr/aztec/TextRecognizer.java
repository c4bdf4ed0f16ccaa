/*
 * Finds Aztec symbols in a grayscale image and returns one result record per symbol it decodes.
 * recognizeLines binarizes the image with a Sauvola threshold and scans it for candidate marks.
 * RecognitionTask then spreads those marks over parallel slots, where each mark is fitted,
 * re-centred and read for its layer data. recognizeWord refines the outline and tries up to four
 * sampling variants through decodeCandidate. toResult turns the sampled bits into text, which
 * normalizeText and readCode rewrite by the embedded mode codes. Cancellation checks sit between
 * the expensive steps, and each slot's results are merged under the slot lock.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.decoding3.EciDecoder;
import com.aspose.omr.linescan.LineScanner;
import com.aspose.omr.linescan.Mark;
import com.aspose.omr.linescan.MarkFitter;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.LinearBarcodeSettings;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.barcode.BitMatrix;

import java.util.ArrayList;
import java.util.List;

class TextRecognizer
{
    /**
     * The thresholded bitmap is computed once and shared by the mark scan and every per-mark task.
     * An empty list comes back when the scan finds no marks or when checkCancelled(false) reports
     * cancellation.
     */
    public static List<LinearBarcodeSettings> recognizeLines(ByteBitmap image, GridConfig settings)
    {
        ArrayList result = new ArrayList();
        ByteBitmap thresholded = Thresholder.sauvolaThreshold(image, settings.cancelCheck);
        LineScanner markDetector = new LineScanner(thresholded, settings);
        List marks = markDetector.detect();
        if (marks.size() == 0)
        {
            return result;
        }
        else if (settings.cancelCheck.checkCancelled(false))
        {
            return result;
        }
        return new RecognitionTask(image, settings, marks, thresholded).execute();
    }

    /**
     * Returns null for a missing bit matrix, for blank decoded text, or when decoding throws a
     * RuntimeException. A failed candidate therefore just lets the caller try its next sampling
     * variant.
     */
    private static LinearBarcodeSettings toResult(BitMatrix decoder, LayerSpec layerData, QuadPoints pointsOfInterest)
    {
        if (decoder == null)
        {
            return null;
        }
        try
        {
            AztecDecoder validator = new AztecDecoder();
            String text = "";
            text = validator.decode(AztecDecoder2.decodeText(decoder, layerData));
            if (text == null || "".equals(StringHelper.trim(text)))
            {
                return null;
            }
            LinearBarcodeSettings barcode = new LinearBarcodeSettings(BarcodeType2.AZTEC, text);
            // The two letters and the pending text are copied into minLength, maxLength and
            // pattern only when the decoder state reports itself valid. Otherwise those fields
            // keep their constructor values.
            if (validator.state.isValid())
            {
                barcode.minLength = validator.state.firstLetter;
                barcode.maxLength = validator.state.secondLetter;
                barcode.pattern = validator.state.pending.toString();
            }
            normalizeText(barcode);
            barcode.hasCheck = layerData.isAdjusted();
            barcode.region = pointsOfInterest;
            // confidence is the angle measured on the corner quad, and scale is always fixed at
            // 100.
            barcode.confidence = GeometryUtils.measureAngle(barcode.region);
            barcode.scale = 100F;
            return barcode;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    // Описание:
    // Перекодирует участки текста согласно встроенным кодам режима
    private static void normalizeText(LinearBarcodeSettings barcode)
    {
        // Example: for text U+0100, chr(m), "abc", U+0100, chr(k), "de", readCode returns m and
        // the cursor moves to 2. "abc" is decoded with m, then k is read and the cursor moves to
        // 7. "de" is decoded with k, or copied raw if k is 3. If the text ends on a lone U+0100,
        // the method returns and barcode.value keeps its original text.
        if (barcode == null)
        {
            return;
        }
        else if (StringHelper.isNullOrEmpty(barcode.value))
        {
            return;
        }
        String result = "";
        String text = barcode.value;
        int[] pos = new int[]{0};
        int mode = readCode(text, pos);
        int cursor = pos[0];
        if (mode == -1)
        {
            return;
        }
        while (cursor < text.length())
        {
            // Two escapes in a row give runLength 0, so no empty run is decoded. A run before an
            // escape is decoded even when the mode is 3; only the final tail is copied raw in mode
            // 3.
            int escIndex = StringHelper.indexOf(text, '\u0100', cursor);
            if (escIndex >= 0)
            {
                int runLength = escIndex - cursor;
                if (runLength > 0)
                {
                    result = StringHelper.concat(result, EciDecoder.decode(mode, StringHelper.substring(text, cursor, runLength)));
                }
                pos[0] = escIndex;
                mode = readCode(text, pos);
                cursor = pos[0];
                if (mode == -1)
                {
                    return;
                }
            }
            else
            {
                String tail = StringHelper.substringFrom(text, cursor);
                if (mode != 3)
                {
                    result = StringHelper.concat(result, EciDecoder.decode(mode, tail));
                }
                else
                {
                    result = StringHelper.concat(result, tail);
                }
                break;
            }
        }
        barcode.value = result;
    }

    // Описание:
    // Читает код режима после символа U+0100: 3 - символа нет, -1 - код отсутствует в конце строки
    private static int readCode(String value, int[] charIndex)
    {
        if (value.charAt(charIndex[0]) != '\u0100')
        {
            return 3;
        }
        if (charIndex[0] + 1 < value.length())
        {
            charIndex[0] += 2;
            return value.charAt(charIndex[0] - 1);
        }
        return -1;
    }

    // Описание:
    // Распознает
    private static LinearBarcodeSettings recognizeWord(ByteBitmap binary, ByteBitmap gray, Mark mark, LayerSpec layerData, GridConfig settings)
    {
        ImageWarp.Homography homography = null;
        // One-element arrays act as out-parameters, and refineOutline may replace the gray bitmap,
        // the mark and the homography. The homography starts as null.
        ByteBitmap[] refinedGray = new ByteBitmap[]{gray};
        Mark[] mark2 = new Mark[]{mark};
        ImageWarp.Homography[] homography2 = new ImageWarp.Homography[]{homography};
        ByteBitmap refinedBinary = MarkFitter.refineOutline(binary, refinedGray, layerData.getCodewordSize(), mark2, homography2, settings);
        gray = refinedGray[0];
        mark = mark2[0];
        homography = homography2[0];
        if (refinedBinary == null)
        {
            return null;
        }
        // The decodeSmallVersion variants are tried first and only apply above four layers. The
        // decodeLargeVersion variants follow only if those give nothing.
        LinearBarcodeSettings result = recognizeVariantIfLarge(refinedBinary, gray, mark, layerData, homography, settings.cancelCheck);
        if (result != null)
        {
            return result;
        }
        return recognizeVariant(refinedBinary, gray, mark, layerData, homography, settings.cancelCheck);
    }

    private static LinearBarcodeSettings recognizeVariant(ByteBitmap binary, ByteBitmap gray, Mark mark, LayerSpec layerData, ImageWarp.Homography homography, CancelCheck cancelCheck)
    {
        // Each sampling and decode step is bracketed by checkCancelled(true), so a cancellation
        // request is seen between the costly calls.
        cancelCheck.checkCancelled(true);
        ObjectBitmap grid = ImageSampler.decodeLargeVersion(gray, mark, layerData, false);
        cancelCheck.checkCancelled(true);
        LinearBarcodeSettings result = decodeCandidate(binary, grid, mark, layerData, homography);
        if (result != null)
        {
            return result;
        }
        cancelCheck.checkCancelled(true);
        // The second grid is built with the flag set to true and is tried only after the false
        // variant failed to decode.
        grid = ImageSampler.decodeLargeVersion(gray, mark, layerData, true);
        cancelCheck.checkCancelled(true);
        result = decodeCandidate(binary, grid, mark, layerData, homography);
        return result;
    }

    private static LinearBarcodeSettings recognizeVariantIfLarge(ByteBitmap binary, ByteBitmap gray, Mark mark, LayerSpec layerData, ImageWarp.Homography homography, CancelCheck cancelCheck)
    {
        // Example: a symbol with 4 layers returns null here at once, so recognizeWord goes
        // straight to recognizeVariant.
        if (layerData.getLayers() <= 4)
        {
            return null;
        }
        cancelCheck.checkCancelled(true);
        ObjectBitmap grid = ImageSampler.decodeSmallVersion(gray, mark, layerData, false);
        cancelCheck.checkCancelled(true);
        LinearBarcodeSettings result = decodeCandidate(binary, grid, mark, layerData, homography);
        if (result != null)
        {
            return result;
        }
        cancelCheck.checkCancelled(true);
        grid = ImageSampler.decodeSmallVersion(gray, mark, layerData, true);
        cancelCheck.checkCancelled(true);
        result = decodeCandidate(binary, grid, mark, layerData, homography);
        return result;
    }

    private static LinearBarcodeSettings decodeCandidate(ByteBitmap binary, ObjectBitmap grid, Mark mark, LayerSpec state, ImageWarp.Homography homography)
    {
        if (grid == null)
        {
            return null;
        }
        // Corners come from the sampled grid and the homography. sampleBits may adjust them
        // through refinedEnds, and the adjusted quad is stored as the result region.
        QuadPoints ends = MarkFitter.findCorners(grid, homography);
        QuadPoints[] refinedEnds = new QuadPoints[]{ends};
        // The first sampling uses margin 0, and the boolean passed is true only when getCompact()
        // is 0.
        BitMatrix decoder = ImageSampler.sampleBits(binary, grid, 0, state.getCompact() == 0, refinedEnds);
        ends = refinedEnds[0];
        LinearBarcodeSettings result = toResult(decoder, state, ends);
        if (result != null)
        {
            return result;
        }
        // Повторная попытка с отступом в четверть суммы размеров метки
        int grown = (int)MathHelper.round((mark.getWidth() + mark.getHeight()) / 4F);
        refinedEnds[0] = ends;
        // Example: a mark 30 wide and 18 high gives (30 + 18) / 4 = 12, so the retry samples with
        // a margin of 12. It starts from the corners left by the first attempt.
        decoder = ImageSampler.sampleBits(binary, grid, grown, state.getCompact() == 0, refinedEnds);
        result = toResult(decoder, state, refinedEnds[0]);
        return result;
    }

    private static class RecognitionTask implements SlotAction
    {
        /**
         * The bitmap given to recognizeLines, before thresholding.
         */
        private ByteBitmap image;

        /**
         * The Sauvola-thresholded copy of image.
         */
        private ByteBitmap page;

        private GridConfig settings;

        /**
         * Filled by all slots during execute and replaced with a new list on every execute call.
         */
        private List<LinearBarcodeSettings> results;

        private List<Mark> regions;

        public RecognitionTask(ByteBitmap image, GridConfig settings, List<Mark> marks, ByteBitmap page)
        {
            this.image = image;
            this.settings = settings;
            this.regions = marks;
            this.page = page;
        }

        /**
         * runWithLimit receives the mark count. Each slot walks the marks by stride, so with 3
         * slots and 7 marks, slot 0 handles marks 0, 3 and 6.
         */
        public List<LinearBarcodeSettings> execute()
        {
            results = new ArrayList();
            settings.cancelCheck.checkCancelled(true);
            ParallelRunner.DEFAULT.runWithLimit(regions.size(), this);
            return results;
        }

        @Override
        public void run(Slot slot)
        {
            // Results are gathered locally so that the shared list is locked once per slot rather
            // than once per mark.
            List collected = new ArrayList();
            for (int i = slot.index; i < regions.size(); i += slot.count)
            {
                int itemIndex = i;
                Mark mark = regions.get(itemIndex);
                // Pose fitting works on the thresholded page and re-centring on the original
                // image. A null from either drops the mark.
                mark = MarkFitter.fitMarkPose(page, mark, settings.cancelCheck);
                if (mark != null)
                {
                    mark = MarkFitter.refineCenter(image, mark, settings.cancelCheck, false);
                    if (mark == null)
                    {
                        continue;
                    }
                    QuadPoints[] points = new QuadPoints[]{null};
                    // Fills points[0] with the symbol's quad as a second output.
                    LayerSpec layerData = AztecReader.decode(image, page, mark, points, settings);
                    QuadPoints region = points[0];
                    if (layerData != null)
                    {
                        LinearBarcodeSettings recognized;
                        // When getCompact() is 2, the record holds only the bit count as text plus
                        // the region, and no bit sampling or text decoding is attempted.
                        if (layerData.getCompact() == 2)
                        {
                            recognized = new LinearBarcodeSettings(BarcodeType2.AZTEC, IntHelper.toString(layerData.getBitCount()));
                            recognized.region = region;
                            collected.add(recognized);
                        }
                        else
                        {
                            // The constructor's image is passed as recognizeWord's first bitmap
                            // and the thresholded page as its second.
                            recognized = recognizeWord(image, page, mark, layerData, settings);
                            if (recognized != null)
                            {
                                collected.add(recognized);
                            }
                        }
                    }
                }
            }
            // results is one list written from several slots, so the additions are made while
            // holding slot.lock.
            synchronized (slot.lock)
            {
                results.addAll(collected);
            }
        }
    }
}
