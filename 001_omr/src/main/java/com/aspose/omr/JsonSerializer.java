/*
 * Converts recognition results and OMR templates to and from JSON through JsonBuilder. The
 * template calls register their element adapters before configure(). The two private helpers swap
 * the quoted key text "Type" and "__type" inside a string builder, matching that text wherever it
 * occurs.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.json.JsonBuilder;

import java.lang.reflect.Type;

class JsonSerializer {
    static String toJson(RecognitionResultsHolder holder) {
        return new JsonBuilder().configure().create().toJson(holder);
    }

    static String templateToJson(OmrTemplate template) {
        JsonBuilder builder = new JsonBuilder();
        builder.registerTypeAdapter(new ElementTypeAdapter());
        builder.registerTypeAdapter(new GridElementAdapter());
        builder.configure();
        return builder.create().toJson(template);
    }

    static OmrTemplate templateFromJson(String json) {
        msStringBuilder text = new msStringBuilder(json);
        JsonBuilder builder = new JsonBuilder();
        // Reading binds OmrElementAdapter to BasicElement, while writing uses ElementTypeAdapter
        // and GridElementAdapter instead.
        builder.registerTypeAdapter((Type) BasicElement.class, (Object) new OmrElementAdapter());
        builder.configure();
        return builder.create().fromJson(text.toString(), OmrTemplate.class);
    }

    private static void toServerTypeKey(msStringBuilder builder) {
        builder.replace("\"Type\"", "\"__type\"");
    }

    private static void toClientTypeKey(msStringBuilder builder) {
        builder.replace("\"__type\"", "\"Type\"");
    }
}
