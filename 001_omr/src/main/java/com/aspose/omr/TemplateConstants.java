/*
 * Constants shared by template generation: error codes with their messages, a default page width
 * and height, label characters and default names.
 */
package com.aspose.omr;

class TemplateConstants
{
	static final int TEMPLATE_EXPORT_ERROR_CODE = 4;
	static final String TEMPLATE_EXPORT_ERROR_MESSAGE = "Error occured during template export. Please contact support. " ;
	static final int GENERATION_ERROR_CODE = 5;
	static final String GENERATION_ERROR_MESSAGE = "Error occured during generation process. Please contact support. " ;
	//Default writing surface for OMR template;
	static final int PAGE_WIDTH = 2480;
	static final int PAGE_HEIGHT = 3508;

	static final char OPEN_PAREN = '(';
	static final char CLOSE_PAREN = ')';
	/**
	 * Letter and digit sets, available as characters for option labels.
	 */
	static final String UPPER_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" ;
	static final String DIGITS = "0123456789" ;
	static final String QUESTION_LABEL = "Question" ;
	static final String DEFAULT_TEMPLATE_NAME = "MyTemplate";
}
