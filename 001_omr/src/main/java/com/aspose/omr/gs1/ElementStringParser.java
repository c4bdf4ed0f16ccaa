/*
 * Turns a parenthesized element string of the form "(ai)value(ai)value" into Element2 objects and
 * a flat output string. tryParse checks that the parentheses are balanced, splits the pairs,
 * matches each AI to a definition, validates it and applies its check digit, and inserts
 * prefixSeparator where needed. The public wrappers pass one-element arrays as out-parameters and
 * throw OmrException with tryParse's message on failure.
 */
package com.aspose.omr.gs1;

import java.util.Iterator;

public class ElementStringParser
{
	/**
	 * Keeps only the element list and discards the flat text. The message starts as m and is
	 * replaced only if validation fails.
	 */
	public static com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2> parseElements(java.lang.String text, java.lang.String m)
	{
		java.lang.String realText = null;
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2> realElements = null;
		java.lang.String message = m;
		
		// One-element arrays act as out-parameters: tryParse writes into slot 0, and the values
		// are read back after the call.
		java.lang.String[] realTextRef = {realText};
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2>[] realElementsRef = new com.aspose.omr.collections5.ObjectList[]{realElements};
		java.lang.String[] messageRef = {message};
		boolean failed = !tryParse(text, (char)0xFF, realTextRef, realElementsRef, messageRef);
		realText = realTextRef[0];
		realElements = realElementsRef[0];
		message = messageRef[0];
		
		if (failed)
			throw new com.aspose.omr.exceptions3.OmrException(message);
		
		return realElements;
	}
	
	/**
	 * The element list that tryParse builds is not handed back here. m is used only as the
	 * starting message.
	 */
	public static java.lang.String formatElements(java.lang.String scanResult, char prefixSeparator, java.lang.String m)
	{
		java.lang.String message = m;
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2> elements = null;
		
		return formatElementsInto(scanResult, prefixSeparator, new com.aspose.omr.collections5.ObjectList[]{elements}, message);
	}
	
	/**
	 * tryParse fills elements[0] before any check can fail, so the caller's array holds the list
	 * even when OmrException is thrown.
	 */
	public static java.lang.String formatElementsInto(java.lang.String scanResult, char prefixSeparator, com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2>[] elements, java.lang.String m)
	{
		java.lang.String realScanResult = null;
		java.lang.String message = m;
		
		java.lang.String[] realScanResultRef = {realScanResult};
		java.lang.String[] messageRef = {message};
		boolean failed = !tryParse(scanResult, prefixSeparator, realScanResultRef, elements, messageRef);
		realScanResult = realScanResultRef[0];
		message = messageRef[0];
		
		if (failed)
			throw new com.aspose.omr.exceptions3.OmrException(message);
		
		return realScanResult;
	}
	
	/**
	 * The description appends "(ai)value" for each element, so (A,"1") and (B,"2") give
	 * "(A)1(B)2". With no elements it stays null.
	 */
	public static com.aspose.omr.gs1.ParseResult parseDetailed(java.lang.String scanResult, char prefixSeparator, java.lang.String m)
	{
		com.aspose.omr.gs1.ParseResult r = new com.aspose.omr.gs1.ParseResult();
		java.lang.String message = m;
		
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2>[] elementsRef = new com.aspose.omr.collections5.ObjectList[]{null};
		r.setText(formatElementsInto(scanResult, prefixSeparator, elementsRef, message));
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2> elements = elementsRef[0];
		
		for (int i = 0; i < elements.size(); i++)
		{
			r.setDescription((r.getDescription() == null ? "" : r.getDescription()) + "(" + elements.get(i).getAi() + ")" + elements.get(i).getValue());
		}
		
		return r;
	}
	
	/**
	 * Returns false instead of throwing. message[0] is written only by definition.validate. The
	 * balance, split and lookup failures leave it as passed in.
	 */
	public static boolean tryParse(String rawText, char prefixSeparator, String[] output, com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2>[] elements, String[] message)
	{
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2> el = new com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2>();
		
		elements[0] = el;
		output[0] = com.aspose.omr.System.StringHelper.EMPTY;
		
		try
		{
			int openCount = 0;
			int closeCount = 0;
			
			// Parentheses must be balanced
			char[] charsLocal = com.aspose.omr.System.StringHelper.toCharArray(rawText);
			// Only the totals of '(' and ')' are compared. The split below decides the pairs.
			for (int i = 0; i < rawText.length(); i++)
			{
				if (charsLocal[i] == '(')
					openCount++;
				
				if (charsLocal[i] == ')')
					closeCount++;
			}
			
			if (closeCount != openCount)
				return false;
			
			// Each piece after '(' is split at ')' into AI and value. A RuntimeException raised
			// here is caught below and reported as false.
			for (java.lang.String s : com.aspose.omr.util4.StringUtil.splitToList(rawText, '('))
			{
				com.aspose.omr.collections5.ObjectList<java.lang.String> pair = com.aspose.omr.util4.StringUtil.splitToList(s, ')');
				el.addItem(new com.aspose.omr.gs1.Element2(pair.itemAt(0), pair.itemAt(1)));
			}
		}
		catch (RuntimeException e)
		{
			return false;
		}
		
		int index = 0;
		
		for (com.aspose.omr.gs1.Element2 element : el)
		{
			com.aspose.omr.gs1.ApplicationIdentifier definition = null;
			
			// The first definition, in table order, whose matches accepts the AI wins.
			Iterator iterator = com.aspose.omr.gs1.ApplicationIdentifiers.definitions.getIterator();
			while (iterator.hasNext())
			{
				com.aspose.omr.gs1.ApplicationIdentifier definitionLocal = (com.aspose.omr.gs1.ApplicationIdentifier) iterator.next();
				if (definitionLocal.matches(element.getAi()))
				{
					definition = definitionLocal;
					break;
				}
			}
			
			// An unmatched AI fails the parse, and no message is set.
			if (definition == null)
				return false;
			
			element.setDefinition(definition);
			
			if (!definition.validate(element, message))
				return false;
			
			// Runs after validation, so the output below is built from the element as
			// applyCheckDigit leaves it.
			definition.applyCheckDigit(element);
			
			if (index == 0)
				output[0] = output[0] + com.aspose.omr.System.CharHelper.toString(prefixSeparator);
			
			output[0] = output[0] + com.aspose.omr.System.StringHelper.concatAll(new java.lang.String[]{element.getAiCode(), element.getDataValue()});
			
			// A separator follows every element except the last, when its definition is
			// numericOnly or variable-length. For a variable A, a fixed non-numericOnly B, and C,
			// the output is S+A+S+B+C, where each letter stands for its code plus value.
			if (index < elements[0].size() - 1 && (definition.numericOnly || !definition.isFixedLength()))
				output[0] = output[0] + com.aspose.omr.System.CharHelper.toString(prefixSeparator);
			
			index++;
		}
		
		return true;
	}
	
}
