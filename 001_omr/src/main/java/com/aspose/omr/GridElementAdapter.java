package com.aspose.omr;

import com.aspose.omr.json.JsonObject;
import com.aspose.omr.gson.JsonPrimitive;
import com.aspose.omr.gson.JsonElement;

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
