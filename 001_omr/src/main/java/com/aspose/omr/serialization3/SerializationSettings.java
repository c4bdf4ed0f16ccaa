/*
 * Holds fixed string names for serialization settings and builds slash-joined keys from three of
 * them. Each public getter passes one constant to buildKey, which puts SERIALIZATION_NAMESPACE in
 * front of it. The remaining constants are returned as plain strings and are never joined with the
 * namespace in this class. Nothing here keeps state, so every call returns the same text.
 */
package com.aspose.omr.serialization3;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.calendar.CallingConventionFlags;

public class SerializationSettings {

    public static final String NAME = "name";
    public static final String SCHEMA_IMPORTER_EXTENSIONS = "schemaImporterExtensions";
    public static final String DATE_TIME_SERIALIZATION = "dateTimeSerialization";
    public static final String XML_SERIALIZER = "xmlSerializer";
    public static final String SERIALIZATION_NAMESPACE = "system.xml.Serialization";
    /**
     * No method in this class reads the SQL importer names.
     */
    public static final String SQL_CHAR_IMPORTER = "SqlTypesSchemaImporterChar";
    public static final String SQL_NCHAR_IMPORTER = "SqlTypesSchemaImporterNChar";
    public static final String SQL_VARCHAR_IMPORTER = "SqlTypesSchemaImporterVarChar";
    public static final String SQL_NVARCHAR_IMPORTER = "SqlTypesSchemaImporterNVarChar";
    public static final String SQL_TEXT_IMPORTER = "SqlTypesSchemaImporterText";
    public static final String SQL_NTEXT_IMPORTER = "SqlTypesSchemaImporterNText";
    public static final String SQL_VARBINARY_IMPORTER = "SqlTypesSchemaImporterVarBinary";
    public static final String SQL_BINARY_IMPORTER = "SqlTypesSchemaImporterBinary";
    public static final String SQL_IMAGE_IMPORTER = "SqlTypesSchemaImporterImage";
    public static final String SQL_DECIMAL_IMPORTER = "SqlTypesSchemaImporterDecimal";
    public static final String SQL_NUMERIC_IMPORTER = "SqlTypesSchemaImporterNumeric";
    public static final String SQL_BIGINT_IMPORTER = "SqlTypesSchemaImporterBigInt";
    public static final String SQL_INT_IMPORTER = "SqlTypesSchemaImporterInt";
    public static final String SQL_SMALLINT_IMPORTER = "SqlTypesSchemaImporterSmallInt";
    public static final String SQL_TINYINT_IMPORTER = "SqlTypesSchemaImporterTinyInt";
    public static final String SQL_BIT_IMPORTER = "SqlTypesSchemaImporterBit";
    public static final String SQL_FLOAT_IMPORTER = "SqlTypesSchemaImporterFloat";
    public static final String SQL_REAL_IMPORTER = "SqlTypesSchemaImporterReal";
    public static final String SQL_DATETIME_IMPORTER = "SqlTypesSchemaImporterDateTime";
    public static final String SQL_SMALLDATETIME_IMPORTER = "SqlTypesSchemaImporterSmallDateTime";
    public static final String SQL_MONEY_IMPORTER = "SqlTypesSchemaImporterMoney";
    public static final String SQL_SMALLMONEY_IMPORTER = "SqlTypesSchemaImporterSmallMoney";
    public static final String SQL_UNIQUEIDENTIFIER_IMPORTER = "SqlTypesSchemaImporterUniqueIdentifier";
    /**
     * These key names are used as they stand, without the namespace prefix that buildKey adds.
     */
    public static final String TYPE_KEY = "type";
    public static final String MODE_KEY = "mode";
    public static final String CHECK_DESERIALIZE_ADVANCES_KEY = "checkDeserializeAdvances";
    public static final String TEMP_FILES_LOCATION_KEY = "tempFilesLocation";
    public static final String LEGACY_SERIALIZER_GENERATION_KEY = "useLegacySerializerGeneration";

    /**
     * Fills the {0}/{1} pattern with the namespace and the given name, using the locale object
     * from CallingConventionFlags.getInvariant(). For example, the name "dateTimeSerialization"
     * yields "system.xml.Serialization/dateTimeSerialization".
     */
    private static String buildKey(String name) {
        return StringHelper.format(CallingConventionFlags.getInvariant(), "{0}/{1}", new Object[]{SERIALIZATION_NAMESPACE, name});
    }

    /**
     * Yields "system.xml.Serialization/schemaImporterExtensions".
     */
    public static String getSchemaImporterExtensionsKey() {
        return buildKey(SCHEMA_IMPORTER_EXTENSIONS);
    }

    public static String getDateTimeSerializationKey() {
        return buildKey(DATE_TIME_SERIALIZATION);
    }

    /**
     * Returns "system.xml.Serialization/xmlSerializer"; the namespace part keeps its mixed case
     * exactly as declared.
     */
    public static String getXmlSerializerKey() {
        return buildKey(XML_SERIALIZER);
    }

}
