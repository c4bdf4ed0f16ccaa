package com.aspose.omr;

import com.aspose.omr.file.ByteStream;

import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utility class for loading embedded resources.
 * <p>
 * This loader is designed to work both:
 * </p>
 * <ul>
 *     <li>When running normally inside an IDE or extracted classes folder.</li>
 *     <li>When running from a packaged JAR that contains the resources.</li>
 * </ul>
 */
public class ResourceLoader
{
	private static final Logger LOGGER = Logger.getLogger(ResourceLoader.class.getName());

	static
	{
		if(!DebugFlags.verboseLogging)
		{
			LOGGER.setUseParentHandlers(false);
		}
	}

	/**
	 * Logs a message at INFO level.
	 *
	 * @param string message parameter of the log record
	 */
	public static void logInfo(String string)
	{
		LOGGER.log(Level.INFO, "Exception occur", string);
	}

	/**
	 * Does nothing.
	 *
	 * @param exception the exception
	 */
	public static void handleException(Exception exception)
	{
	}

	/**
	 * Loads a resource by trying multiple strategies:
	 * <ol>
	 *     <li>Direct classpath lookup</li>
	 *     <li>JAR code source lookup with case-insensitive matching</li>
	 * </ol>
	 *
	 * @param path Folder path inside resources (or caller class folder)
	 * @param resource File name of the resource
	 * @return ByteStream containing the resource data
	 * @throws IllegalStateException if the resource cannot be found in any source
	 */
	public static ByteStream loadResource(String path, String resource)
	{
		InputStream inputStream = (ResourceLoader.class).getResourceAsStream(path + resource);

		// Fall back to scanning the code source archive
		if (inputStream == null)
		{
			CodeSource codeSource = (License.class).getProtectionDomain().getCodeSource();

			if (codeSource != null)
			{
				try
				{
					URL jar = codeSource.getLocation();
					ZipInputStream zip = new ZipInputStream(jar.openStream());
					try
					{
						ZipEntry ze = null;

						while ((ze = zip.getNextEntry()) != null)
						{
							String entryName = ze.getName();

							if (entryName.startsWith(path))
							{
								if (entryName.toUpperCase().equals((path + resource).toUpperCase()))
								{
									inputStream = (ResourceLoader.class).getClassLoader().getResourceAsStream(entryName);

									if (inputStream == null)
									{
										// Try with "/" prefix
										inputStream = (ResourceLoader.class).getClassLoader().getResourceAsStream("/" + entryName);
									}
								}
							}
						}
					}
					finally
					{
						zip.close();
					}
				}
				catch (Exception exc)
				{
					LOGGER.log(Level.INFO, "Exception occurs on resource loading", exc);
				}
			}
		}


		if (inputStream == null)
		{
			throw new IllegalStateException(String.format("Resource file %s not found in assembly", resource));
		}

		ByteStream stream = ByteStream.fromInputStream(inputStream);
		stream.setPosition(0L);

		return stream;
	}

}
