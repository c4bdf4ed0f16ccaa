package com.aspose.omr.streams;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.format.MiscUtils;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.StreamProvider;

public class LocaleKey extends StreamProvider {
	private final ByteStream stream;
	private final boolean disposeStream;

	public LocaleKey(final ByteStream stream) {
		// The single-argument form sets disposeStream to false.
		this(stream, false);
	}

	public LocaleKey(final ByteStream stream, final boolean disposeStream) {
		this.stream = stream;
		this.disposeStream = disposeStream;
	}

	public ByteStream getSourceStream() {
		return stream;
	}

	/**
	 * The whole stream's bytes, read from its start.
	 */
	public byte[] getBytes() {
		return MiscUtils.streamToBytes(stream);
	}

	public boolean isDisposeStream() {
		return disposeStream;
	}

	@Override
	public PositionedStream getStream() {
		// Each call creates a new PositionedStream over the same stream, carrying the
		// disposeStream flag.
		return new PositionedStream(stream, disposeStream);
	}
}
