package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Specifies whether to search the current system directory and its subdirectories
 * or only the current directory for matching files.
 */
@SerializableAnnotation
public final class SearchOption extends EnumBase
{
    static
    {
        // The registered names and values must stay in step with the int constants below.
        // Otherwise name lookup and the constants disagree.
        EnumBase.register(new EnumBase.EnumBuilder(SearchOption.class, Integer.class)
                          {
                              {
                                  // 0 limits the search to the given directory, while 1 includes
                                  // every level below it.
                                  addConstant("TopDirectoryOnly", 0L);
                                  addConstant("AllDirectories", 1L);
                              }
                          }
                         );
    }

    /**
     * Searches the current directory only.
     */
    public static final int TopDirectoryOnly = (int)0L;

    /**
     * Searches all subdirectories, including all reparse
     *  points.
     */
    public static final int AllDirectories = (int)1L;
}
