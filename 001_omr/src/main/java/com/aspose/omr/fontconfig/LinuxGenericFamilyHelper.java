/*
 * Resolves a generic family code to a FontFace, caching the result per family name in a static
 * map. Code 0 picks serif, code 1 sans-serif, and any other code monospace. getFont first asks the
 * fc-match command, and if that gives nothing it scans the fontconfig alias files in
 * /etc/fonts/conf.d. Whatever name results, possibly null, is passed to FontFactory.create.
 */
package com.aspose.omr.fontconfig;

import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.file.Directory;
import com.aspose.omr.file.FileTextReader;
import com.aspose.omr.fonts.FontFactory;
import com.aspose.omr.runtime.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LinuxGenericFamilyHelper {

	private static HashMap<String, FontFace> fontCache = new HashMap<String, FontFace>(3);

	public static FontFace getGenericFont(int genericFamily) {
		String fontFamily;
		switch (genericFamily) {
			case 0:
				fontFamily = "serif";
				break;
			case 1:
				fontFamily = "sans-serif";
				break;
			default:
				fontFamily = "monospace";
		}
		return getFont(fontFamily);
	}

	private static FontFace getFont(String defaultFamily) {
		if (!fontCache.containsKey(defaultFamily)) {
			String fontFamily = getDefaultFontFamily(defaultFamily);
			if (fontFamily == null) {
				fontFamily = findFontFamilyInConfig(defaultFamily);
			}
			// The face is cached whatever the lookups returned, so neither lookup runs again for
			// that family.
			fontCache.put(defaultFamily, FontFactory.create(fontFamily));
		}
		return fontCache.get(defaultFamily);
	}

	private static String getDefaultFontFamily(String defaultFamily) {
		String returnFamily = null;
		try {
			Process p = Runtime.getRuntime().exec("fc-match " + defaultFamily);
			// Waits for the process to end, and reads its output only when it exits with code 0.
			p.waitFor();
			if (p.exitValue() == 0) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line = null;
				StringBuilder result = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
				if (result.length() > 0) {
					String resultString = result.toString();
					// Takes the text after the first colon and then the part between its first two
					// double quotes; for example 'a.ttf: "Foo" "Regular"' gives Foo. With fewer
					// than two quotes the substring call throws, the last catch logs it, and the
					// result stays null.
					if (resultString.indexOf(":") > 0) {
						resultString = resultString.substring(resultString.indexOf(":") + 1);

						int starting = -1;
						int ending = -1;
						for (int i = 0; i < resultString.length(); i++) {
							if (resultString.charAt(i) == '"') {
								if (starting < 0) {
									starting = i;
								} else {
									ending = i;
									break;
								}
							}
						}
						resultString = resultString.substring(starting + 1, ending);

						returnFamily = resultString;
					}
				}
			}
		} catch (IOException ioex) {
			Debug.log("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + ioex.getMessage());
		} catch (InterruptedException iex) {
			Debug.log("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily." + iex.getMessage());
		} catch (SecurityException sex) {
			Debug.log("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily." + sex.getMessage());
		} catch (Exception ex) {
			Debug.log("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + ex.getMessage());
		}
		return returnFamily;
	}

	private static String findFontFamilyInConfig(String defaultFamily) {
		String fontFamily = null;
		String[] fontConfs;
		try {
			// Only files matching 6?-*.conf are read, in the order Directory.getFiles returns
			// them, and the first file that yields a family ends the loop.
			fontConfs = Directory.getFiles("/etc/fonts/conf.d/", "6?-*.conf");
			for (String confFile : fontConfs) {
				FileTextReader reader = new FileTextReader(confFile);
				StringBuilder fileBuilder = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					// DOCTYPE lines are dropped before parsing, and the remaining lines are joined
					// without newlines.
					if (line.contains("<!DOCTYPE")) {
						continue;
					}

					fileBuilder.append(line);
				}
				String fileContent = fileBuilder.toString();
				reader.close();
				FontConfigAliasHandler fcAliasHandler = new FontConfigAliasHandler(defaultFamily);
				fcAliasHandler.parseConfig(fileContent);
				fontFamily = fcAliasHandler.getFamily();
				if (fontFamily != null)
					break;
			}
		} catch (Exception e) {
			return fontFamily;
		}
		return fontFamily;
	}
}
