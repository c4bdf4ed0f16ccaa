/*
 * Decodes MicroPDF417 symbols in a bitmap and turns each one into a Barcode result. Segments are
 * optimized, grouped by ISO 24728 rules, built into RAP configurations, linked and
 * cluster-optimized, then read as codewords by CodewordDecoder. With options.strict, a second pass
 * groups the same segments by ISO 24723 composite rules and reads each path as a compaction bit
 * string instead. Candidates whose codewords cannot be read become placeholder results only when
 * options.flipped is set, and inverted results that share a region with a non-inverted one are
 * removed at the end.
 */
package com.aspose.omr.resultbuilder;

import com.aspose.omr.System.ByteEncoder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.FilterOptions;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.ShapeList;
import com.aspose.omr.cluster.BasicFinder;
import com.aspose.omr.cluster.ClusterOptimizer;
import com.aspose.omr.cluster.ExtendedFinder;
import com.aspose.omr.cluster.Finder;
import com.aspose.omr.cluster.PathExtractor;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.decoding2.BitStringUtil;
import com.aspose.omr.decoding2.CompactionDecoder;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.grid.CellLinker;
import com.aspose.omr.grid.Config;
import com.aspose.omr.grid.Grouper;
import com.aspose.omr.grid.IsoStandard;
import com.aspose.omr.grid.Item;
import com.aspose.omr.grid.RapBuilder;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.PostalSettings;
import com.aspose.omr.pdf417.CodewordDecoder;
import com.aspose.omr.pdf417.Options;
import com.aspose.omr.zonedetection.PatternSegmenter;
import com.aspose.omr.zonedetection.SegmentOptimizer;
import com.aspose.omr.zonedetection.SegmentRunner;
import com.aspose.omr.zonedetection.Segmenter;
import com.aspose.omr.zonedetection.SimpleSegmenter;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ResultBuilder {
	public static List<Barcode> decode(ByteBitmap bitmap,FilterOptions options){
		List<Barcode> result=new ArrayList<Barcode>();
		// Without options.enabled, the simple segmenter and basic finder are used; enabling it
		// switches both to the pattern segmenter and the extended finder.
		Segmenter s=new SimpleSegmenter();
		Finder f=new BasicFinder();
		if(options.enabled){
			s=new PatternSegmenter();
			f=new ExtendedFinder();
		}
		List segments=SegmentRunner.segment(bitmap,s,true,options.cancelCheck);
		segments=SegmentOptimizer.optimize(bitmap,segments,s,options.cancelCheck);
		
		List items=Item.fromSource(segments);
		
		List groups = Grouper.groupByStandard(items, IsoStandard.ISO_24728_Main,
				options.cancelCheck);
		List<Config> allCandidates = RapBuilder.buildRaps(groups, options.cancelCheck);
		
		CellLinker.linkAll(allCandidates, options.cancelCheck);
		ClusterOptimizer.optimize(allCandidates, bitmap, f, options.cancelCheck);
		result.addAll(convertDecodedCandidates(allCandidates, options));
		
		if(options.strict){
			// The composite pass builds new items from the same segments rather than reusing the
			// first pass's items list.
			groups = Grouper.groupByStandard(Item.fromSource(segments), IsoStandard.ISO_24723_Composite,
					options.cancelCheck);
			allCandidates = RapBuilder.buildRaps(groups, options.cancelCheck);
			CellLinker.linkAll(allCandidates, options.cancelCheck);
			ClusterOptimizer.optimize(allCandidates, bitmap, f, options.cancelCheck);
			result.addAll(convertCandidates(allCandidates, options));

		}
		
		// Filtering runs over the results of both passes together, so a placeholder from one pass
		// can be removed by a decoded result from the other.
		result=filterInvalid(result);
		return result;
	}
	
	// An inverted result is dropped when a non-inverted one lies in its region.
	protected static List<Barcode> filterInvalid(List<Barcode> source) {
        List<Barcode> targets = new ArrayList<Barcode>();
        // The spatial list covers every result, so an inverted result can be among its own
        // matches, but only non-inverted matches cause it to be dropped.
        ShapeList<Barcode> filter = new ShapeList<Barcode>(source);
        for (int i = 0; i < source.size(); i++) {
           Barcode barcode = source.get(i);
            if (barcode.inverted) {
            	List<Barcode> fullMatch = filter.itemsInQuad(barcode.region);
                boolean fullMatchFound = false;
                for (int j = 0; j < fullMatch.size(); j++) {
                	Barcode barcode2 = fullMatch.get(j);
                    if (!barcode2.inverted) {
                        fullMatchFound = true;
                        break;
                    }
                }
                if (fullMatchFound)
                    continue;
            }
            // Non-inverted results are always kept, and the input order is preserved.
            targets.add(barcode);
        }
        return targets;
    }
	
	protected static List<Barcode> convertCandidates(List<Config> allCandidates,
			FilterOptions options) {
		List<Barcode> targets=new ArrayList<Barcode>();
		for(int i=0;i<allCandidates.size();i++){
			options.cancelCheck.checkCancelled(true);
			Config candidate = allCandidates.get(i);
			CodewordBuffer codewordBuffer = PathExtractor.extractPath(candidate);
			if (null == codewordBuffer) {
				addUnrecognized(candidate, options, targets);
				continue;
			}
			// The composite pass turns the codeword path into a bit string and decodes it by
			// compaction alone, without CodewordDecoder.
			String bitString = BitStringUtil.listToBitString(codewordBuffer);
			String text = com.aspose.omr.decoding2.CompactionDecoder
					.decode(bitString);
			PostalSettings target = new PostalSettings(
					BarcodeType2.MICRO_PDF417, text);
			// These results are given scale 100 and marked locked and checked, not inverted, and
			// confidence is taken from GeometryUtils.measureAngle on the region.
			target.scale = 100;
			target.inverted = false;
			target.locked = true;
			target.checked = true;
			target.index = candidate.span;
			target.region = new QuadPoints(candidate.bounds);
			target.confidence = GeometryUtils.measureAngle(target.region);
			targets.add(target);
		}
		return targets;
	}
	
	
	protected static List<Barcode> convertDecodedCandidates(
			List<Config> allCandidates, FilterOptions options) {
		List<Barcode> targets=new ArrayList<Barcode>();
		for(int i=0;i<allCandidates.size();i++){
			options.cancelCheck.checkCancelled(true);
			Config candidate = allCandidates.get(i);
			CodewordBuffer codewordBuffer = PathExtractor.extractPath(candidate);
			if (null == codewordBuffer) {
				addUnrecognized(candidate, options, targets);
				continue;
			}
			Options decodedClones = new CodewordDecoder()
					.decode(codewordBuffer);
			// A null result from CodewordDecoder is handled like a failed path extraction.
			if (null == decodedClones) {
				addUnrecognized(candidate, options, targets);
				continue;
			}

			String value = decodedClones.label;
			// Trimming applies only when locked is set and signed is not; when signed is set, the
			// label is replaced by compaction-decoding its bits.
			if (decodedClones.locked && !decodedClones.signed)
				value = trimAtSeparator(decodedClones.label);
			if (decodedClones.signed)
				value = com.aspose.omr.decoding2.CompactionDecoder
						.decode(BitStringUtil.stringToBits(decodedClones.label));

			PostalSettings barcode = new PostalSettings(
					BarcodeType2.MICRO_PDF417, value);
			barcode.scale = 100;
			barcode.inverted = false;
			// The decoder flags are copied onto differently named fields: inverted to verified,
			// reversed to checked, signed to locked and hidden to selected.
			barcode.verified = decodedClones.inverted;
			barcode.checked = decodedClones.reversed;
			barcode.locked = decodedClones.signed;
			barcode.selected = decodedClones.hidden;
			barcode.index = candidate.span;
			// Locked results get the GS1 MicroPDF417 type in place of the MICRO_PDF417 given to the
			// constructor.
			if (decodedClones.locked)
				barcode.type = BarcodeType2.GS1_MICRO_PDF417;
			// Metadata fields are copied only when metadata is present, and the timestamp is
			// rebuilt into a LocalDateTime from its date and time parts.
			if (null != decodedClones.metadata) {
				barcode.fileId = ByteEncoder.encode(decodedClones.metadata
						.getRawValue());
				barcode.segmentId = decodedClones.metadata.getSegmentIndex();
				barcode.segmentCount = decodedClones.metadata.getFileId();
				barcode.code = decodedClones.metadata.getSender();
				barcode.width = decodedClones.metadata.getSegmentIndex();
				barcode.title = decodedClones.metadata.getFileName();
				barcode.note = decodedClones.metadata.getAddressee();
				barcode.timestamp = LocalDateTime.of(decodedClones.metadata
						.getTimestamp().toLocalDate(),
						decodedClones.metadata.getTimestamp().toLocalTime());
				barcode.count = decodedClones.metadata.getSegmentCount();
				barcode.enabled = decodedClones.metadata.isLastSegment();
			}
			barcode.region = new QuadPoints(candidate.bounds);
			barcode.confidence = GeometryUtils.measureAngle(barcode.region);
			targets.add(barcode);
		}
		return targets;
	}
	
	// Splits at the FNC1 group separator and keeps the first part when it is valid.
	protected static String trimAtSeparator(String value) {
        String result = value;
        // The original string is returned whenever the first part is null or empty or the parse
        // reports the split as not valid.
        Pair fnc1Splited = ApplicationIdentifiers.parseWithSeparators(value, new char[]{(char)29});
        if (!StringHelper.isNullOrEmpty((String) fnc1Splited.first) && (Boolean) fnc1Splited.second)
            result = (String) fnc1Splited.first;
        return result;
    }

	protected static void addUnrecognized(Config candidate,
			FilterOptions options, List<Barcode> targets) {
		// Placeholders are produced only when options.flipped is set; otherwise an unreadable
		// candidate leaves no result.
		if (!options.flipped) return;
		PostalSettings target = new PostalSettings(BarcodeType2.MICRO_PDF417, "MicroPdf417 was found but cannot be recognized");
        // Scale 0 and inverted true mark the placeholder, so filterInvalid drops it when a
        // non-inverted result lies in its region.
        target.scale = 0;
        target.inverted = true;
        target.index = candidate.span;
        target.region = new QuadPoints(candidate.bounds);
        target.confidence = GeometryUtils.measureAngle(target.region);
        targets.add(target);
		
	}
}
