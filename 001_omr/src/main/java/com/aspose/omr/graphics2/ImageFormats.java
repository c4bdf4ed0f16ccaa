/*
 * Maps a file extension to an ImageFormat, ignoring case and one leading dot. Null or empty input,
 * a lone ".", and unknown extensions all give PNG; emf and wmf both give EMF.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.ImageFormat;

public class ImageFormats {

	public static ImageFormat parseFormat(String extension) {
		String ext = StringHelper.isNullOrEmpty(extension) ? "png" : extension.toLowerCase();
		if (ext.charAt(0) == '.') 
			ext = ext.substring(1);

		switch (ext) {
			case "png":  return ImageFormat.PNG;
			case "jpg":
			case "jpeg": return ImageFormat.JPEG;
			case "bmp":  return ImageFormat.BMP;
			case "gif":  return ImageFormat.GIF;
			case "tiff":
			case "tif":  return ImageFormat.TIFF;
			case "emf":
			case "wmf":  return ImageFormat.EMF;
			case "svg":  return ImageFormat.SVG;
		}

		return ImageFormat.PNG;
	}
}
