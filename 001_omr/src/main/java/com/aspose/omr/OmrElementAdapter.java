/*
 * Converts .omr layout elements to and from JSON with Gson. Reading picks the concrete element
 * class from the string in the "Type" property, and writing produces no fields.
 */
package com.aspose.omr;

import com.google.gson.JsonObject;
import com.aspose.omr.json.JsonException;
import com.aspose.omr.json.JsonFactory;
import com.aspose.omr.json.JsonSerializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

class OmrElementAdapter implements JsonSerializer<OmrElement>, JsonDeserializer {

    @Override
    public JsonElement serialize(OmrElement obj, Type type, JsonFactory context) {
        // Always yields an empty JSON object, whatever the element holds.
        return new JsonObject();
    }

    private static final String typeKey = "Type";

    public OmrElement deserializeElement(JsonElement json, Type type, JsonDeserializationContext context) {
        // A missing "Type" property fails with NullPointerException, and a non-primitive one fails
        // with ClassCastException.
        String objectType = ((JsonPrimitive) json.getAsJsonObject().get(typeKey)).getAsString();
        if (objectType.equals("ChoiceBox")) {
            return (OmrElement) context.deserialize(json, ChoiceBoxElement.class);
        } else if (objectType.equals("ReferencePointElement") || objectType.equals("ReferencePoint")) {
            return (OmrElement) context.deserialize(json, ReferencePointElement.class);
        } else if (objectType.equals("Grid")) {
            return (OmrElement) context.deserialize(json, GridElement.class);
        } else if (objectType.equals("Barcode")) {
            return (OmrElement) context.deserialize(json, BarcodeElement.class);
        }

        // Any other type name stops deserialization with a JsonException that includes the name.
        throw new JsonException("Unknown type of .omr element:" + objectType);
    }

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonException {
        return deserializeElement(json, type, context);
    }
}
