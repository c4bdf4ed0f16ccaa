/*
 * Stream provider around a replaceable ByteStream and a fixed flag. getStream wraps whichever
 * target is current in a new PositionedStream, so a setTarget call changes what later calls wrap.
 */
package com.aspose.omr.operand;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.StreamProvider;

public final class ObjectRef extends StreamProvider
{
    private ByteStream target;
    private final boolean flag;
    
    public ObjectRef(final ByteStream target) {
        // The one-argument form sets the flag to false, the opposite of the FlaggedText default.
        this(target, false);
    }
    
    public ObjectRef(final ByteStream target, final boolean flag) {
        this.target = target;
        this.flag = flag;
    }
    
    public final ByteStream getTarget() {
        return this.target;
    }
    
    public final void setTarget(final ByteStream target) {
        this.target = target;
    }
    
    public final boolean isFlag() {
        return this.flag;
    }
    
    @Override
    public PositionedStream getStream() {
        return new PositionedStream(this.target, this.flag);
    }
}
