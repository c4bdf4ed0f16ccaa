package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;

import java.io.File;
import java.util.Date;

/**
 * This class represents an entry in a directory i.e. either be a file or a directory
 */
@SerializableAnnotation
public abstract class FileEntry
{
    /**
     * 1601-01-01 is the value reported when no modification time can be read.
     */
    private static final DateTimeTicks EPOCH = new DateTimeTicks( 1601, 1, 1 );

    /**
     * Specifies path of FileEntry
     */
    protected String path;

    /**
     * Specifies name of FileEntry
     */
    protected String name;

    /**
     * Whether the entry was closed.
     */
    boolean closed = false;

    /**
     * Checks if file exists
     * @return Value indicating if file exists
     */
    public abstract boolean exists2();

    /**
     * @return Name of the file or directory
     */
    public abstract String getName();


    /**
     * Gets the path of this {@link FileEntry}
     *
     * @return Path of this entry.
     */
    public String getPath()
    {
        return path;
    }


    /**
     * Gets normalized name of the file.
     *
     * @return the basic name of this entry without any path information.
     */
    public String getNormalizedName()
    {
        return PathUtil.normalizeName( getName() );
    }

    /**
     * Makes sure changes to this {@link FileEntry} are flushed to the file system. Nothing about
     * the entry is cached here, every query reads the file system, so there is nothing to do.
     */
    public void refresh()
    {
    }

    /**
     * Deletes the entry from the file system.
     */
    public abstract void delete();

    /**
     * Closes file.
     */
    public void close()
    {
        markClosed( true );
    }

    protected FileEntry()
    {
        this.path = null;
    }


    void markClosed( boolean isClosed )
    {
        if( closed && !isClosed )
        {
            // if the entry is already closed, do not attempt to reset it
            return;
        }
        closed = true;
    }


    protected void checkPath( String path )
    {
        if( path == null )
        {
            throw new ArgumentNullException( "path" );
        }

        // A whitespace-only path is treated like an empty one and rejected.
        if( StringHelper.trim( path ).length() == 0 )
        {
            throw new ArgumentException( "An empty file name is not valid." );
        }
    }


    /**
     * Get the File last write time
     */
    public DateTimeTicks getLastWriteTime()
    {
        // The result stays at EPOCH when the path is null, names a directory, or does not exist.
        DateTimeTicks lastWriteTime = EPOCH.copy();

        if( this.path != null )
        {
            File f = new File( this.path );
            if( f.isFile() )
            {
                // lastModified gives milliseconds since 1970-01-01, which Date accepts directly.
                long ts = f.lastModified();
                lastWriteTime = DateTimeTicks.fromDate( new Date( ts ) );
            }
        }
        return lastWriteTime;
    }
}
