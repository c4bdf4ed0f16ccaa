package com.aspose.omr.internal;

/**
 * A URI parser that the scheme table keeps as itself rather than as a copy.
 */
class ObjectBase extends UriParser {
}
