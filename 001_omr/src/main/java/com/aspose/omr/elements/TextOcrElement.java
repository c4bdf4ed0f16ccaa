/*
 * Reads text from the element's area of an OMR image by passing a cropped bitmap to an OCR engine
 * that is reached only through reflection. extractData maps the element's bounds to a pixel
 * rectangle, crops the bitmap to it and writes the crop into a memory stream. It then finds the
 * loaded "Aspose.OCR" assembly, builds an engine, hands it the stream and reads its text if
 * processing succeeds. The static resource, when set, picks the language loaded into the engine
 * before processing; the config argument is never read.
 */
package com.aspose.omr.elements;

import com.aspose.omr.OmrConfig;
import com.aspose.omr.OmrImage;
import com.aspose.omr.imageprocessing.ImageManipulation;
import com.aspose.omr.internal.azk;
import com.aspose.omr.internal.b;
import com.aspose.omr.internal.bf;
import com.aspose.omr.internal.bn;
import com.aspose.omr.internal.bs;
import com.aspose.omr.internal.bt;
import com.aspose.omr.internal.bu;
import com.aspose.omr.internal.bv;
import com.aspose.omr.internal.bw;
import com.aspose.omr.internal.dm;
import com.aspose.omr.internal.eb;
import com.aspose.omr.internal.es;
import com.aspose.omr.internal.ev;
import com.aspose.omr.internal.fz;
import com.aspose.omr.internal.hj;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

public class TextOcrElement extends BasicElement
	{
	/// Language resource loaded into the Aspose.OCR engine before recognition.
	public static String getResource()
	{ return resource; }
	
	 public static void setResource(String value)
	{ resource = value; }

 /**
  * Static, so one value is shared by every element and applies to all later extractions.
  */
 private static String resource;
	 /// Initializes a new instance of the TextOcrElement class.
	 /// <param name="name"> The name. </param>
	 /// <param name="position"> The position. </param>
	 /// <param name="size"> The size. </param>
	 TextOcrElement(String name, bs position, bv size)
	 {
	 super (name,position.d(),size.d());
	 }
	 
	 public TextOcrElement(String name, Point2D.Float position, Dimension2D size)
	 {
		 this(name, bs.a(position), bv.a(size));
	 }
	 
	 /// Extracts data from the image(s) captured as <see cref="OmrImage" />.
	 /// <param name="image"> The image to extract data from. </param>
	 /// <param name="config"> Not used. </param>
	 /// <returns> The string representation of values recognized on the image. </returns>
	 @Override
	 public String extractData(OmrImage image, OmrConfig config)
	 {
		 bf bitmap = bf.a(image.asBitmap());
		 bf croppedBitmap = null;
		 try
		 {
			 bu bounds = new bu(a().d(), b().d());
			 bt rectangle = ImageManipulation.getPixelArea(bounds, image.getResolution()).k();
			 // Clamps the pixel rectangle to the image's extent and writes the result back into
			 // rectangle, so the crop stays inside the bitmap.
			 ImageManipulation.restrictToImage(rectangle.k(), image).a(rectangle);
			 croppedBitmap = bitmap.a(rectangle.k(), bitmap.i());
		 }
		 
		 finally
		 {
			 // The full bitmap is released as soon as the crop is taken; only croppedBitmap is
			 // used from here on.
			 if (bitmap != null)
			 {
				 bitmap.a();
			 }
		 }

		 // Stays the default fz.a unless the engine reports success below.
		 String recognizedText = fz.a;
		 bf input = croppedBitmap;
		 try
		 {
			 dm stream = new dm();
			 try
			 {
				 input.a(stream, bn.b());
				 // rewind the stream to its beginning
				 stream.a(0L, 0);

				 // Takes the first loaded assembly whose name is exactly "Aspose.OCR"; without
				 // one, extraction fails rather than returning empty text.
				 es[] ocrAssemblies = b.a().b();
				 es ocrAssembly = null;
				 for (int i = 0; i < ocrAssemblies.length; i++)
				 {
					 if ("Aspose.OCR".equals(ocrAssemblies[i].b().a()))
					 {
						 ocrAssembly = ocrAssemblies[i];
						 break;
					 }

				 }

				 if (ocrAssembly == null)
				 {
					 throw new eb("Aspose.OCR assembly must be loaded into current application domain before data extraction.");
				 }

				 hj ocrEngineType = ocrAssembly.a("Aspose.OCR.OcrEngine", true);
				 // A null constructor means the engine type lacks the expected constructor, which
				 // is reported as an unknown assembly version.
				 ev ocrEngineConstructor = ocrEngineType.a(hj.b);
				 if (ocrEngineConstructor == null)
				 {
					 throw new eb("Unknown version of Aspose.OCR assembly.");
				 }

				 Object ocrEngine = ocrEngineConstructor.a(new Object[0]);

				 hj imageStreamType = ocrAssembly.a("Aspose.OCR.ImageStream", true);
					hj imageStreamFormatType = ocrAssembly.a("Aspose.OCR.ImageStreamFormat", true);
					Object imageStreamFormat = bw.b(imageStreamFormatType, imageStreamFormatType.b("Bmp").a(null));
					Object imageStream = imageStreamType.a("FromMemoryStream").a(null, new Object[]{stream, imageStreamFormat});
					ocrEngineType.d("Image").a(ocrEngine, imageStream, null);
		
					// The container is cleared before the resource's language is added, so that
					// language is the only one loaded.
					if (getResource() != null)
					{
						hj languageFactory = ocrAssembly.a("com.aspose.ocr.LanguageFactory", true);
						hj stringType = azk.a(String.class);
					hj[] parameterTypes = new hj[]{stringType};
						Object language = languageFactory.a("Load", parameterTypes).a(null, new Object[]{getResource()});
		
						hj languageContainerType = ocrAssembly.a("com.aspose.ocr.LanguageContainer", true);
						Object languageContainer = ocrEngineType.d("LanguageContainer").a(ocrEngine, null);
		
						languageContainerType.a("clear").a(languageContainer, new Object[0]);
						languageContainerType.a("addLanguage").a(languageContainer, new Object[]{language});
					}
		
					// Text is read only when process returns true.
					if ((Boolean)ocrEngineType.a("process").a(ocrEngine, new Object[0]))
					{
						recognizedText = ocrEngineType.d("Text").a(ocrEngine, null).toString();
					}

			 }

			 finally
			 {
				 if (stream != null)
				 {
					 stream.a();
				 }
			 }

		 }

		 finally
		 {
			 // input is the cropped bitmap, released once recognition ends or fails.
			 if (input != null)
			 {
				 input.a();
			 }
		 }

		 return recognizedText;
	 }
	 

	}
