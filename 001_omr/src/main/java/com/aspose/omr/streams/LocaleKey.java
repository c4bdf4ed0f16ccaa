package com.aspose.omr.streams;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.format.MiscUtils;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.StreamProvider;

public class LocaleKey extends StreamProvider {
	private final ByteStream locale;
	private final boolean fallback;

	public LocaleKey(final ByteStream locale) {
		// The single-argument form sets fallback to false.
		this(locale, false);
	}

	public LocaleKey(final ByteStream locale, final boolean fallback) {
		this.locale = locale;
		this.fallback = fallback;
	}

	public ByteStream getLocale() {
		return locale;
	}

	/**
	 * The whole locale stream's bytes, read from its start.
	 */
	public byte[] getBytes() {
		return MiscUtils.streamToBytes(locale);
	}

	public boolean isFallback() {
		return fallback;
	}

	@Override
	public PositionedStream getStream() {
		// Each call creates a new PositionedStream over the same locale stream, carrying the
		// fallback flag.
		return new PositionedStream(locale, fallback);
	}
}
