package com.aspose.omr.util2;

import com.aspose.omr.wmf.error.WmfException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ByteDecoder
{
	Charset charset = null;
    char[] table = null;
    int    mode = 1;

    /**
     * constructor.
     *
     * @param charset charset
     * @exception WmfException WmfException
     */
    public ByteDecoder(Charset charset)
        throws WmfException
    {
    	this.charset = charset;    	
    }

    /**
     * constructor.
     *
     * @param table array of 256 or more characters
     * @exception WmfException WmfException
     */
    public ByteDecoder(char[] table)
        throws WmfException
    {
    	this.table = table;
    }

    /**
     * decode byte array to String.
     *
     * @param bArray byte array
     *
     * @return Decoded string.
     */
    public String decode(byte[] bArray)
    {
        // The charset takes precedence when set; otherwise each byte indexes the table, so the
        // table needs at least 256 entries.
        if (charset != null)
        {
        	return charset.decode(ByteBuffer.wrap(bArray, 0, bArray.length)).toString();
        }
        else
        {
        	char[] ca = new char[bArray.length];
        	
        	for (int i=0; i<bArray.length; i++)
        	{
        		// Masking with 0xFF turns a signed byte into 0..255, so byte -1 reads table[255]
        		// rather than a negative index.
        		ca[i] = table[0xFF & (int)bArray[i]];
        	}

        	return new String(ca);
        }
    }

    /**
     * get encoding mode.
     *
     * @return mode
     *
     * @see #setMode(int)
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * set encoding mode.
     *
     * @param mode encoding mode
     *
     * @see  #getMode
     */
    public void setMode(int mode)
    {
    	this.mode = mode;
    }

}
