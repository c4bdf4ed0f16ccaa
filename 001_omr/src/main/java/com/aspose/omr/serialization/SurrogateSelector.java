/*
 * Stores surrogates in a table keyed by the type's full name, "#", and the key's toString() text,
 * and forms a chain of selectors through next. getSurrogate answers from its own table first, then
 * asks the rest of the chain, and reports through selector[0] which selector supplied the result.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.StringHelper;

public class SurrogateSelector implements SurrogateProvider
{

    private com.aspose.omr.collections2.ObjectTable surrogates = new com.aspose.omr.collections2.ObjectTable();
    private SurrogateProvider next = null;


    public void register(NetType type, ReferenceKey keyValue, SerializationSurrogate surrogate)
    {
        if (type == null || surrogate == null)
            throw new com.aspose.omr.System.ArgumentNullException("Null reference.");

        // For example, full name "A.B" with key text "k" gives "A.B#k"; registering the same pair
        // twice throws ArgumentException.
        String key = StringHelper.concat(new String[]{type.getFullName(), "#", keyValue.toString()});

        if (surrogates.containsKey(key))
            throw new com.aspose.omr.System.ArgumentException(StringHelper.concat(new String[]{"A surrogate for ", type.getFullName(), " already exists."}));

        surrogates.addItem(key, surrogate);
    }


    @Override
    public void setNext(SurrogateProvider value)
    {
        if (value == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException("Selector is null.");
        }

        // A selector already in the chain is moved behind the new one: A.setNext(B) then
        // A.setNext(C) leaves the order A, C, B.
        if (this.next != null)
        {
            value.setNext(this.next);
        }

        this.next = value;
    }


    @Override
    public SurrogateProvider getNext()
    {
        return next;
    }


    /**
     * selector is a one-element out array, set to this on a hit and to null when the chain ends
     * without one; when delegating, the next selector sets it.
     */
    @Override
    public SerializationSurrogate getSurrogate(NetType type, ReferenceKey keyValue, SurrogateProvider[] selector)
    {

        if (type == null)
            throw new com.aspose.omr.System.ArgumentNullException("type is null.");

        String key = StringHelper.concat(new String[]{type.getFullName(), "#", keyValue.toString()});

        SerializationSurrogate result = (SerializationSurrogate) surrogates.getItem(key);
        if (result != null)
        {
            selector[0] = this;
            return result;
        }

        if (next != null)
            return next.getSurrogate(type, keyValue.copy(), selector);

        selector[0] = null;
        return null;
    }

    public void remove(NetType type, ReferenceKey keyValue)
    {

        if (type == null)
            throw new com.aspose.omr.System.ArgumentNullException("type is null.");

        String key = StringHelper.concat(new String[]{type.getFullName(), "#", keyValue.toString()});

        surrogates.removeItem(key);
    }
}
