/*
 * Keeps an XmlElementList informed of node insertions and removals in a document while holding the
 * list only through a WeakHandle. One anonymous NodeChangeSource is added to both NodeInserted and
 * NodeRemoved and passes each change to onNodeChanged, which calls the list's handleNodeChange.
 * When the handle yields null, or dispose is called, the listener is removed from both sources and
 * listRef is set to null, which turns later calls into no-ops.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.WeakHandle;

public class XmlElementListWatcher
{
    private WeakHandle listRef;
    private XmlDocument document;
    private NodeChangeSource listener = null;

    public XmlElementListWatcher( XmlDocument document, XmlElementList list )
    {
        this.document = document;
        listRef = new WeakHandle( list );

        listener = new NodeChangeSource()
        {
            @Override
            public String getId()
            {
                return System.identityHashCode(this) + "com.aspose.omr.System.Xml.XmlElementListListener.OnListChanged(System.Object,com.aspose.ms.System.Xml.XmlNodeChangedEventArgs)";
            }
            @Override
            public void onChange( Object sender, NodeRecord nodeRecord )
            {
                onNodeChanged( sender, nodeRecord );
            }
        };

        document.NodeInserted.addChild( listener );
        document.NodeRemoved.addChild( listener );
    }

    private void onNodeChanged( Object sender, NodeRecord record )
    {
        synchronized( this )
        {
            // Both paths run under the watcher's lock and null listRef afterwards, so the listener
            // is removed from the document at most once.
            if ( listRef != null )
            {
                XmlElementList list = (XmlElementList)listRef.get();
                if ( null != list )
                {
                    list.handleNodeChange( record );
                }
                else
                {
                    // the list is gone: detach from the document
                    document.NodeInserted.removeChild( listener );
                    document.NodeRemoved.removeChild( listener );
                    listRef = null;
                }
            }
        }
    }

    public final void dispose()
    {
        synchronized( this )
        {
            if ( listRef != null )
            {
                document.NodeInserted.removeChild( listener );
                document.NodeRemoved.removeChild( listener );
                listRef = null;
            }
        }
    }
}
