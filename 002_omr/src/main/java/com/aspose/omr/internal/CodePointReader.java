/*
 * Reads Unicode code points from a stack of character sources, so pushed text is read in the
 * middle of another source and reading then resumes where the outer source stopped. pushSource
 * saves the current source and switches to one over the given text, framed by a space on each
 * side. readRaw falls back to saved sources as each ends. peek joins surrogate pairs and caches
 * the result until read consumes it. Line, column and name come from whichever source is current.
 */
package com.aspose.omr.internal;

class CodePointReader {
    private ObjectStack<Object> stack = new ObjectStack<Object>();
    
    private CharSource current;
    
    private boolean peeked;
    
    private int peekedCodePoint;
    
    private boolean normalizing = true;

    public CodePointReader(Reader reader, String name) {
        this(reader, name, 1, 0);
    }
    
    public CodePointReader(Reader reader, String name, int line, int column)
    {
        this.current = new CharSource(reader, name, false, line, column);
    }

    public void close()
    {
        while (this.stack.size() > 0)
        {
            ((CharSource)this.stack.pop()).close();
        }

        this.current.close();
    }

    public void pushSource(TextSource src)
    {
        // The outer source stays open and keeps its position, so it continues after the pushed
        // text ends.
        this.stack.push(this.current);
        this.current = new CharSource(new StringReader(src.getText()), src.getName(), true, 1, 0);
    }

    private int readRaw()
    {
        int c = this.current.readChar();

        // A negative value ends a source; saved sources are popped until one yields a character,
        // so -1 reaches the caller only when the outermost source is exhausted.
        while (c < 0 && this.stack.size() > 0)
        {
            Object top = this.stack.pop();
            this.current = top instanceof CharSource ? (CharSource)top : null;
            c = this.current.readChar();
        }

        return c;
    }

    public int peek()
    {
        if (this.peeked)
        {
            return this.peekedCodePoint;
        }

        this.peekedCodePoint = this.readRaw();

        // 0xD83D followed by 0xDE00 gives 0x10000 + (0x3D << 10) = 0x1F400, plus 0x200, which is
        // 0x1F600.
        if (this.peekedCodePoint >= 0xD800 && this.peekedCodePoint <= 0xDBFF)
        {
            this.peekedCodePoint = 0x10000 + (this.peekedCodePoint - 0xD800 << 10);

            int lo = this.readRaw();

            if (lo >= 0xDC00 && lo <= 0xDFFF)
            {
                this.peekedCodePoint += lo - 0xDC00;
            }
        }

        this.peeked = true;

        return this.peekedCodePoint;
    }

    public int read() {
        int codePoint = this.peek();
        // Until read clears the flag, repeated peeks return the same cached code point.
        this.peeked = false;
        return codePoint;
    }
    
    public String getSourceName()
    {
        return this.current.name;
    }

    public boolean hasMore()
    {
        // True while a pushed source is being read, not whether characters remain.
        return this.stack.size() > 0;
    }

    public int getLine()
    {
        return this.current.getLine();
    }

    public int getColumn()
    {
        return this.current.getColumn();
    }

    public boolean isNormalizing() {
        return this.normalizing;
    }
    
    public void setNormalizing(boolean value) {
        this.normalizing = value;
    }
    
    private static class CharSource {
        public String name;
        
        Reader reader;
        
        /**
         * 0 before anything is read, 1 after the leading space, 2 after the trailing space;
         * unpadded sources stay at 0.
         */
        public int state;
        
        public boolean padded;
        
        public int getLine() {
            return this.line;
        }
        
        public void close()
        {
            this.reader.close();
        }

        private int line;
        
        private int column;
        
        public int getColumn() {
            return this.column;
        }

        public CharSource(Reader reader, String name, boolean padded, int line, int column)
        {
            this.name = name;
            this.reader = reader;
            this.padded = padded;
            this.line = line;
            this.column = column;
        }

        public int readChar()
        {
            if (this.state == 2) {
                return -1;
            }
                
            if (this.padded && this.state == 0)
            {
                this.state = 1;
                return (int)(char)0x20;
            }

            int c = this.reader.readChar();
            
            // Padding spaces leave line and column unchanged. Pushed text "a" yields a space, 'a',
            // a space, then -1, with the column ending at 1.
            if (c == (int)(char)0xA) {
                this.line++;
                this.column = 1;
            } else if (c >= 0) {
                this.column++;
            }
                

            if (c < 0 && this.state == 1)
            {
                this.state = 2;
                return (int)(char)0x20;
            }

            return c;
        }
    }
}
