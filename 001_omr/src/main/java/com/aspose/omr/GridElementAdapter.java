/*
 * Gson adapter for GridElement: after default serialization it writes Orientation as its string
 * form and removes the auto_Orientation field.
 */
package com.aspose.omr;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonElement;

class GridElementAdapter extends ObjectTypeAdapter<GridElement>
{

	GridElementAdapter()
	{
		super(GridElement.class);
	}

	@Override
	protected void onWrite(GridElement value, JsonElement tree)
	{
		JsonObject jsonObject = tree.getAsJsonObject();
		jsonObject.add("Orientation", new JsonPrimitive(value.getOrientationString()));
		jsonObject.remove("auto_Orientation");
	}
}
