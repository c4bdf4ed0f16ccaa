/*
 * Stores values under a pair of int keys through a map of row maps, where the first key selects a
 * row and the second selects a value within it.
 */
package com.aspose.omr.collections;

import com.aspose.omr.maps.HashMapWrapper;

public class TwoKeyStore<TData> {
	
	private final HashMapWrapper<Integer, HashMapWrapper<Integer, TData>> _table;
    
    public TwoKeyStore() {
        _table = new HashMapWrapper<Integer, HashMapWrapper<Integer, TData>>();
    }
    
    public void put(int key1, int key2, TData value) {
        
    	// A row is created the first time its key1 is used, and a key2 that is already present is
    	// overwritten through store rather than put.
    	if( !_table.containsKey( key1 ) ) {
            _table.put(key1, new HashMapWrapper<Integer, TData>());
        }

        HashMapWrapper<Integer, TData> row = _table.get(key1);
        
        if( !row.containsKey( key2 ) ) {
        	row.put(key2, value);
        } else {
        	row.store(key2, value);
        }
        
    }
    
    public boolean containsKey( int key1, int key2 ) {
        
        if (_table.containsKey( key1 ) && _table.get(key1).containsKey( key2 ))
            return true;

        return false;

    }


}
