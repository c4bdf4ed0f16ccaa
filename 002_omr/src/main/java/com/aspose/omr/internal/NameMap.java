/*
 * Map from QName to ErrorReporter backed by a LookupTable, where put and addNode are two names for
 * the same store. Iteration goes through MapIterator, which walks the table's own enumerator: next
 * and nextEntry both advance it, and getKey and getValue read the enumerator's current key and
 * value.
 */
package com.aspose.omr.internal;

import java.util.Iterator;

public class NameMap implements net.sf.retrotranslator.runtime.java.lang.Iterable_ {
	private com.aspose.omr.internal.LookupTable map = new com.aspose.omr.internal.LookupTable();

	NameMap() {
		super();
	}

	
	public ErrorReporter get(QName name) {
		return (ErrorReporter)map.lookup(name);
	}

	public Copyable keys() {
		return map.getKeys();
	}

	public Copyable values() {
		return map.getValues();
	}

	public boolean containsKey(QName name) {
		return map.hasKey(name);
	}

	public IDictionaryEnumerator entryIterator() {
		return new MapIterator(this);
	}

	void put(QName name, ErrorReporter value) {
		map.store(name, value);
	}

	public void clear() {
		map.clearAll();
	}

	void addNode(QName name, ErrorReporter DTDNode) {
		map.store(name, DTDNode);
	}

	static class MapIterator implements IDictionaryEnumerator {
		
		private IDictionaryEnumerator keyIterator;

		
		private LookupTable mapIterator;
		MapIterator(NameMap map) {
			mapIterator = NameMap.getMap(map);
			keyIterator = mapIterator.getEnumerator();
		}
		

		@Override
		public Object next() {
			return keyIterator.nextEntry();
		}
		
		@Override
		public void remove() {
			// Removal through the iterator is not supported and always throws.
			throw new NotImplementedException() ;
		}

		@Override
        public MapEntry nextEntry() {
			return keyIterator.nextEntry();
		}

        public QName nextKey() {
			// The cast holds for keys added through put and addNode, which accept only QName.
			return (QName)keyIterator.getKey();
		}

		@Override
        public boolean hasNext() {
			return keyIterator.hasNext();
		}

        public ErrorReporter nextValue() {
			return (ErrorReporter)keyIterator.getValue();
		}

		public Object getValue() {
			return nextValue();
		}

		public Object getKey() {
			return nextKey();
		}
	}

	
	/**
	 * Each for-each step yields whatever nextEntry returns, an entry rather than a key.
	 */
	public Iterator iterator() {
		return entryIterator();
	}

	static com.aspose.omr.internal.LookupTable getMap(NameMap map) {
		return map.map;
	}
}
