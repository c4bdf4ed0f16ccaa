/*
 * Fixed layout settings, plus a helper that builds one combined pattern per tail entry. Each
 * pattern joins head, the entry and body into one byte array, with the entry's label shifted by
 * bits.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.collections5.ObjectList;

class LayoutDefaults extends AbstractPatternCombiner {
	// headBlock and tailBlock of type PatternGroups; model holds the third block

	public PatternGroups headBlock = null;
	public PatternGroups tailBlock = null;

	//#region Methods

	protected static ObjectList<BinaryPattern> concatBlocks(BinaryPattern head, BinaryPattern body, ObjectList<BinaryPattern> tail, int bits){
		ObjectList<BinaryPattern> blocks = new ObjectList<BinaryPattern>();
		for(int b = 0;b < tail.size();b++){
			BinaryPattern item = tail.get(b);
			int label = item.label + bits;
			byte[] result = new byte[item.data.length + head.data.length + body.data.length];
			int position = 0;
			System.arraycopy(head.data, 0, result, position, head.data.length);
			position = position + head.data.length;
			System.arraycopy(item.data, 0, result, position, item.data.length);
			position = position + item.data.length;
			System.arraycopy(body.data, 0, result, position, body.data.length);

			BinaryPattern block = new BinaryPattern(result, label);
			blocks.add(block);
		}
		return blocks;
	}

	public float getSpacingRatio(){
		return 0.5f;
	}

	public int getWindowSize(){
		return 8;
	}

	public boolean isEnabled(){
		return true;
	}

	public int getMinLength(){
		return 6;
	}

	public int getMaxLength(){
		return 6;
	}
	public int getOffset(){
		return 0;
	}
	public float getFillRatio(){
		return 0.75f;
	}
	public int getPadding(){
		return 0;
	}
	public int getIndent(){
		return 0;
	}
	public int getMargin(){
		return 0;
	}
}
