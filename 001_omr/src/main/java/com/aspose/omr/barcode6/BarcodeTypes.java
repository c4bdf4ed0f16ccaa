package com.aspose.omr.barcode6;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.maps.HashMapWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 
 	A set of barcode types to recognize. It can be built from specific barcode types or from
 	other sets, and is represented as a string containing the names of the barcode types,
 	delimited by comma.
*/
@SerializableAnnotation 
public class BarcodeTypes extends BarcodeType{		
	/**
	 * Keyed by type index, so each index appears at most once and a later type with the same index
	 * is dropped.
	 */
	private final HashMapWrapper<Short, BarcodeType3> types = new HashMapWrapper<Short, BarcodeType3>();

	/**
	 Creates an instance of the BarcodeTypes class for the collection of existing specific
 	barcode types.	 
	 @param types Barcode types that are included. BarcodeType[ ]
	*/
	public BarcodeTypes(BarcodeType... types){
		// Flattens single types and nested sets first; no arguments or null means every supported
		// type.
		this(resolveTypes(types));
	}

	/**
	 Creates an instance of the BarcodeTypes class for the specified array of barcode types.	 
	 @param types Array of specific barcode types. BarcodeType3[ ]
	*/
	public BarcodeTypes(BarcodeType3... types) {
		// The first type seen for an index is kept and later duplicates are ignored.
		for (int i = 0; i < types.length; i++) {
			BarcodeType3 type = types[i];
			if (!this.types.containsKey(type.getIndex())) {
				this.types.put(type.getIndex(), type);
			}
		}
	}

	/**
	 * Does nothing if a type with the same index is already present.
	 */
	public void add(BarcodeType3 type) {
		if (!types.containsKey(type.getIndex())) {
			types.put(type.getIndex(), type);
		}
	}

	/**
	 * Leaves this set unchanged and returns a new set without the given type's index.
	 */
	public BarcodeTypes excluding(BarcodeType3 type) {
		HashMapWrapper<Short, BarcodeType3> map = new HashMapWrapper<Short, BarcodeType3>(this.types);
		if (map.containsKey(type.getIndex())) {
			map.remove(type.getIndex());
		}
		return new BarcodeTypes(new ArrayList<BarcodeType3>(map.values()).toArray(new BarcodeType3[0]));
	}

	/**
	 * Calling this with no arguments checks against every supported type, because an empty list
	 * resolves to all types.
	 */
	public boolean containsAll(BarcodeType... types) {
		for (short index : new BarcodeTypes(types).types.keys()) {
			if (!this.types.containsKey(index)) {
				return false;
			}
		}
		return true;
	}

	/**
	 Generates a string that contains names of recognized barcodes, delimited by comma.
	 @return string
	*/
	@Override
	public String toString() {
		// Compares only the count with the full list, so a set as large as the full list prints as
		// "AllSupportedTypes".
		if (types.keys().size() == BarcodeType2.getAllTypes().length) {
			return "AllSupportedTypes";
		}

		msStringBuilder b = new msStringBuilder();
		int idx = 0;
		for (short key : types.keys()) {
			b.append(types.get(key).toString());
			++idx;
			// Adds the separator between items only, so three types print as "A, B, C" with
			// nothing trailing.
			if (idx < types.count()) {
				b.append(", ");
			}
		}
		return b.toString();
	}

	public static BarcodeTypes parse(String types) {
		return BarcodeType2.parseTypes(types);
	}

	@Override
	public boolean isCompatibleWith(BarcodeType... types) {
		// True if any single member matches the given types.
		for (BarcodeType3 type : this.types.values()) {
			if (type.isCompatibleWith(types)) {
				return true;
			}
		}
		return false;
	}

	/**
	 Gets the collection representing a set of the types of barcodes to recognize in each
 	image. They are contained in the created BarcodeTypes instance.
	 @return List&lt;BarcodeType3&gt;
	*/
	public List<BarcodeType3> toList() {
		return ObjectList.of(toTypeList());
	}

	ObjectList<BarcodeType3> toTypeList() {
		ObjectList<BarcodeType3> list = new ObjectList<BarcodeType3>();
		for (short key : types.keys()) {
			list.add(types.get(key));
		}
		return list;
	}

	/**
	 Size of this types collection.
	 @return int32
	*/
	public int size3() {
		return types.keys().size();
	}

	/**
	 * Other BarcodeType subclasses are skipped without notice. NONE is dropped when passed alone
	 * but not when it sits inside a nested set.
	 */
	private static BarcodeType3[] resolveTypes(BarcodeType[] types) {
		if (types == null || types.length == 0) {
			return BarcodeType2.getAllTypes();
		}

		// Used as an ordered set; the Integer values carry no meaning.
		HashMapWrapper<BarcodeType3, Integer> map = new HashMapWrapper<BarcodeType3, Integer>();

		for (int i = 0; i < types.length; i++) {
			BarcodeType item = types[i];
			if (TypeUtil.isInstance(item, BarcodeType3.class)) {
				BarcodeType3 type = (BarcodeType3) item;
				if (!map.containsKey(type) && !type.equals(BarcodeType2.NONE)) {
					map.put(type, 0);
				}
			} else if (TypeUtil.isInstance(item, BarcodeTypes.class)) {
				BarcodeTypes bt = TypeUtil.cast(item, BarcodeTypes.class);
				for (short key : bt.types.keys()) {
					BarcodeType3 type = bt.types.get(key);
					if (!map.containsKey(type)) {
						map.put(type, 0);
					}
				}
			}
		}

		return map.keys().toArray(new BarcodeType3[0]);
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BarcodeTypes)) {
			return false;
		}

		BarcodeTypes bt = (BarcodeTypes) object;
		// Sets with different counts are never equal; after that each of this set's members must
		// be found in the other.
		if (types.count() != bt.types.count()) {
			return false;
		}

		boolean result = true;
		for (short key : types.keys()) {
			result = bt.isCompatibleWith(types.get(key));
			if (!result) {
				return result;
			}
		}

		for (short key : types.keys()) {
			result = isCompatibleWith(types.get(key));
			if (!result) {
				return result;
			}
		}

		return result;
	}

	@Override
	public int hashCode() {
		// XOR ignores order, which matches equals ignoring the order of members.
		int result = 17;
		for (short key : types.keys()) {
			result = result ^ types.get(key).hashCode();
		}
		return result;
	}
}
