/*
 * Provides one shared object that reads classpath resources and answers type, assembly and
 * attribute queries. Resource reads log I/O failures through DebugLog instead of throwing them.
 * Every type and assembly lookup ends in NotSupportedException, directly or through an overload,
 * while attribute queries delegate to CustomAttributes.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.debug.DebugLog;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.IoException;
import com.aspose.omr.file.MissingFileException;
import com.aspose.omr.flags.TypeUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;

@SerializableAnnotation
public class RuntimeTypeProvider implements CustomAttributeProvider {

    /**
     * Built eagerly at class initialization, so getInstance needs no locking and returns this one
     * object.
     */
    private static RuntimeTypeProvider instance = new RuntimeTypeProvider();

    private RuntimeTypeProvider() {
    }

    public static RuntimeTypeProvider getInstance() {
        return instance;
    }

    /**
     * Resolves the name through the current thread's context class loader; an IoException while
     * reading is logged and turned into a null return.
     */
    public ByteStream loadResource(final String resourceName) {
        try {
            return ByteBuffer2.fromStream(Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName));
        } catch (IoException exception) {
            DebugLog.debug(exception.toString());
            return null;
        }
    }

    /**
     * Like the one-argument form, but relative names resolve against the package of the type's
     * native class.
     */
    public ByteStream loadResource(NetType type, final String resourceName) {
        try {
            return ByteBuffer2.fromStream(type.getNativeClass().getResourceAsStream(resourceName));
        } catch (IoException exception) {
            DebugLog.debug(exception.toString());
            return null;
        }
    }

    /**
     * Uses this class's own loader, unlike loadResource. A missing resource makes getResource
     * return null, so toString throws NullPointerException; a URL that is not a file URI fails in
     * the File constructor.
     */
    public File getResourceFile(final String resourceName) throws URISyntaxException {
        return new File(new URI(getClass().getClassLoader().getResource(resourceName).toString()));
    }

    public String[] getResourceDirectories() {
        // LinkedHashSet drops duplicate paths while keeping the order in which the class loader
        // listed the URLs.
        LinkedHashSet<String> directories = new LinkedHashSet<String>();

        try {
            Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources("com/aspose/metadata/resources/");
            while (resources.hasMoreElements()) {
                try {
                    directories.add(resources.nextElement().getFile());
                } catch (Exception exception) {
                    DebugLog.debug(exception.toString());
                }
            }
        } catch (Exception exception) {
            DebugLog.debug(exception.toString());
        }

        // If listing fails partway, whatever was gathered is still returned, at worst an empty
        // array, never null.
        return directories.toArray(new String[directories.size()]);
    }

    public AssemblyName getModules() {
        throw new NotSupportedException();
    }

    public String getProviderName() {
        return "MS";
    }

    public TypeMember[] getAllTypes() {
        throw new NotSupportedException();
    }

    public TypeMember getTypeByName(final String name) {
        if (name == null) {
            throw new ArgumentNullException();
        }
        if ("".equals(name)) {
            throw new ArgumentException();
        }

        // After the null and empty checks, getAllTypes throws NotSupportedException, so the loop
        // and the MissingFileException are never reached.
        TypeMember[] types = getAllTypes();
        for (TypeMember type : types) {
            if (type.getFullName().equals(name)) {
                return type;
            }
        }

        throw new MissingFileException();
    }

    @Override
    public Object[] getAttributes(boolean inherit) {
        // The inherit flag is ignored; the result comes from CustomAttributes for Object's type.
        return CustomAttributes.getEmptyAttributes(this, TypeUtil.typeOf(Object.class));
    }

    @Override
    public Object[] getAttributesByType(NetType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        // A null from asType, meaning the object type is not an AttributedElement, is reported as
        // an ArgumentException naming attributeType.
        AttributedElement attributedElement = TypeUtil.asType(attributeType.getObjectType(), AttributedElement.class);
        if (attributedElement == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }

        return CustomAttributes.getEmptyAttributes(this, attributedElement);
    }

    @Override
    public boolean isDefined(NetType attributeType, boolean inherit) {
        throw new NotSupportedException();
    }

    public NetType[] getAssemblies() {
        throw new NotSupportedException();
    }

    public NetType[] getLoadedAssemblies() {
        throw new NotSupportedException();
    }

    public NetType findAssembly(final String fullName, boolean ignoreVersion, boolean includeCoreAssemblies) {
        throw new NotSupportedException();
    }

    /**
     * Both shorter overloads funnel into the three-argument findAssembly and so throw
     * NotSupportedException too; getAssemblyByName asks for a version-sensitive match.
     */
    public NetType findAssembly(final String fullName, boolean ignoreVersion) {
        return findAssembly(fullName, ignoreVersion, false);
    }

    public NetType getAssemblyByName(final String fullName) {
        return findAssembly(fullName, false, false);
    }
}
