/*
 * One compaction mode: consumes codewords from index[0], appends text to result[0].
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.codewords.CodewordBuffer;

public interface ModeDecoder
{
	ModeDecoder decode(CodewordBuffer codewords, int[] index, StringBuilder[] result);
}
