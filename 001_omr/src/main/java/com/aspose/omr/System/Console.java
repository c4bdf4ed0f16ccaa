/*
 * Static console facade. Its text writers and reader wrap byte-stream adapters over DebugLog's
 * output and error streams and over System.in. The static initializer and both encoding setters
 * call lI, which builds fresh auto-flushing writers for output and error and a reader for input,
 * then registers all three with ResourceTracker. Each rebuild replaces any writer or reader
 * installed earlier through setOut, setError or setIn. Every write and writeLine overload forwards
 * to the current Out, and read and readLine forward to In.
 */
package com.aspose.omr.System;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.annotations.ArrayParameter;
import com.aspose.omr.annotations.OutParameter;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.StreamReader;
import com.aspose.omr.file.StreamWriter;
import com.aspose.omr.file.TextReader;
import com.aspose.omr.file.TextWriter;
import com.aspose.omr.output.DebugLog;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class Console
{
    /**
     * Unlike Error and In, this is package-private. lI overwrites it, so a writer installed with
     * setOut is lost whenever either encoding changes.
     */
    static TextWriter Out;
    private static TextWriter Error;
    private static TextReader In;
    /**
     * Both encodings start as the default and must be declared before the static block that reads
     * them, because static initializers run in textual order.
     */
    static Encoding InputEncoding = Encoding.getDefault();
    static Encoding OutputEncoding = Encoding.getDefault();
    
    /**
     * Builds Out, Error and In at class load, so they are non-null from first use; the setters
     * reject null, which keeps that true.
     */
    static
    {
        lI(InputEncoding, OutputEncoding);
    }
    
    public static TextWriter getError() 
    {
        return Error;
    }
    public static TextWriter getOut() 
    {
        return Out;
    }
    public static TextReader getIn() 
    {
        return In;
    }
    
    /**
     * Each call makes a new adapter over DebugLog.errorStream, and lI calls this again on every
     * rebuild.
     */
    public static ByteStream openStandardError()
    {
        return new StandardOutput(DebugLog.errorStream);
    }
    
    /**
     * The returned stream is read-only; reads go straight to System.in.
     */
    public static ByteStream openStandardInput()
    {
        return new StandardInput(System.in);
    }
    
    public static ByteStream openStandardOutput()
    {
        return new StandardOutput(DebugLog.outputStream);
    }
    
    public static void setError(TextWriter newError)
    {
        // The setters only swap the reference; a later encoding change rebuilds and replaces the
        // stream set here.
        if (newError == null) { throw new ArgumentNullException("newError"); }
        Error = newError; 
    }
    
    public static void setIn(TextReader newIn)
    {
        if (newIn == null) { throw new ArgumentNullException("newIn"); }
        In = newIn;
    }
    
    public static void setOut(TextWriter newOut)
    {
        if (newOut == null) { throw new ArgumentNullException("newOut"); }
        Out = newOut;
    }
    
    public static void write(boolean arg)
    {
        Out.write(arg);
    }
    public static void write(char arg)
    {
        Out.write(arg);
    }    
    public static void write(char[] arg)
    {
        Out.write(arg);
    }    
    public static void write(Decimal arg)
    {
        Out.write(arg);
    }
    public static void write(double arg)
    {
        Out.write(arg);
    }    
    public static void write(int arg)
    {
        Out.write(arg);
    }    
    public static void write(long arg)
    {
        Out.write(arg);
    }    
    public static void write(Object arg)
    {
        Out.write(arg);
    }
    public static void write(float arg)
    {
        Out.write(arg);
    }    
    public static void write(String arg)
    {
        Out.write(arg);
    }    
    public static void write(String formatOrArgs, Object arg)
    {
        Out.write(formatOrArgs, arg);
    }
    
    public static void write(String format, Object... args)
    {
        // An explicit null args array falls back to Out.write(format) instead of passing null on
        // to the formatting overload.
        if( args != null )
            Out.write(format, args);
        else
            Out.write(format);
    }
    
    public static void write(char[] buffer, int index, int count)
    {
        Out.write(buffer,index,count);
    }
    
    public static void write(String format, Object arg0, Object arg1)
    {
        Out.write(format, arg0, arg1);
    }
    
    public static void write(String format, Object arg0, Object arg1, Object arg2)
    {
        Out.write(format, arg0, arg1, arg2);
    }
    
    public static void writeLine()
    {
        Out.writeLine();
    }
    public static void writeLine(boolean arg)
    {
        Out.writeLine(arg);
    }    
    public static void writeLine(char arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(char[] arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(Decimal arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(double arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(int arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(long arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(Object arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(float arg)
    {
        Out.writeLine(arg);
    }
    public static void writeLine(String arg)
    {
        Out.writeLine(arg);
    }
    
    public static void writeLine(String format, Object arg)
    {
        Out.writeLine(format, arg);
    }
    
    public static void writeLine(String format, Object... args)
    {
        // Same null-array fallback as write, here to Out.writeLine(format).
        if( args != null )
            Out.writeLine(format, args);
        else
            Out.writeLine(format);
    }
    
    public static void writeLine(char[] buffer, int index, int count)
    {
        Out.writeLine(buffer,index,count);
    }
    
    public static void writeLine(String format, Object arg0, Object arg1)
    {
        Out.writeLine(format, arg0, arg1);
    }
    
    public static void writeLine(String format, Object arg0, Object arg1, Object arg2)
    {
        Out.writeLine(format, arg0, arg1, arg2);
    }
    
    public static int read()
    {
        return In.read();
    }
    
    public static String readLine()
    {
        return In.readLine();
    }
    
    public static Encoding getInputEncoding()
    {
        return InputEncoding;
    }
    
    public static void setInputEncoding(Encoding inputEncoding)
    {
        // Changing either encoding rebuilds all three streams through lI, which discards any
        // custom Out, Error or In and registers the new objects with ResourceTracker.
        InputEncoding = inputEncoding;
        lI(InputEncoding, OutputEncoding);
    }
    
    public static Encoding getOutputEncoding()
    {
        return OutputEncoding;
    }
    
    public static void setOutputEncoding(Encoding outputEncoding)
    {
        OutputEncoding = outputEncoding;
        lI(InputEncoding, OutputEncoding);
    }
    
    public static void beep2()
    {
        // Passes 1000 and 500, which satisfy beep3's range checks.
        beep3(1000, 500);
    }
    
    /**
     * The arguments are only validated: frequency must lie in 37..32767 and duration must be
     * positive, otherwise ArgumentOutOfRangeException is thrown. The sound itself is the toolkit's
     * default beep, which neither value changes; for example, beep3(20, 100) throws on frequency.
     */
    public static void beep3(int frequency, int duration)
    {
        if (frequency < 37 || frequency > 32767)
        {
            throw new ArgumentOutOfRangeException("frequency");
        }
        
        if (duration <= 0)
        {
            throw new ArgumentOutOfRangeException("duration");
        }
        
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.beep();
    }
    
    /**
     * Does nothing; the output and error writers built by lI already have auto-flush turned on.
     */
    public static void flush()
    {        
    }
    
    /**
     * Rebuilds every console stream from the two encodings. The output and error writers both use
     * outEncode, and only the reader uses inEncode.
     */
    static void lI(Encoding inEncode, Encoding outEncode)
    {
        StreamWriter sw;       
        
        sw = new StreamWriter(openStandardOutput(), outEncode);
        // With auto-flush on, each write reaches the PrintStream without an explicit flush call,
        // which is why Console.flush can stay empty.
        sw.setAutoFlush(true);
        Out = TextWriter.wrap(sw);
        
        
        sw = new StreamWriter(openStandardError(), outEncode);
        sw.setAutoFlush(true);
        Error = TextWriter.wrap(sw); 
        
        // The reader decodes bytes taken from a new StandardInput adapter over System.in.
        In = new StreamReader(openStandardInput(), inEncode);
        
        // Each call registers the three newly built objects.
        ResourceTracker.register(Out);
        ResourceTracker.register(Error);
        ResourceTracker.register(In);
    }
    
    /**
     * Read-only, non-seekable adapter. read forwards to the wrapped InputStream, length and
     * position always report 0, and setLength, flush, seek, setPosition and write all throw
     * FixedSizeException.
     */
    private static class StandardInput extends ByteStream {
        private InputStream input;
        
        private StandardInput( InputStream in ) {
            input = in;
        }
        @Override
        public boolean canRead() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return false;
        }

        @Override
        public long getLength() {
            return 0L;
        }

        @Override
        public long getPosition() {
            return 0L;
        }

        @Override
        public void setLength(long value) {
            throw new FixedSizeException();
        }

        @Override
        public void flush() {
            throw new FixedSizeException();
        }

        @Override
        public int read(@OutParameter @ArrayParameter byte[] buffer, int offset, int count) {
            try {
                // Returns the InputStream's count, which by Java's contract is -1 at end of
                // stream; an IOException is rethrown unchecked.
                return input.read(buffer, offset, count);
            } catch (IOException e) {                
                throw new RuntimeException(e);
            }
        }

        @Override
        public long seek(long offset, int origin)  {
            throw new FixedSizeException();
        }

        @Override
        public void setPosition(long value) {
            throw new FixedSizeException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            throw new FixedSizeException();
        }
    }

    /**
     * Write-only adapter over a PrintStream. write and flush forward to it, read, seek,
     * setPosition and setLength throw FixedSizeException, and length and position are the fixed
     * values 0 and 1.
     */
    private static class StandardOutput extends ByteStream {
        
        private PrintStream output;
        
        private StandardOutput( PrintStream ps ) {
            output = ps;
        }
        
        @Override
        public boolean canRead() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return true;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public long getLength() {
            return 0L;
        }

        @Override
        public long getPosition() {
            return 1L;
        }

        @Override
        public void setLength(long value) {
            throw new FixedSizeException();
        }

        @Override
        public void flush() {
            output.flush();
        }

        @Override
        public int read(@OutParameter @ArrayParameter byte[] buffer, int offset, int count) {
            throw new FixedSizeException();
        }

        @Override
        public long seek(long offset, int origin) {
            throw new FixedSizeException();
        }

        @Override
        public void setPosition(long value) {
            throw new FixedSizeException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            // PrintStream.write never throws IOException; on failure it sets an error flag that
            // checkError reports instead.
            output.write(buffer, offset, count);
        }
        
    }
    
}
