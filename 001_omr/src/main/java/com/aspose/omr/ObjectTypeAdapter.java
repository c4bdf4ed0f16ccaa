/*
 * Gson factory base that serves exactly one class. It serializes the value through Gson's default
 * adapter into a JSON tree and lets a subclass edit that tree in onWrite before it is written.
 * When reading, it parses the tree, lets onRead edit it, and then binds it with the default
 * adapter.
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

public abstract class ObjectTypeAdapter<C> implements TypeAdapterFactory
{
	private final Class<C> type;

	public ObjectTypeAdapter(Class<C> type)
	{
		this.type = type;
	}

	@Override
	public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
	{
		// Returns null for any other raw type, so Gson goes on to ask its other factories.
		return (TypeAdapter<T>) (type.getRawType() == this.type
			? createAdapter(gson, (TypeToken<C>) type)
			: null);
	}

	private TypeAdapter<C> createAdapter(final Gson gson, final TypeToken<C> type)
	{
		// getDelegateAdapter skips this factory, so the delegate is the next adapter in line and
		// does not call back into this one.
		final TypeAdapter<C> delegate = gson.getDelegateAdapter(ObjectTypeAdapter.this, type);
		final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

		return new TypeAdapter<C>()
		{
			@Override
			public void write(JsonWriter out, C value) throws IOException
			{
				JsonElement tree = delegate.toJsonTree(value);
				onWrite(value, tree);
				elementAdapter.write(out, tree);
			}

			@Override
			public C read(JsonReader in) throws IOException
			{
				JsonElement tree = elementAdapter.read(in);
				onRead(tree);
				return delegate.fromJsonTree(tree);
			}
		};
	}

	/**
	 * Does nothing by default; the tree passed in is the one that gets written.
	 */
	protected void onWrite(C value, JsonElement tree)
	{
	}

	/**
	 * Does nothing by default; changes made here affect how the value is bound.
	 */
	protected void onRead(JsonElement tree)
	{
	}
}
