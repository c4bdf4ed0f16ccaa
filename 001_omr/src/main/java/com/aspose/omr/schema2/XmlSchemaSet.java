/*
 * Keeps schemas keyed by target namespace in a synchronized SchemaTable, with each entry a
 * TypedName holding the namespace, a DatatypeInfo and a SchemaDocument that may be null. Schemas
 * come in by reading from a URI or a reader through SchemaParser, by adding a document, or by
 * merging another set. The read and add paths pass through addSchemaInternal, which counts errors
 * and stores only when the count is zero. Merging goes straight to storeSchema. storeSchema
 * replaces any entry for the same namespace while holding a ReentrantLock. Parse errors go to
 * validationHandler when one is set and are rethrown otherwise. Lookups with a null namespace use
 * the empty string as the key.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.StringSchemaReader;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.SchemaTable;
import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.threading.Timeout;
import com.aspose.omr.xmlconfig.XmlResolverSettings;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

@Deprecated
public final class XmlSchemaSet implements ICollection
{


    private SchemaTable _schemas;
    private NameTable _nameTable;
    private UriMappings _uriMappings;
    private ReentrantLock lock;
    /**
     * The timeout is passed to tryLock in milliseconds.
     */
    private int lockTimeout = Timeout.INFINITE;
    private boolean lockEnabled = true;

    /**
     * Stays null until setValidationHandler is called or the first non-null context is added
     * through schemaListener.
     */
    SchemaContext validationHandler = null;

    private XmlResolver _resolver = null;
    SchemaContext defaultHandler;




    /**
     * Field initializers run before the constructor body, so this listener's constructor sets
     * defaultHandler before either XmlSchemaSet constructor runs.
     */
    public final UniqueItemList<SchemaContext> schemaListener = new SchemaListener(this);

    /**
     * Neither override calls the superclass, so added contexts are forwarded to the owner's
     * validation handler rather than kept in this list.
     */
    private class SchemaListener extends UniqueItemList<SchemaContext>
    {

        final XmlSchemaSet owner;

        SchemaListener(XmlSchemaSet owner)
        {
            super();
            this.owner = owner;
            this.owner.defaultHandler = new CollectionSerializer(this);
        }

        public void onSchemaAdded(SchemaContext item)
        {
            // Null items are ignored; the first real item installs defaultHandler when no handler
            // has been set.
            if (item != null)
            {
                if (owner.validationHandler == null)
                {
                    owner.validationHandler = owner.defaultHandler;
                }
                owner.validationHandler.addSchemaHandler(item);
            }
        }

        @Override
        public void remove(SchemaContext item)
        {
            onSchemaRemoved(item);
        }

        @Override
        public void addIfAbsent(SchemaContext item)
        {
            onSchemaAdded(item);
        }

        public void onSchemaRemoved(SchemaContext item)
        {
            // Removal goes to whichever handler is current, which may differ from the one that
            // received the add if setValidationHandler was called in between.
            owner.validationHandler.removeSchemaHandler(item);
        }
    }

    public XmlSchemaSet()
    {
        this(new NameTable());
    }

    public XmlSchemaSet(NameTable nametable)
    {
        if (nametable == null)
        {
            throw new ArgumentNullException("nametable");
        }
        _nameTable = nametable;
        // The table is synchronized on its own, and storeSchema also takes the lock around its
        // get, remove and put sequence.
        _schemas = SchemaTable.synchronizedTable(new SchemaTable());
        _resolver = XmlResolverSettings.createResolver();
        lockEnabled = true;

        // lockEnabled was just set to true, so the lock is always created here.
        if (lockEnabled)
        {
            lock = new ReentrantLock();
        }
    }

    @Override
    public final int size()
    {
        return _schemas.size();
    }

    public final NameTable getNameTable()
    {
        return _nameTable;
    }

    public final void setResolver(XmlResolver value)
    {
        _resolver = value;
    }

    //	Reads a schema from the given URI and adds it to this set.
    public final SchemaDocument readSchemaFromUri(String targetNamespace, String Uri)
    {
        // A null Uri and an empty one both raise ArgumentNullException.
        if (Uri == null || Uri.length() == 0)
        {
            throw new ArgumentNullException("uri");
        }

        StringSchemaReader reader = new StringSchemaReader(Uri, this._nameTable);
        reader.setResolver(this._resolver);

        Object ex = null;
        try
        {
            SchemaDocument schemaDoc = this.readSchemaFromReaderWithResolver(targetNamespace, reader, _resolver);
            // After parsing, the reader is advanced to the end of its input before it is closed.
            while (reader.advance())
            {

            }

            return schemaDoc;
        }
        finally
        {
            // The reader is closed even when parsing throws.
            reader.close();
        }
    }

    public final SchemaDocument readSchemaFromReader(String targetNamespace, XmlReaderBase reader)
    {
        return this.readSchemaFromReaderWithResolver(targetNamespace, reader, _resolver);
    }

    public final SchemaDocument readSchemaFromReaderWithResolver(String targetNamespace, XmlReaderBase reader, XmlResolver resolver)
    {
        if (reader == null)
        {
            throw new ArgumentNullException("reader");
        }
        NameTable nt = reader.getNameTable();
        DatatypeInfo typeInfo = new DatatypeInfo();


        // The parser shares this set's cached UriMappings only when the reader uses this set's
        // name table; otherwise getNamespaceManager builds a new one.
        SchemaParser parser = new SchemaParser(0, nt, this.getNamespaceManager(nt), this.validationHandler);
        parser.setResolver(resolver);
        int r = 0;
        try
        {
            r = parser.parse(reader, targetNamespace);
        }
        catch (BaseSchemaException scEx)
        {
            // With a handler set, the error is reported and null is returned; without one,
            // handleValidationError rethrows it.
            this.handleValidationError(scEx);
            return null;
        }
        // A result of 3 stores the parser's document with a new DatatypeInfo of kind 3. Any other
        // result stores the parser's DatatypeInfo with no document, and addSchemaInternal adds
        // that info's kind to its error count, so a nonzero kind stores nothing.
        if (r == 3)
        {
            typeInfo.setKind(3);
            return addSchemaInternal(targetNamespace, typeInfo, parser.getDocument(), true, resolver);
        }

        parser.getDatatypeInfo();

        return addSchemaInternal(targetNamespace, parser.getDatatypeInfo(), null, true, resolver);
    }

    //	Adds a schema to this XML Schema Set.
    public final SchemaDocument addSchema(SchemaDocument Schema)
    {
        return addSchemaWithResolver(Schema, this._resolver);
    }

    //	Adds a schema to this XML Schema Set.
    public final SchemaDocument addSchemaWithResolver(SchemaDocument Schema, XmlResolver resolver)
    {
        if (Schema == null)
        {
            throw new ArgumentNullException("Schema");
        }

        DatatypeInfo typeInfo = new DatatypeInfo();
        // Because a document is passed, addSchemaInternal counts the document's status rather than
        // this kind.
        typeInfo.setKind(3);
        return addSchemaInternal(Schema.getTargetNamespace(), typeInfo, Schema, true, resolver);
    }

    //	Adds XmlSchemaSet to this XmlSchemaSet.
    public final void addAll(XmlSchemaSet schemas1)
    {
        if (schemas1 == null)
        {
            throw new ArgumentNullException("Schema");
        }

        // Merging a set into itself changes nothing.
        if (this == schemas1)
        {
            return;
        }
        KeyedEnumerable iterator = schemas1._schemas.iterator();
        while (iterator.hasNext())
        {
            TypedName newEntry = (TypedName) iterator.getValue2();
            // The same TypedName objects are stored under their own namespace, replacing any entry
            // this set already had for it, so both sets share the entries.
            storeSchema(newEntry.getName(), newEntry);
        }
    }

    //	Gets a schema document associated with the given target namespace.
    //	Returns an XmlSchema object for this namespace or null if this object
    //	does not exist in the XmlSchemaSet.
    public final SchemaDocument getSchema(String ns)
    {
        TypedName typedName = (TypedName) _schemas.get(ns != null ? ns : StringHelper.Empty);
        // Entries stored without a document also yield null here.
        return typedName != null ? typedName.getValue() : null;

    }

    //	Checks if a schema is in the set.
    public final boolean containsSchema(SchemaDocument schema)
    {
        if (schema == null)
        {
            throw new ArgumentNullException("Schema");
        }
        // A match is by target namespace only, so another document with the same namespace counts
        // as contained. An entry holding no document gives false here, while containsNamespace
        // gives true.
        return this.getSchema(schema.getTargetNamespace()) != null;
    }

    public final boolean containsNamespace(String ns)
    {
        return _schemas.get(ns != null ? ns : StringHelper.Empty) != null;
    }

    //	Gets an iterator over the in memory schema objects.
    public final ResettableIterator getSchemas()
    {
        return new SchemaIterator(_schemas);
    }

    @Override
    public final SchemaIterator iterator()
    {
        return new SchemaIterator(_schemas);
    }

    @Override
    public final void copyTo(ArrayBase array, int index)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("index");
        }

        SchemaIterator iterator = iterator();
        while (iterator.hasNext())
        {
            // Only a fixed-size array stops the copy at its length; other arrays are written past
            // it through setByIndex.
            if (index == array.getLength() && array.isFixedSize())
            {
                throw new ArgumentOutOfRangeException("index");
            }
            array.setByIndex(iterator.next(), index++);
        }
    }

    public final void copyToArray(SchemaDocument[] array, int index)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("index");
        }

        SchemaIterator iterator = iterator();
        while (iterator.hasNext())
        {
            SchemaDocument schema = (SchemaDocument) iterator.next();
            // Null documents are skipped without advancing index, so the array fills densely; an
            // exception is thrown only when a document has no slot left.
            if (null != schema)
            {
                if (index == array.length)
                {
                    throw new ArgumentOutOfRangeException("index");
                }
                array[index++] = schema;
            }
        }
    }

    @Override
    public final boolean isEmpty()
    {
        return true;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    public final int getCount()
    {
        return _schemas.size();
    }

    //	Gets a DatatypeInfo associated with the given target namespace.
    public final DatatypeInfo getSchemaInfo(String ns)
    {
        TypedName typedName = (TypedName) _schemas.get(ns != null ? ns : StringHelper.Empty);
        return typedName != null ? typedName.getType() : null;
    }

    public final UriMappings getNamespaceManager(NameTable nt)
    {
        // A foreign name table gets a fresh UriMappings on every call. This set's own table gets
        // one instance, created on first use and reused afterwards.
        if (_nameTable != nt)
        {
            return new UriMappings(nt);
        }
        if (_uriMappings == null)
        {
            _uriMappings = new UriMappings(_nameTable);
        }
        return _uriMappings;
    }

    public final SchemaDocument addSchemaWithInfo(String targetNamespace, DatatypeInfo ti, SchemaDocument doc, boolean needAttachCompile)
    {
        return addSchemaInternal(targetNamespace, ti, doc, needAttachCompile, this._resolver);
    }

    private SchemaDocument addSchemaInternal(String targetNamespace, DatatypeInfo ti, SchemaDocument doc, boolean needAttachCompile, XmlResolver resolver)
    {
        int errorCount = 0;
        if (doc != null)
        {
            // A document is loaded only when its status is 0 and needAttachCompile is set. A
            // failed loadInto adds one error, and the key becomes the document's own namespace,
            // with null mapped to the empty string.
            if (doc.getStatus() == 0 && needAttachCompile)
            {
                if (!doc.loadInto(this, resolver, ti, targetNamespace, validationHandler, _nameTable, true))
                {
                    errorCount++;
                }

                targetNamespace = (doc.getTargetNamespace() == null) ? StringHelper.Empty : doc.getTargetNamespace();
            }
            // The document's status adds to the count. For example, status 0 and a successful
            // loadInto give a count of 0, so the entry is stored.
            errorCount += doc.getStatus();
        }
        else
        {
            errorCount += ti.getKind();
            // Without a document, the namespace key is first added to the name table and the
            // result is used as the key.
            targetNamespace = this.getNameTable().add(targetNamespace);
        }

        if (errorCount == 0)
        {
            TypedName newEntry = new TypedName();
            newEntry.setName(targetNamespace);
            newEntry.setType(ti);
            newEntry.setValue(doc);
            storeSchema(targetNamespace, newEntry);
            // This returns doc, which is null on the no-document path even when the entry is
            // stored, so a null result does not by itself mean failure.
            return doc;
        }
        else
        {
            return null;
        }
    }

    private void storeSchema(String uri, TypedName newEntry)
    {
        try
        {
            if (lockEnabled)
            {
                lock.tryLock(lockTimeout, TimeUnit.MILLISECONDS);
            }
            // Any existing entry for the namespace is removed first, so the newest entry wins.
            if (this._schemas.get(uri) != null)
            {
                _schemas.remove(uri);
            }
            _schemas.put(uri, newEntry);
        }
        catch (InterruptedException e)
        {
            // An InterruptedException from tryLock is printed and not rethrown, so storeSchema
            // returns normally.
            e.printStackTrace();
        }
        finally
        {
            if (lockEnabled)
            {
                lock.unlock();
            }
        }
    }

    private void handleValidationError(BaseSchemaException exception)
    {
        if (this.validationHandler != null)
        {
            // The exception is wrapped in an XmlWriter and passed with this set as the first
            // argument.
            this.validationHandler.handleError(this, new XmlWriter(exception));
        }
        else
        {
            throw exception;
        }
    }

    public final SchemaContext getValidationHandler()
    {
        return validationHandler;
    }

    public final void setValidationHandler(SchemaContext value)
    {
        // Replacing the handler does not move contexts that were already forwarded to the previous
        // handler through schemaListener.
        this.validationHandler = value;
    }
}
