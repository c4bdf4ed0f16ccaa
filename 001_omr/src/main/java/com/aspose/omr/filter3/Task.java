/*
 * Contract for a single parameterless action run by execute.
 */
package com.aspose.omr.filter3;

public interface Task
{
    void execute();
}
