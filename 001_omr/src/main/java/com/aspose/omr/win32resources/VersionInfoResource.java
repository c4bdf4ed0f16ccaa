package com.aspose.omr.win32resources;

import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections3.StringDictionary;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.file.ByteStream;

/**
 * Represents a version resource.
 */
class VersionInfoResource extends Win32Resource {
    /**
     * The constructor fills these keys; LegalCopyright and FileDescription are added separately,
     * so a new resource holds ten strings.
     */
    public String[] standardKeys = {"Comments", "CompanyName", "FileVersion", "InternalName", "LegalTrademarks", "OriginalFilename", "ProductName", "ProductVersion"};

    /**
     * The Signature property.
     */
    private final long signature = 4277077181L;
    /**
     * The Struct Version property.
     */
    private final int structVersion = 65536;
    /**
     * The File Version property.
     */
    private long fileVersion;
    /**
     * The Product Version property.
     */
    private long productVersion;
    /**
     * The File Flags Mask property.
     */
    private final int fileFlagsMask = 63;
    /**
     * The File Flags property.
     */
    private final int fileFlags = 0;
    /**
     * The File OS property.
     */
    private final int fileOS = 4;
    /**
     * The File Type property.
     */
    private final int fileType = 2;
    /**
     * The File Subtype property.
     */
    private final int fileSubtype = 0;
    /**
     * The FILE TIME property.
     */
    private final long fileDate = 0;
    /**
     * The Language 2.
     */
    private int language2;
    /**
     * The Code Page property.
     */
    private final int codePage;
    /**
     * The String Table property.
     */
    private final StringDictionary stringTable;

    /**
     * emptyValues picks empty strings and language2 0, otherwise single spaces and 127;
     * LegalCopyright and FileDescription always start as a space.
     */
    public VersionInfoResource(int nameId, int language, boolean emptyValues) {
        super(ResourceType.VERSION, nameId, language);
        this.codePage = 1200;
        this.stringTable = new StringDictionary();
        this.language2 = emptyValues ? 0 : 127;
        String defaultValue = emptyValues ? StringHelper.EMPTY : " ";
        for (String key : standardKeys) {
            this.stringTable.set(key, defaultValue);
        }
        this.setLegalCopyright(" ");
        this.setFileDescription(" ");
    }

    /**
     * Formats the version string according to fileVersion.
     */
    public String formatVersion() {
        return StringHelper.concat(new Object[]{"", fileVersion >> 48, ".", (fileVersion >> 32) & 0xFFFF, ".",
                (fileVersion >> 16) & 0xFFFF, ".", fileVersion & 0xFFFF});
    }

    /**
     * Parses the specified version to fileVersion field.
     *
     * @param value The version string.
     */
    public void parseFileVersion(String value) {
        // Missing parts stay zero and parts beyond the fourth are ignored; a part that fails to
        // parse ends the loop, keeping earlier parts and leaving the rest zero.
        long[] parts = new long[]{0, 0, 0, 0};
        if (value != null) {
            String[] vers = StringHelper.split(value, '.');
            try {
                for (int i = 0; i < vers.length; i++) {
                    if (i < parts.length) {
                        parts[i] = NumberHelper.parse(vers[i]);
                    }
                }
            } catch (FormatException ex) {
                // unparsable parts stay zero
            }
        }
        fileVersion = (parts[0] << 48) | (parts[1] << 32) | ((parts[2] << 16) + parts[3]);
        stringTable.set("FileVersion", formatVersion());
    }

    /**
     * Sets the value for the specified field.
     *
     * @param fieldName  The name of the field
     * @param fieldValue The value of the field
     */
    public void setStringValue(String fieldName, String fieldValue) {
        stringTable.set(fieldName, fieldValue);
    }

    /**
     * Gets the Comments property
     */
    public String getComments() {
        return stringTable.get("Comments");
    }

    /**
     * Set the Comments property value
     */
    public void setComments(String value) {
        // An empty string is stored as a single space; the named string setters below follow the
        // same rule.
        stringTable.set("Comments", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * Gets the Company Name property
     */
    public String getCompanyName() {
        return stringTable.get("CompanyName");
    }

    /**
     * Set the Company Name property value
     */
    public void setCompanyName(String value) {
        stringTable.set("CompanyName", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * Gets the Legal Copyright property
     */
    public String getLegalCopyright() {
        return stringTable.get("LegalCopyright");
    }

    /**
     * Set the Legal Copyright property value
     */
    public void setLegalCopyright(String value) {
        stringTable.set("LegalCopyright", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * Gets the Legal Trademarks property
     */
    public String getLegalTrademarks() {
        return stringTable.get("LegalTrademarks");
    }

    /**
     * Set the Legal Trademarks property value
     */
    public void setLegalTrademarks(String value) {
        stringTable.set("LegalTrademarks", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * Gets the Original Filename property
     */
    public String getOriginalFilename() {
        return stringTable.get("OriginalFilename");
    }

    /**
     * Set the Original Filename property value
     */
    public void setOriginalFilename(String value) {
        stringTable.set("OriginalFilename", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * GetProduct Name property.
     */
    public String getProductName() {
        return stringTable.get("ProductName");
    }

    /**
     * Set Product Name property value.
     */
    public void setProductName(String value) {
        stringTable.set("ProductName", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * Gets the Product Version property
     */
    public String getProductVersion() {
        return stringTable.get("ProductVersion");
    }

    /**
     * Set Product version property value
     */
    public void setProductVersion(String value) {
        // Unlike the other string setters, null is also turned into a space here.
        if (value == null || value.length() == 0) {
            value = " ";
        }
        long[] parts = new long[]{0, 0, 0, 0};
        String[] vers = StringHelper.split(value, '.');
        try {
            for (int i = 0; i < vers.length; i++) {
                if (i < parts.length) {
                    parts[i] = NumberHelper.parse(vers[i]);
                }
            }
        } catch (FormatException ex) {
            // unparsable parts stay zero
        }
        // The string is stored as given while the binary version keeps only four parsed parts, so
        // "1.2.3.4.5" is stored as is with version 1.2.3.4.
        stringTable.set("ProductVersion", value);
        productVersion = (parts[0] << 48) | (parts[1] << 32) | ((parts[2] << 16) + parts[3]);
    }

    /**
     * Gets the InternalName property
     */
    public String getInternalName() {
        return stringTable.get("InternalName");
    }

    /**
     * Sets the InternalName property value
     */
    public void setInternalName(String value) {
        stringTable.set("InternalName", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * Gets the FileDescription property
     */
    public String getFileDescription() {
        return stringTable.get("FileDescription");
    }

    /**
     * Sets the FileDescription property value
     */
    public void setFileDescription(String value) {
        stringTable.set("FileDescription", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    /**
     * Gets the Language2 property
     */
    public int getLanguage2() {
        return language2;
    }

    /**
     * Sets the Language2 property value
     */
    public void setLanguage(int value) {
        // This changes language2, used by the Translation block and the string table key, not the
        // language passed to the base class.
        language2 = value;
    }

    /**
     * Gets the FileVersion property
     */
    public String getFileVersion() {
        return stringTable.get("FileVersion");
    }

    /**
     * Sets the version value
     */
    public void setFileVersion(String value) {
        if (value == null || value.length() == 0) {
            value = " ";
        }
        long[] parts = new long[]{0, 0, 0, 0};
        String[] vers = StringHelper.split(value, '.');
        try {
            for (int i = 0; i < vers.length; i++) {
                if (i < parts.length) {
                    parts[i] = NumberHelper.parse(vers[i]);
                }
            }
        } catch (FormatException ex) {
            // unparsable parts stay zero
        }
        // Unlike parseFileVersion, the string is kept as given and not normalised.
        stringTable.set("FileVersion", value);
        fileVersion = (parts[0] << 48) | (parts[1] << 32) | ((parts[2] << 16) + parts[3]);
    }

    /**
     * Aligns the stream position with a double word boundary.
     *
     * @param writer version writer.
     */
    private void alignToDword(BinaryWriter writer) {
        // One zero word is enough only because every write here keeps the position even.
        if (writer.getBaseStream().getPosition() % 4 != 0) {
            writer.writeShort((short) 0);
        }
    }

    /**
     * Writes the length of the block that started at the given position
     * into its first word and restores the stream position.
     *
     * @param writer   BinaryWriter
     * @param startPos the start position of the block.
     */
    private void patchBlockLength(BinaryWriter writer, long startPos) {
        // Must run after all of the block's contents are written; the length counts bytes from
        // startPos to the current position, so start 40 and position 96 give 56.
        final ByteStream stream = writer.getBaseStream();
        long savePos = stream.getPosition();
        stream.setPosition(startPos);
        writer.writeShort((short) (savePos - startPos));
        stream.setPosition(savePos);
    }

    /**
     * Writes the version information block to the stream.
     *
     * @param stream ByteStream bytes in stream.
     */
    @Override
    public void writeTo(ByteStream stream) {
        final BinaryWriter writer = new BinaryWriter(stream, Encoding.getUnicode());
        try {
            // Root block: length placeholder, value length, then type word 0; the length is
            // patched last.
            writer.writeShort((short) 0);
            writer.writeShort((short) 52);
            writer.writeShort((short) 0);
            writer.writeChars(StringHelper.toCharArray("VS_VERSION_INFO"));
            writer.writeShort((short) 0);
            alignToDword(writer);
            writer.writeInt((int) signature);
            writer.writeInt(structVersion);
            writer.writeInt((int) (fileVersion >> 32));
            writer.writeInt((int) (fileVersion & 0xFFFFFFFF));
            writer.writeInt((int) (productVersion >> 32));
            writer.writeInt((int) (productVersion & 0xFFFFFFFF));
            writer.writeInt(fileFlagsMask);
            writer.writeInt(fileFlags);
            writer.writeInt(fileOS);
            writer.writeInt(fileType);
            writer.writeInt(fileSubtype);
            writer.writeInt((int) (fileDate >> 32));
            writer.writeInt((int) (fileDate & 0xFFFFFFFF));
            alignToDword(writer);
            // VarFileInfo is written before StringFileInfo; its start is kept for the length
            // patch.
            final long varFileInfoPos = stream.getPosition();
            writer.writeShort((short) 0);
            writer.writeShort((short) 0);
            writer.writeShort((short) 1);
            writer.writeChars(StringHelper.toCharArray("VarFileInfo"));
            writer.writeShort((short) 0);
            if (stream.getPosition() % 4 != 0) writer.writeShort((short) 0);
            final long translationPos = stream.getPosition();
            writer.writeShort((short) 0);
            // The Translation value is 4 bytes: language2 then codePage, one word each.
            writer.writeShort((short) 4);
            writer.writeShort((short) 0);
            writer.writeChars(StringHelper.toCharArray("Translation"));
            writer.writeShort((short) 0);
            if (stream.getPosition() % 4 != 0) writer.writeShort((short) 0);
            writer.writeShort((short) language2);
            writer.writeShort((short) codePage);
            // Inner block first: Translation is patched before the VarFileInfo block that contains
            // it.
            patchBlockLength(writer, translationPos);
            patchBlockLength(writer, varFileInfoPos);
            final long stringFileInfoPos = stream.getPosition();
            writer.writeShort((short) 0);
            writer.writeShort((short) 0);
            writer.writeShort((short) 1);
            writer.writeChars(StringHelper.toCharArray("StringFileInfo"));
            alignToDword(writer);
            final long stringTablePos = stream.getPosition();
            writer.writeShort((short) 0);
            writer.writeShort((short) 0);
            writer.writeShort((short) 1);
            // Four hex digits each: language2 127 and codePage 1200 give "007f04b0".
            writer.writeChars(StringHelper.toCharArray(StringHelper.format("{0:x4}{1:x4}", new Object[]{language2, codePage})));
            alignToDword(writer);

            for (String key : (ICollection<String>) stringTable.getKeys()) {
                String value = stringTable.get(key);
                final long stringPos = stream.getPosition();
                writer.writeShort((short) 0);
                // The value length counts characters plus the terminator, not bytes.
                writer.writeShort((short) (StringHelper.toCharArray(value).length + 1));
                writer.writeShort((short) 1);
                writer.writeChars(StringHelper.toCharArray(key));
                writer.writeShort((short) 0);
                alignToDword(writer);
                writer.writeChars(StringHelper.toCharArray(value));
                writer.writeShort((short) 0);
                alignToDword(writer);
                // Each string block is patched after its padding, so the next one starts aligned.
                patchBlockLength(writer, stringPos);
            }
            patchBlockLength(writer, stringTablePos);
            patchBlockLength(writer, stringFileInfoPos);
            // The root is patched at absolute position 0, so writeTo must begin at the start of
            // the stream.
            patchBlockLength(writer, 0);
        } finally {
            if (writer != null) writer.dispose();
        }
    }
}
