package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileInfo;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.flags.TypeUtil;

/**
 The base class for all image implementations based on streams.
 */
public abstract class StreamImage extends DisposableObject {
	
	/// Gets the underlying stream used in the image implementation.
	private OffsetStream stream;

	public OffsetStream getStream() {
		return this.stream;
	}

	/**
	 * The hook runs before assignment, so getStream() inside onStreamChanged still returns the old
	 * stream. The new stream is stored even if the hook throws.
	 */
	public void setStream(OffsetStream value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		try {
			onStreamChanged(value);
		} finally {
			this.stream = value;
		}
	}

	/// Indicates whether the image can be saved into its own underlying stream.
	public abstract boolean canSaveInPlace();

	/// Commits pending changes of the image.
	public abstract void commit();

	/// Saves the image into its underlying stream.
	public void save() {
		ensureNotDisposed();

		if (stream == null) {
			throw new IllegalStateException(
					"Cannot perform save operation when underlying stream is not defined.");
		}

		// Rewinds so the image is written from the start of the underlying stream.
		stream.rewind();
		process(stream.getBaseStream());
	}

	/// Saves the image into the specified stream.
	public void process(ByteStream stream) {
		ensureNotDisposed();

		// Applies only when writing into this image's own base stream and the image cannot save in
		// place.
		if (this.stream != null && stream == this.stream.getBaseStream()
				&& !canSaveInPlace()) {
			// Saving into the own stream: commit first and restore the recorded value afterwards.
			long oldLength = stream.getPosition();
			commit();
			stream.setLength(oldLength);
		}

		writeTo(stream);
	}

	/**
	 Save the image to the specified underlying byte stream.
	 */
	abstract protected void writeTo(ByteStream stream);

	/// Saves the image into the file with the specified name.
	public void saveAs(String fileName) {
		ensureNotDisposed();

		// With no stream or a stream that is not file-backed this is false, so a new file is
		// created.
		if (isSameFile(fileName)) {
			process(this.stream.getBaseStream());
		} else {
			FileStream stream = FileHelper.createWrite(fileName);
			try {
				process(stream);
			} finally {
				if (stream != null)
					stream.dispose();
			}
		}
	}

	/// Saves the image into the file with the specified name, overwriting or appending.
	public void saveAs(String fileName, boolean overwrite) {
		ensureNotDisposed();

		if (isSameFile(fileName)) {
			if (overwrite) {
				stream.rewind();
			} else {
				stream.seek(0L, 2);
			}
			process(stream.getBaseStream());
		} else if (!overwrite && FileHelper.fileExists(fileName)) {
			// An existing file without overwrite is opened rather than recreated.
			FileStream stream = FileHelper.openOrCreate(fileName);
			try {
				stream.seek(0L, 2);
				process(stream);
			} finally {
				if (stream != null)
					stream.dispose();
			}
		} else {
			FileStream stream = FileHelper.createWrite(fileName);
			try {
				process(stream);
			} finally {
				if (stream != null)
					stream.dispose();
			}
		}
	}

	@Override
	protected void disposeManaged() {
		// Disposes the owned stream and clears the field, so save afterwards has no stream to
		// write to.
		if (this.stream != null) {
			this.stream.dispose();
			this.stream = null;
		}

		super.disposeManaged();
	}

	/**
	 Called when the underlying stream value is changed.
	 */
	protected void onStreamChanged(OffsetStream newStream) {
	}

	/**
	 Checks whether an image is sharing the same file, whose path is specified.
	 */
	private boolean isSameFile(String fileName) {
		boolean result = false;
		if (stream instanceof FileBackedStream) {
			FileBackedStream fileStream = TypeUtil.castTo(stream, FileBackedStream.class);
			FileInfo info1 = new FileInfo(fileStream.getPath());
			FileInfo info2 = new FileInfo(fileName);
			result = StringHelper.equals(info1.getPath(), info2.getPath());
		}
		return result;
	}
}
