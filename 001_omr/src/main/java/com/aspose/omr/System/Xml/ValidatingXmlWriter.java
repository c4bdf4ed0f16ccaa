/*
 * Wraps another XmlWriter and, according to three flags fixed at construction, checks names,
 * checks character data and rewrites line breaks to newLine before passing each call to the
 * wrapped writer. For each call the checks run first, then normalization, then forwarding, so a
 * call that fails a check throws before anything reaches the inner writer. Comment and
 * processing-instruction text also get spaces inserted so that their closing sequences cannot
 * appear inside the content, and CData text is split at "]]>". createSettings reports the inner
 * writer's settings adjusted to match these flags.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;

public class ValidatingXmlWriter extends XmlWriterWrapper
{
    /**
     * When set, text, CData, comment, PI and attribute data are validated through XmlValidator,
     * and comment and PI text is also spaced apart.
     */
    private boolean checkCharData;
    /**
     * When set, local names, prefixes, PI names, entity names and names are validated; whitespace
     * content is also checked under this flag.
     */
    private boolean checkNames;
    /**
     * When set, every LF, CR LF pair and lone CR in written text is replaced by newLine.
     */
    private boolean normalizeNewlines;
    /**
     * Compared against "\n", "\r\n" and "\r" so that a break already equal to newLine is left in
     * place rather than rebuilt.
     */
    private String newLine;
    /**
     * Replaced by CharChecker.getInstance() when checkCharData is set; writeWhitespace calls
     * findNonWhitespace on whichever instance is held, including when character checks are off.
     */
    private CharChecker charChecker = new CharChecker();

    public ValidatingXmlWriter( XmlWriter writer, boolean checkCharData, boolean checkNames, boolean normalizeNewlines, String newLine )
    {
        super( writer );

        this.checkCharData = checkCharData;
        this.checkNames = checkNames;
        this.normalizeNewlines = normalizeNewlines;
        this.newLine = newLine;

        if ( checkCharData )
        {
            // The shared CharChecker is taken only when character checking is on.
            charChecker = CharChecker.getInstance();
        }
    }

    @Override
    public XmlWriterSettings createSettings()
    {
        XmlWriterSettings baseSettings = writer.createSettings();
        // The inner writer may return null, in which case a new XmlWriterSettings is the base.
        XmlWriterSettings settings = ( baseSettings != null ) ? baseSettings.copy() : new XmlWriterSettings();

        if ( checkCharData )
        {
            settings.setCheckCharacters( true );
        }
        // Line-break handling is reported as REPLACE with this writer's newLine only when this
        // wrapper normalizes; otherwise the base values stay.
        if ( normalizeNewlines )
        {
            settings.setNewLineHandling( NewLineHandling.REPLACE );
            settings.setNewLineChars( newLine );
        }

        settings.setReadOnly( true );

        return settings;
    }

    @Override
    public void writeAttributeString( String prefix, String localName, String ns, String value )
    {
        if ( checkNames )
        {
            // With name checks on, localName must be non-empty; an empty or null prefix means no
            // prefix and is not checked.
            if ( localName == null || localName.length() == 0 )
            {
                throw new ArgumentException( XmlResources.getString("The empty string '' is not a valid local name.") );
            }

            checkNCName( localName );
            if ( prefix != null && prefix.length() > 0 )
            {
                checkNCName( prefix );
            }
        }

        if ( checkCharData )
        {
            int index;

            // Only the local name is scanned with charChecker, and its error is built from the
            // first bad index; ns and value go through XmlValidator.validateText instead, and null
            // values skip their checks.
            if ( localName != null && ( index = charChecker.findInvalidChar( localName ) ) >= 0 )
            {
                throw XmlValidator.invalidCharError( localName, index );
            }
            if ( ns != null )
            {
                checkText( ns );
            }
            if ( value != null )
            {
                checkText( value );
            }
        }

        // ns, localName and value are all normalized, while prefix is passed as is;
        // normalizeNewlines returns null for null, so null arguments pass through unchanged.
        if ( normalizeNewlines )
        {
            ns = normalizeNewlines( ns );
            localName = normalizeNewlines( localName );
            value = normalizeNewlines( value );
        }

        writer.writeAttributeString( prefix, localName, ns, value );
    }

    @Override
    public void writeStartElement( String prefix, String localName, String ns )
    {
        // Only the names are checked here; ns is forwarded with no character check or line-break
        // change.
        if ( checkNames )
        {
            if ( localName == null || localName.length() == 0 )
            {
                throw new ArgumentException( XmlResources.getString("The empty string '' is not a valid local name.") );
            }

            checkNCName( localName );
            if ( prefix != null && prefix.length() > 0 )
            {
                checkNCName( prefix );
            }
        }

        writer.writeStartElement( prefix, localName, ns );
    }

    @Override
    public void writeStartAttribute( String prefix, String localName, String ns )
    {
        // Same name rules as writeStartElement; the attribute value that follows arrives through
        // writeString or writeChars.
        if ( checkNames )
        {
            if ( localName == null || localName.length() == 0 )
            {
                throw new ArgumentException( XmlResources.getString("The empty string '' is not a valid local name.") );
            }

            checkNCName( localName );
            if ( prefix != null && prefix.length() > 0 )
            {
                checkNCName( prefix );
            }
        }

        writer.writeStartAttribute( prefix, localName, ns );
    }

    @Override
    public void writeCData( String text )
    {
        // A null text skips the checks and the splitting and is forwarded as null.
        if ( text != null )
        {
            if ( checkCharData )
            {
                checkText( text );
            }
            if ( normalizeNewlines )
            {
                // Normalization happens before splitting, so the split positions refer to the text
                // that is actually written.
                text = normalizeNewlines( text );
            }

            // split the text so that no section contains "]]>"
            int i;
            while ( ( i = StringHelper.indexOf( text , "]]>" , (short) 4 ) ) >= 0 )
            {
                // For "a]]>b", i is 1, so "a]]" is written as one section and the loop continues
                // with ">b", which no longer contains "]]>"; the remainder is written after the
                // loop.
                writer.writeCData( StringHelper.substring( text, 0, i + 2 ) );
                text = StringHelper.substring( text, i + 2 );
            }
        }

        writer.writeCData( text );
    }

    @Override
    public void writeComment( String text )
    {
        if ( text != null )
        {
            if ( checkCharData )
            {
                checkText( text );
                // With c1 and c2 both '-', "a--b" becomes "a- -b" and "---" becomes "- - - ", so
                // the text never holds "--" or ends with '-', as an XML comment requires; this
                // only happens when checkCharData is set.
                text = separateChars( text, '-', '-' );
            }
            if ( normalizeNewlines )
            {
                text = normalizeNewlines( text );
            }
        }

        writer.writeComment( text );
    }

    @Override
    public void writeProcessingInstruction( String name, String text )
    {
        if ( checkNames )
        {
            // With name checks on, name must be non-null, because checkNCName reads its length.
            checkNCName( name );
        }

        if ( text != null )
        {
            if ( checkCharData )
            {
                checkText( text );
                // "?>" inside the text becomes "? >", and a trailing '?' is followed by a space,
                // so the text cannot contain the "?>" that ends the instruction.
                text = separateChars( text, '?', '>' );
            }
            if ( normalizeNewlines )
            {
                text = normalizeNewlines( text );
            }
        }

        writer.writeProcessingInstruction( name, text );
    }

    @Override
    public void writeEntityRef( String name )
    {
        if ( checkNames )
        {
            // Entity names use the full Name rules through checkName rather than the NCName rules
            // used for element and attribute names.
            checkName( name );
        }

        writer.writeEntityRef( name );
    }

    @Override
    public void writeWhitespace( String ws )
    {
        if ( ws == null )
        {
            // A null argument is treated as empty whitespace, so the inner writer never receives
            // null here.
            ws = StringHelper.EMPTY;
        }

        if ( checkNames )
        {
            int i;
            // findNonWhitespace returns -1 when every character is XML whitespace; any other index
            // is described in the error message.
            if ( ( i = charChecker.findNonWhitespace( ws ) ) != -1 )
            {
                throw new ArgumentException( XmlResources.getString("The Whitespace or SignificantWhitespace node can contain only XML white space characters. '{0}' is not an XML white space character.", CharDescriptor.describe( ws, i ) ) );
            }
        }

        if ( normalizeNewlines )
        {
            ws = normalizeNewlines( ws );
        }

        writer.writeWhitespace( ws );
    }

    @Override
    public void writeString( String text )
    {
        if ( text != null )
        {
            if ( checkCharData )
            {
                checkText( text );
            }
            if ( normalizeNewlines )
            {
                // Text written while the state is ATTRIBUTE keeps its line breaks; only
                // writeAttributeString normalizes attribute values.
                if ( getWriteState() != WriteState.ATTRIBUTE )
                {
                    text = normalizeNewlines( text );
                }
            }
        }
        writer.writeString( text );
    }

    @Override
    public void writeSurrogateCharEntity( char lowChar, char highChar )
    {
        // Passed on without any check or normalization, whatever the flags.
        writer.writeSurrogateCharEntity( lowChar, highChar );
    }

    @Override
    public void writeChars( char buffer[], int index, int count )
    {
        if ( buffer == null )
        {
            throw new ArgumentNullException( "buffer" );
        }

        if ( index < 0 )
        {
            throw new ArgumentOutOfRangeException( "index" );
        }

        if ( count < 0 )
        {
            throw new ArgumentOutOfRangeException( "count" );
        }

        // Comparing count with buffer.length - index avoids the int overflow that index + count
        // could reach; e.g. index 2, count 5 and a length of 6 fail because 5 > 4.
        if ( count > buffer.length - index )
        {
            throw new ArgumentOutOfRangeException( "count" );
        }

        if ( checkCharData )
        {
            checkText( buffer, index, count );
        }

        if ( normalizeNewlines )
        {
            if ( getWriteState() != WriteState.ATTRIBUTE )
            {
                // The char overload returns null when no break needs changing, and then the
                // original buffer goes straight to the inner writer; otherwise the rebuilt string
                // goes through writeString, which runs the character check again before
                // forwarding.
                String text = normalizeNewlines( buffer, index, count );
                if ( text != null )
                {
                    writeString( text );
                    return;
                }
            }
        }

        writer.writeChars( buffer, index, count );
    }

    @Override
    public void writeName( String name )
    {
        if ( checkNames )
        {
            if ( name == null || name.length() == 0 )
            {
                // An empty or null name is rejected here, before XmlValidator.validateName sees
                // it.
                throw new ArgumentException( XmlResources.getString("The empty string '' is not a valid name.") );
            }

            XmlValidator.validateName( name );
        }

        writer.writeName( name );
    }

    @Override
    public void writeNmToken( String name )
    {
        if ( checkNames )
        {
            XmlValidator.validateString( name, 1 );
        }

        writer.writeNmToken( name );
    }

    @Override
    public void writeQualifiedName( String localName, String ns )
    {
        if ( checkNames )
        {
            // Only localName is checked; ns is forwarded without any check.
            checkNCName( localName );
        }

        writer.writeQualifiedName( localName, ns );
    }

    private void checkText( String text )
    {
        XmlValidator.validateText( text, 0 );
    }

    private void checkText( char buffer[], int index, int count )
    {
        XmlValidator.validateChars( buffer, index, count, 0 );
    }

    private void checkNCName( String name )
    {
        if ( name.length() == 0 )
        {
            throw new ArgumentException( XmlResources.getString("The empty string '' is not a valid name.") );
        }

        // The name passes only when findInvalidNCNameChar returns its full length; any smaller
        // value is used as the index of the offending character, and 0 selects the message about
        // the first character.
        int endPos = XmlChars.findInvalidNCNameChar( name, 0 );
        if ( endPos != name.length() )
        {
            throw new ArgumentException( XmlResources.getString( ( endPos == 0 ) ? "Name cannot begin with the '{0}' character, hexadecimal value {1}." : "The '{0}' character, hexadecimal value {1}, cannot be included in a name.", CharDescriptor.describe( name, endPos ) ) );
        }
    }

    private void checkName( String name )
    {
        if ( name.length() == 0 )
        {
            throw new ArgumentException( XmlResources.getString("The empty string '' is not a valid name.") );
        }

        int endPos = 0;
        int startPos = 0;
        int errCode = 0;

        int[] idx = new int[1];
        idx[0] = startPos;
        // The name passes only when the value returned by readNameChar equals its length;
        // otherwise that value is the position described in the message, and the "cannot begin
        // with" wording is chosen when it is 0 or equals idx[0] + 1.
        errCode = XmlChars.readNameChar( name, startPos, idx );
        endPos = idx[0];

        if ( errCode != name.length() )
        {
            throw new ArgumentException( XmlResources.getString( ( errCode == 0 || ( endPos > -1 && errCode == endPos + 1 ) ) ? "Name cannot begin with the '{0}' character, hexadecimal value {1}." : "The '{0}' character, hexadecimal value {1}, cannot be included in a name.", CharDescriptor.describe( name, errCode ) ) );
        }
    }

    /**
     * Copies into sb only once a break has to change, with start marking the first character not
     * yet copied; with newLine "\r\n", "a\nb" becomes "a\r\nb", while "a\r\nb" is returned as the
     * same string.
     */
    private String normalizeNewlines( String text )
    {
        if ( text == null )
        {
            return null;
        }

        msStringBuilder sb = null;
        int start = 0;
        int pos = 0;

        while ( pos < text.length() )
        {
            char c;
            // Only characters below 0x20 can be breaks; tab and other control characters fall into
            // the last branch and are stepped over.
            if ( ( c = text.charAt( pos ) ) < 0x20 )
            {
                if ( c == 0xA )
                {
                    if ( "\n".equals( newLine ) )
                    {
                        pos++;
                        continue;
                    }
                    if ( sb == null )
                    {
                        sb = new msStringBuilder( text.length() + 5 );
                    }
                    sb.append( text, start, pos - start );
                }
                else if ( c == 0xD )
                {
                    if ( pos + 1 < text.length() && text.charAt( pos + 1 ) == 0xA )
                    {
                        if ( "\r\n".equals( newLine ) )
                        {
                            pos += 2;
                            continue;
                        }
                        if ( sb == null )
                        {
                            sb = new msStringBuilder( text.length() + 5 );
                        }

                        sb.append( text, start, pos - start );
                        // pos moves onto the LF so that start = pos + 1 below skips both
                        // characters of the pair.
                        pos++;
                    }
                    else
                    {
                        if ( "\r".equals( newLine ) )
                        {
                            pos++;
                            continue;
                        }
                        if ( sb == null )
                        {
                            sb = new msStringBuilder( text.length() + 5 );
                        }
                        sb.append( text, start, pos - start );
                    }
                }
                else
                {
                    pos++;
                    continue;
                }
                // Reached once for each break that is rewritten; start then points just past the
                // break.
                sb.append( newLine );
                start = pos + 1;
            }
            pos++;
        }

        // No break was rewritten, so the input string itself is returned.
        if ( sb == null )
        {
            return text;
        }

        sb.append( text, start, pos - start );
        return sb.toString();
    }

    /**
     * Same rewriting over buffer[index, index + count), but returns null rather than a copy when
     * nothing changes, which writeChars uses to forward the original buffer.
     */
    private String normalizeNewlines( char buffer[], int index, int count )
    {
        if ( buffer == null )
        {
            return null;
        }

        msStringBuilder sb = null;
        int start = index;
        int lim = index + count;
        int pos = index;

        while ( pos < lim )
        {
            char c;
            if ( ( c = buffer[pos] ) < 0x20 )
            {
                if ( c == 0xA )
                {
                    if ( "\n".equals( newLine ) )
                    {
                        pos++;
                        continue;
                    }
                    if ( sb == null )
                    {
                        sb = new msStringBuilder( count + 5 );
                    }
                    sb.append( buffer, start, pos - start );
                }
                else if ( c == 0xD )
                {
                    // The pair test stops at lim, so a CR that is last in the range is treated as
                    // a lone CR even when an LF follows it outside the range.
                    if ( pos + 1 < lim && buffer[ pos + 1 ] == 0xA )
                    {
                        if ( "\r\n".equals( newLine ) )
                        {
                            pos += 2;
                            continue;
                        }
                        if ( sb == null )
                        {
                            sb = new msStringBuilder( count + 5 );
                        }
                        sb.append( buffer, start, pos - start );
                        pos++;
                    }
                    else
                    {
                        if ( "\r".equals( newLine ) )
                        {
                            pos++;
                            continue;
                        }
                        if ( sb == null )
                        {
                            sb = new msStringBuilder( count + 5 );
                        }
                        sb.append( buffer, start, pos - start );
                    }
                }
                else
                {
                    pos++;
                    continue;
                }
                sb.append( newLine );
                start = pos + 1;
            }
            pos++;
        }

        if ( sb == null )
        {
            return null;
        }

        sb.append( buffer, start, pos - start );
        return sb.toString();
    }

    // inserts a space between each pair c1 c2 and after a trailing c1
    private String separateChars( String text, char c1, char c2 )
    {
        msStringBuilder sb = null;
        int pos = 0;
        int start = 0;

        while ( pos < text.length() )
        {
            // Each c1 c2 pair adds a space before c2, so with '-' "a--b" becomes "a- -b" and "---"
            // becomes "- - - ".
            if ( text.charAt( pos ) == c2 && pos > 0 && text.charAt( pos - 1 ) == c1 )
            {
                if ( sb == null )
                {
                    sb = new msStringBuilder( text.length() + 5 );
                }
                sb.append( text, start, pos - start );
                sb.append( ' ' );

                // start moves to c2 rather than past it, so c2 is copied with the next span and
                // the space stays between c1 and c2.
                start = pos;
            }
            pos++;
        }

        if ( sb == null )
        {
            // Even with no pair, a trailing c1 gets a space, e.g. "a-" becomes "a- "; pos != 0
            // keeps an empty text unchanged.
            if ( pos != 0 && text.charAt( pos - 1 ) == c1 )
            {
                return StringHelper.concat(text, ' ');
            }
            return text;
        }
        else
        {
            sb.append( text, start, pos - start );
            if ( pos > 0 && text.charAt( pos - 1 ) == c1 )
            {
                sb.append( ' ' );
            }

            return sb.toString();
        }
    }
}
