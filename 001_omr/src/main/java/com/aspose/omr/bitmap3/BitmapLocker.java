package com.aspose.omr.bitmap3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.converter.ImageProvider;
import com.aspose.omr.converter.ImageRenderer;
import com.aspose.omr.interop.ExternalException;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.palette4.CodecFactory;
import com.aspose.omr.raster2.DecoderFactory;

/**
 * Allows a {@link Bitmap} to be locked.
 */
public class BitmapLocker {

    /**
     * Guards the locked flag and lastLockInfo, so a lock and an unlock cannot interleave.
     */
    private final Object lockObject = new Object();
    private Boolean locked = false;
    private Bitmap bitmap;
    private LockInfo lastLockInfo;
    private CodecFactory lockConverter = new CodecFactory();
    private DecoderFactory lockCache = new DecoderFactory();

    /**
     * Constructor that initializes the BitmapLocker with the specified bitmap.
     *
     * @param bitmap The bitmap to lock.
     */
    public BitmapLocker(Bitmap bitmap) {

        this.bitmap = bitmap;
    }

    /**
     * Locks a region of the {@link Bitmap} and returns the locked data.
     *
     * @param rect the rect
     * @param flags the flags
     * @param format the format
     * @param copyData the copy data
     * @return the created lock data
     */
    public LockedBitmap lockBitmap(IntRectangle rect, int flags, int format, boolean copyData) {
        synchronized (lockObject) {
            // Only one lock may be outstanding; a second call before unlockBitmap fails.
            if (this.isLocked()) {
                throw new InvalidOperationException("Bitmap is already locked");
            }
            LockInfo currentLockInfo = new LockInfo(rect.copy(), flags, format);
            // The bitmap is marked locked only after createImage returns, so a failure there
            // leaves it unlocked.
            LockedBitmap result = this.createLockSession(this.bitmap, currentLockInfo).createImage(copyData);
            this.setLocked();
            this.lastLockInfo = currentLockInfo;
            return result;
        }
    }

    /**
     * Unlocks a {@link Bitmap}, writing back the data locked by
     * {@link #lockBitmap}.
     *
     * @param bitmapData The data to unlock.
     */
    public void unlockBitmap(LockedBitmap bitmapData) {
        // Null is rejected before taking the monitor, so it fails even when nothing is locked.
        if (bitmapData == null) {
            throw new ArgumentException("Parameter is not valid");
        }

        synchronized (lockObject) {
            if (!this.isLocked()) {
                throw new ExternalException("Image is not locked");
            }

            // Write-back uses the LockInfo saved by the last lockBitmap. The flag is cleared only
            // after render returns, so a failed render leaves the bitmap locked.
            this.createUnlockSession(bitmapData).render();
            this.clearLocked();
        }
    }

    public boolean isLocked() {
        return this.locked;
    }

    private void setLocked() {
        this.locked = true;
    }

    private void clearLocked() {
        this.locked = false;
    }

    private ImageProvider createLockSession(Bitmap bitmap2, LockInfo lockInfo) {
        return lockConverter.createCodec(bitmap2, lockInfo);
    }

    private ImageRenderer createUnlockSession(LockedBitmap bitmapData) {
        return lockCache.createDecoder(bitmap, lastLockInfo, bitmapData);
    }
}
