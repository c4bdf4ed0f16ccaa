/*
 * Defines the shared shape of the barcode search steps: each step scans runs for candidates,
 * filters them, decodes them against a bitmap, says whether it handles a requested barcode type
 * and gives its format. createAll assembles one list of steps from seven factory calls. copyAll
 * and copyArray clone such lists element by element through copy(). The constructors build fresh
 * ScanConfig and ReaderSettings instances from their arguments, so a step does not hold the
 * caller's objects or another step's.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType3;

import java.util.ArrayList;
import java.util.List;

abstract class BaseDecoder {
   protected ScanConfig config;
   protected ReaderSettings options;

   /**
    * Steps are appended factory by factory, so the order of these calls is the order of the
    * returned list. Every factory gets the same decodeTypes, config and options.
    */
   public static List<BaseDecoder> createAll(BarcodeType decodeTypes, ScanConfig config, ReaderSettings options) {
      List<BaseDecoder> steps = new ArrayList<>();
      steps.addAll(AbstractRefinedLocator.createFinders(decodeTypes, config, options));
      steps.addAll(LineCandidateFinder.createDecoders(decodeTypes, config, options));
      steps.addAll(PatchDetector.createDetectors(decodeTypes, config, options));
      steps.addAll(AbstractLineFinder.createAll(decodeTypes, config, options));
      steps.addAll(AbstractPatternLocator.createFinders(decodeTypes, config, options));
      steps.addAll(BaseBarcodeProcessor.createCandidates(decodeTypes, config, options));
      steps.addAll(OneDimensionalReader.createReaders(decodeTypes, config, options));
      return steps;
   }

   /**
    * Returns a new list of the same size that holds copy() of each step in the same order, so the
    * copies can be handed to separate users.
    */
   public static List<BaseDecoder> copyAll(List<BaseDecoder> steps) {
      List<BaseDecoder> result = new ArrayList<>(steps.size());
      for (int i = 0; i < steps.size(); i++)
         result.add(steps.get(i).copy());
      return result;
   }

   public static BaseDecoder[] copyArray(BaseDecoder[] steps) {
      BaseDecoder[] result = new BaseDecoder[steps.length];
      for (int i = 0; i < steps.length; i++)
         result[i] = steps[i].copy();
      return result;
   }

   /**
    * A null config or options leaves the matching field null. Otherwise a new instance is built
    * from the argument.
    */
   public BaseDecoder(ScanConfig config, ReaderSettings options) {
      if (null != config)
         this.config = new ScanConfig(config);
      if (null != options)
         this.options = new ReaderSettings(options);
   }

   public BaseDecoder(BaseDecoder other) {
      if (null != other.config)
         config = new ScanConfig(other.config);
      if (null != other.options)
         options = new ReaderSettings(other.options);
   }

   public abstract List<Candidate> scan(List<Run> rows);
   public abstract List<Candidate> collectCandidates(List<Run> rows);
   public abstract List<DatabarExpandedResult> decode(List<Candidate> items, ByteBitmap image, BarcodeType decodeTypes, ScanConfig config, ReaderSettings options);

   /**
    * Both scale factors default to 1, and subclasses can override them.
    */
   public double widthScale() {
      return 1;
   }

   public double heightScale() {
      return 1;
   }

   public abstract boolean supports(BarcodeType decodeTypes);

   public BarcodeType3 getFormat() {
      return resolveFormat();
   }

   protected abstract BarcodeType3 resolveFormat();

   public abstract BaseDecoder copy();
}
