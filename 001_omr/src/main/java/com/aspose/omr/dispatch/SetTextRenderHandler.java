package com.aspose.omr.dispatch;

import com.aspose.omr.emfplus2.TextureConverter;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Chunk;
import com.aspose.omr.records4.ByteValueRecord2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ByteValueRecord2 commands.
 * Converts the referenced chunk to a path and applies it as clip with the given mode.
 */
public class SetTextRenderHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ByteValueRecord2 rec = (ByteValueRecord2) record;

        // The chunk slot is the raw byte masked to 0..255; that slot must hold a Chunk or the cast
        // throws.
        GraphicsPath path =
                TextureConverter.convertTexture((Chunk) sink.getObject(rec.getRawByte() & 0xFF));

        // The key is masked the same way, so the clip value passed on also lies in 0..255.
        int decoded = rec.getKey() & 0xFF;

        sink.getDevice().setClipPath(
                path,
                decoded);
    }
}
