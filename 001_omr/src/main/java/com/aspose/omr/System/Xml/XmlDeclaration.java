/*
 * Holds the version, encoding and standalone values of an XML declaration node and exposes them as
 * one text. The constructor and setInnerText both check version against "1." followed by digits
 * and standalone against "yes", "no" or empty; encoding and standalone are stored as empty strings
 * when null, so getInnerText can test their length. setInnerText parses text with
 * XmlDeclarationParser and puts all three old values back if any new one is rejected. The node is
 * written as a processing instruction named "xml" whose text is getInnerText, and writeContentTo
 * writes nothing.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;

public class XmlDeclaration extends XmlLinkedNode
{
    private static final String YES = "yes";
    private static final String NO = "no";

    private String version, encoding, standalone;

    public XmlDeclaration( String version, String encoding, String standalone, XmlDocument doc )
    {
        super( doc );

        // version must be non-null, since isValidVersion reads its length.
        if ( !isValidVersion( version ) )
        {
            throw new ArgumentException( XmlResources.getString("Wrong XML version information. The XML must match production \"VersionNum ::= '1.' [0-9]+\".") );
        }
        if ( standalone != null && standalone.length() > 0 && !YES.equals( standalone ) && !NO.equals( standalone ) )
        {
            throw new ArgumentException( XmlResources.getString("Wrong value for the XML declaration standalone attribute of '{0}'.", standalone ) );
        }

        // All checks come before the first setter, so a rejected argument leaves no field
        // assigned.
        m_setEncoding( encoding );
        m_setStandalone( standalone );
        m_setVersion( version );
    }

    // Functional helper methods:

    private boolean isValidVersion( String version )
    {
        // E.g. "1.0" and "1.10" can pass, "1." fails the length test and "2.0" the first-character
        // test; the characters from index 2 on go to CharChecker.isDigits.
        return ( version.length() >= 3 &&
             version.charAt( 0 ) == '1' &&
             version.charAt( 1 ) == '.' &&
             CharChecker.isDigits( version, 2, version.length() - 2 ) );
    }

    public final String getVersion()
    {
        return version;
    }

    /**
     * Stores without any check; the constructor and setInnerText validate first, and
     * setInnerText's rollback relies on it accepting the old value.
     */
    public final void m_setVersion( String v )
    {
        this.version = v;
    }

    public final String getEncoding()
    {
        return encoding;
    }
    public final void m_setEncoding( String e )
    {
        // null is stored as empty so that getInnerText can call length() on the result.
        this.encoding = ( e == null ) ? StringHelper.EMPTY : e;
    }

    public final String getStandalone()
    {
        return standalone;
    }
    public final void m_setStandalone( String s )
    {
        // null is stored as empty; any value other than empty, "yes" or "no" throws and leaves the
        // field unchanged.
        if ( s == null )
        {
            standalone = StringHelper.EMPTY;
        }
        else if ( s.length() == 0 || YES.equals(s) || NO.equals(s) )
        {
            standalone = s;
        }
        else
        {
            throw new ArgumentException( XmlResources.getString("Wrong value for the XML declaration standalone attribute of '{0}'.", s ) );
        }
    }


    // XmlNode:

    @Override
    public String getValue()
    {
        return getInnerText();
    }
    @Override
    public void setValue( String value )
    {
        setInnerText( value );
    }

    @Override
    public String getInnerText()
    {
        // With version "1.0", encoding "UTF-8" and empty standalone the result is version="1.0"
        // encoding="UTF-8"; empty parts are left out.
        msStringBuilder sb = new msStringBuilder( StringHelper.concat("version=\"", getVersion(), "\""));
        if ( getEncoding().length() > 0 )
        {
            sb.append( " encoding=\"" );
            sb.append( getEncoding() );
            sb.append( "\"" );
        }
        if ( getStandalone().length() > 0 )
        {
            sb.append( " standalone=\"" );
            sb.append( getStandalone() );
            sb.append( "\"" );
        }
        
        return sb.toString();
    }

    @Override
    public void setInnerText( String value )
    {
        String version = null, encoding = null, standalone = null;
        String oldEncoding = getEncoding();
        String oldStandalone = getStandalone();
        String oldVersion = getVersion();
        String[] v = { version };
        String[] e = { encoding };
        String[] s = { standalone };

        // The one-element arrays let the parser hand back up to three values; a slot still null
        // afterwards marks a part that was not supplied.
        XmlDeclarationParser.parse( value, v, e, s );
        version = v[0];
        encoding = e[0];
        standalone = s[0];

        // Any RuntimeException from here on, including a setter's ArgumentException, restores all
        // three old values; a failure in the parser itself happens before anything is changed.
        try
        {
            if ( version != null )
            {
                if ( !isValidVersion( version ) )
                {
                    throw new ArgumentException( XmlResources.getString("Wrong XML version information. The XML must match production \"VersionNum ::= '1.' [0-9]+\".") );
                }
            }

            // version is assigned even when null, so text without a version clears it, while a
            // null encoding or standalone keeps its old value.
            m_setVersion( version );

            if ( encoding != null )
            {
                m_setEncoding( encoding );
            }
            if ( standalone != null )
            {
                m_setStandalone( standalone );
            }
        }
        catch (RuntimeException valueException)
        {
            // rollback
            m_setEncoding( oldEncoding );
            m_setStandalone( oldStandalone );
            m_setVersion( oldVersion );
            throw valueException;
        }
    }

    @Override
    public String getName()
    {
        return "xml";
    }
    @Override
    public String getLocalName()
    {
        return getName();
    }

    @Override
    public int getNodeType()
    {
        return XmlNodeType.XML_DECLARATION;
    }

    @Override
    public XmlNode cloneNode( boolean deep )
    {
        // deep is not used; the copy is made through the owner document's createXmlDeclaration
        // with the current three values.
        return getOwnerDocument().createXmlDeclaration( getVersion(), getEncoding(), getStandalone() );
    }

    @Override
    public void writeTo( XmlWriter w )
    {
        // The declaration is emitted as a processing instruction whose text is built by
        // getInnerText.
        w.writeProcessingInstruction( getName(), getInnerText() );
    }

    /**
     * Left empty because writeTo already writes the whole declaration.
     */
    @Override
    public void writeContentTo( XmlWriter w )
    {
    }
}
