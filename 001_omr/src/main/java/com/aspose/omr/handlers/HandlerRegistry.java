/*
 * Maps short record codes to the command handler for records of that code. The table is filled
 * once in the static initializer, with one shared handler instance per code. handlerFor looks a
 * code up and returns the shared NoOpHandler for any code without an entry, so callers never get
 * null. Because every caller gets the same instances, any state a handler keeps is shared across
 * all records and callers.
 */
package com.aspose.omr.handlers;

import com.aspose.omr.dispatch.ClipHandler;
import com.aspose.omr.dispatch.DrawGlyphsOp;
import com.aspose.omr.dispatch.DrawImageMaskOp;
import com.aspose.omr.dispatch.DrawImageOp;
import com.aspose.omr.dispatch.DrawPathHandler;
import com.aspose.omr.dispatch.DrawRectOp;
import com.aspose.omr.dispatch.DrawTextHandler;
import com.aspose.omr.dispatch.DrawTextOp;
import com.aspose.omr.dispatch.PaintImageHandler;
import com.aspose.omr.dispatch.PushObjectOp;
import com.aspose.omr.dispatch.PushValueOp;
import com.aspose.omr.dispatch.RecordDispatcher;
import com.aspose.omr.dispatch.RestoreStateHandler;
import com.aspose.omr.dispatch.SaveStateHandler;
import com.aspose.omr.dispatch.SetBlendHandler;
import com.aspose.omr.dispatch.SetByteOp;
import com.aspose.omr.dispatch.SetCodeOp;
import com.aspose.omr.dispatch.SetColorHandler;
import com.aspose.omr.dispatch.SetColorOp;
import com.aspose.omr.dispatch.SetColorSpaceHandler;
import com.aspose.omr.dispatch.SetDashHandler;
import com.aspose.omr.dispatch.SetFlagOp;
import com.aspose.omr.dispatch.SetFlatnessHandler;
import com.aspose.omr.dispatch.SetFloatPairOp;
import com.aspose.omr.dispatch.SetFontHandler;
import com.aspose.omr.dispatch.SetFontObjectOp;
import com.aspose.omr.dispatch.SetFontOp;
import com.aspose.omr.dispatch.SetGraphicsStateHandler;
import com.aspose.omr.dispatch.SetHandleOp;
import com.aspose.omr.dispatch.SetIndexOp;
import com.aspose.omr.dispatch.SetLineCapHandler;
import com.aspose.omr.dispatch.SetLineJoinHandler;
import com.aspose.omr.dispatch.SetLineWidthHandler;
import com.aspose.omr.dispatch.SetMatrixHandler;
import com.aspose.omr.dispatch.SetMiterHandler;
import com.aspose.omr.dispatch.SetOverprintHandler;
import com.aspose.omr.dispatch.SetPatternOp;
import com.aspose.omr.dispatch.SetPointOp;
import com.aspose.omr.dispatch.SetRenderingIntentHandler;
import com.aspose.omr.dispatch.SetSmallIntOp;
import com.aspose.omr.dispatch.SetTextLeadingHandler;
import com.aspose.omr.dispatch.SetTextRenderHandler;
import com.aspose.omr.dispatch.ShadingFillHandler;
import com.aspose.omr.dispatch.ShowPositionedTextOp;
import com.aspose.omr.dispatch.ShowTextArrayHandler;
import com.aspose.omr.dispatch.ShowTextArrayOp;
import com.aspose.omr.dispatch.ShowTextHandler;
import com.aspose.omr.dispatch.ShowTextWithSpacingOp;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    /**
     * Keyed by boxed Short. The map is private and changed nowhere else in this class, so its
     * contents are exactly the entries put in the static block.
     */
    private static Map<Short, CommandHandler> handlers = new HashMap<>();
    /**
     * One instance serves every unregistered code, and its handle does nothing.
     */
    private static NoOpHandler defaultHandler = new NoOpHandler();

    static {
        // 48 distinct codes are registered: 16385 and every code from 16392 through 16438. Codes
        // 16386 to 16391, like any code outside these, fall through to the no-op handler. Each put
        // uses a different code, so no entry replaces another. The puts are not in code order,
        // which does not matter because lookup is by key.
        handlers.put((short) 16437, new SetColorHandler());
        handlers.put((short) 16433, new SetBlendHandler());
        handlers.put((short) 16435, new SetTextRenderHandler());
        handlers.put((short) 16434, new SetRenderingIntentHandler());
        handlers.put((short) 16436, new SetFontOp());
        handlers.put((short) 16385, new RestoreStateHandler());
        handlers.put((short) 16393, new SetColorOp());
        handlers.put((short) 16402, new SetPatternOp());
        handlers.put((short) 16409, new ShowTextArrayOp());
        handlers.put((short) 16407, new ShowTextWithSpacingOp());
        handlers.put((short) 16408, new DrawGlyphsOp());
        handlers.put((short) 16438, new DrawTextOp());
        handlers.put((short) 16399, new SetFontObjectOp());
        handlers.put((short) 16410, new DrawImageMaskOp());
        handlers.put((short) 16411, new DrawImageOp());
        handlers.put((short) 16397, new ShowPositionedTextOp());
        handlers.put((short) 16405, new RecordDispatcher());
        handlers.put((short) 16401, new SetColorSpaceHandler());
        handlers.put((short) 16395, new ShowTextArrayHandler());
        handlers.put((short) 16412, new DrawTextHandler());
        handlers.put((short) 16406, new DrawPathHandler());
        handlers.put((short) 16398, new ShowTextHandler());
        handlers.put((short) 16404, new SetFontHandler());
        handlers.put((short) 16400, new PaintImageHandler());
        handlers.put((short) 16396, new ClipHandler());
        handlers.put((short) 16394, new SetDashHandler());
        handlers.put((short) 16403, new ShadingFillHandler());
        handlers.put((short) 16392, new SetGraphicsStateHandler());
        handlers.put((short) 16414, new SetLineJoinHandler());
        handlers.put((short) 16419, new SetByteOp());
        handlers.put((short) 16420, new SetIndexOp());
        handlers.put((short) 16417, new SetCodeOp());
        handlers.put((short) 16418, new SetSmallIntOp());
        handlers.put((short) 16413, new SetPointOp());
        handlers.put((short) 16416, new SetTextLeadingHandler());
        handlers.put((short) 16415, new SetHandleOp());
        handlers.put((short) 16423, new DrawRectOp());
        handlers.put((short) 16424, new PushValueOp());
        handlers.put((short) 16425, new SetMatrixHandler());
        handlers.put((short) 16422, new SetLineWidthHandler());
        handlers.put((short) 16421, new SetFlatnessHandler());
        handlers.put((short) 16428, new SetOverprintHandler());
        handlers.put((short) 16427, new SaveStateHandler());
        handlers.put((short) 16431, new SetLineCapHandler());
        handlers.put((short) 16430, new SetMiterHandler());
        handlers.put((short) 16432, new SetFloatPairOp());
        handlers.put((short) 16426, new PushObjectOp());
        handlers.put((short) 16429, new SetFlagOp());
    }

    /**
     * Returns the handler registered for code, or the shared no-op handler when none is
     * registered, so the result is never null.
     */
    public static CommandHandler handlerFor(short code) {
        // The short parameter is boxed to Short, the same key type used when filling the map, so
        // equal codes match. A boxed Integer would never equal a Short key.
        CommandHandler handler = handlers.get(code);
        return handler != null ? handler : defaultHandler;
    }
}
