/*
 * Declares four native call entry points taking raw long addresses, NativePointer values and
 * TypeHandle arrays; the type arrays carry @Marshaled, and @Tagged is disabled on the interface.
 */
package com.aspose.omr.interop;

import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.Tagged;
import com.aspose.omr.System.TypeHandle;

@Tagged(enabled = false)
public interface NativeInvoker {

    public void invokeArrays(@Marshaled TypeHandle[] types, NativePointer methods, long arrays, long pointers, NativePointer entry_name);

    public void invokeSimple(long pointers, long names, NativePointer entry_name);

    public void invokeValues(long[] values);

    public void invokeExtended(long index, @Marshaled TypeHandle[] types, long methods, short arrays, NativePointer pointers, NativePointer names, NativePointer name, NativePointer entry_name);

}
