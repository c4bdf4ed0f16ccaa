/*
 * Gson factory that wraps the default adapter of every concrete OmrElement subclass. Writing
 * serializes through the delegate into a tree, adds the type name and writes the tree, while
 * reading goes straight to the delegate.
 */
package com.aspose.omr;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * Writes each template element with a "Type" key naming its kind ("ChoiceBox", "Grid",
 * "ReferencePoint", "Barcode"), which OmrElementAdapter reads back to pick the class.
 */
class ElementTypeAdapter implements TypeAdapterFactory
{
	private static final String TYPE_KEY = "Type";

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
	{
		Class<? super T> raw = type.getRawType();
		// Returning null tells Gson to try other factories, so abstract types and unrelated
		// classes keep their usual adapters.
		if (!OmrElement.class.isAssignableFrom(raw) || Modifier.isAbstract(raw.getModifiers()))
		{
			return null;
		}

		// Only a trailing "Element" is removed: ChoiceBoxElement becomes ChoiceBox, and a class
		// without that suffix keeps its full name.
		final String typeName = raw.getSimpleName().replaceAll("Element$", "");
		// Asking for the delegate past this factory keeps Gson from handing this adapter back to
		// itself.
		final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
		final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

		return new TypeAdapter<T>()
		{
			@Override
			public void write(JsonWriter out, T value) throws IOException
			{
				JsonElement tree = delegate.toJsonTree(value);
				// A tree that is not an object, such as JSON null, is written without the key.
				if (tree.isJsonObject())
				{
					tree.getAsJsonObject().addProperty(TYPE_KEY, typeName);
				}
				elementAdapter.write(out, tree);
			}

			@Override
			public T read(JsonReader in) throws IOException
			{
				return delegate.read(in);
			}
		};
	}
}
