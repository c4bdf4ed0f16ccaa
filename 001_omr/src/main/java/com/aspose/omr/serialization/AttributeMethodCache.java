/*
 * Finds the methods a type and its base types mark with each of four serialization-phase
 * attributes, and calls them reflectively on a target. An instance scans the hierarchy once per
 * attribute when it is built. get keeps one instance per NetType in a shared table that is
 * replaced copy-on-write under cacheLock. StreamingHook runs its invoke as a Job through
 * TaskScheduler: createAction must come first, and execute then waits on the Job it returned.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.TypeLoadException;
import com.aspose.omr.System.Job;
import com.aspose.omr.reflection.MethodInfo;

import java.util.Comparator;

final class AttributeMethodCache
{
    /**
     * Each list is null, not empty, when no level of the hierarchy carries the matching attribute,
     * which is exactly what the matching hasX method tests.
     */
    com.aspose.omr.collections5.ObjectList onSerializingMethods;
    com.aspose.omr.collections5.ObjectList onSerializedMethods;
    com.aspose.omr.collections5.ObjectList onDeserializingMethods;
    com.aspose.omr.collections5.ObjectList onDeserializedMethods;
    private static final int BINDING_FLAGS = 54;
    /**
     * Maps NetType to its AttributeMethodCache; volatile so the unlocked read in get sees a fully
     * built table once it is swapped in.
     */
    static volatile com.aspose.omr.collections2.ObjectTable cache = new com.aspose.omr.collections2.ObjectTable();
    static final Object cacheLock = new Object();

    public boolean hasOnSerializingMethods()
    {
        return onSerializingMethods != null;
    }

    public boolean hasOnSerializedMethods()
    {
        return onSerializedMethods != null;
    }

    public boolean hasOnDeserializingMethods()
    {
        return onDeserializingMethods != null;
    }

    public boolean hasOnDeserializedMethods()
    {
        return onDeserializedMethods != null;
    }

    public AttributeMethodCache(NetType type)
    {
        onSerializingMethods = findMethods(type, com.aspose.omr.flags.TypeUtil.typeOf(OnSerializingAttribute.class));
        onSerializedMethods = findMethods(type, com.aspose.omr.flags.TypeUtil.typeOf(OnSerializedAttribute.class));
        onDeserializingMethods = findMethods(type, com.aspose.omr.flags.TypeUtil.typeOf(OnDeserializingAttribute.class));
        onDeserializedMethods = findMethods(type, com.aspose.omr.flags.TypeUtil.typeOf(OnDeserializedAttribute.class));
    }

    /**
     * Collects, from type up to but excluding Object, every method whose own declaration carries
     * attributeType (isDefined is called with inherit false), one class level per pass via
     * getBaseType.
     */
    static com.aspose.omr.collections5.ObjectList findMethods(NetType type, NetType attributeType)
    {
        com.aspose.omr.collections5.ObjectList methods = new com.aspose.omr.collections5.ObjectList();

        NetType currentType = type;

        while (currentType != com.aspose.omr.flags.TypeUtil.typeOf(Object.class))
        {
            int count = 0;

            for (MethodInfo method : currentType.listMethods(BINDING_FLAGS))
            {
                if (method.isDefined(attributeType, false))
                {
                    methods.addItem(method);
                    ++count;
                }
            }

            // The sort runs after every level over all methods gathered so far; the comparator
            // returns -1 when m1's declaring type is a subclass of m2's and 1 otherwise, which
            // places methods from more derived types first.
            methods.sort(new Comparator()
            {
                public int compareByDeclaringType(MethodInfo m1, MethodInfo m2)
                {
                    if (m1.getDeclaringType().isSubclassOf(m2.getDeclaringType()))
                        return -1;
                    else
                        return 1;
                }

                @Override
                public int compare(Object o1, Object o2)
                {
                    return compareByDeclaringType((MethodInfo) o1, (MethodInfo) o2);
                }
            });

            // count covers only the current level: a class and its base that each declare one
            // method marked OnSerializedAttribute pass with two entries, while two in one class
            // throw, and the message names the starting type rather than that level.
            if (count > 1)
            {
                throw new TypeLoadException(StringHelper.format("Type '{0}' has more than one method with the following attribute: '{1}'.",
                        new Object[]{type.toFormattedString(), attributeType.getFullName()}));
            }

            currentType = currentType.getBaseType();
        }

        return methods.size() == 0 ? null : methods;
    }

    /**
     * Each callback receives its own ReferenceKey built by copy(), with the same int value and the
     * same data reference; a null list means there is nothing to call.
     */
    static void invokeMethods(com.aspose.omr.collections5.ObjectList methods, Object target, ReferenceKey keyValue)
    {
        if (methods == null)
            return;

        for (MethodInfo method : (Iterable<MethodInfo>) methods)
        {
            if (!method.getJavaMethod().isAccessible())
            {
                method.getJavaMethod().setAccessible(true);
            }

            method.invokeWithBinder(target, 0, null, new Object[]{keyValue.copy()}, null);
        }
    }

    public void onSerializing(Object target, ReferenceKey keyValue)
    {
        invokeMethods(onSerializingMethods, target, keyValue.copy());
    }

    public void onSerialized(Object target, ReferenceKey keyValue)
    {
        invokeMethods(onSerializedMethods, target, keyValue.copy());
    }

    public void onDeserializing(Object target, ReferenceKey keyValue)
    {
        invokeMethods(onDeserializingMethods, target, keyValue.copy());
    }

    public void onDeserialized(Object target, ReferenceKey keyValue)
    {
        invokeMethods(onDeserializedMethods, target, keyValue.copy());
    }

    /**
     * The unlocked read uses the volatile table. A miss is checked again under cacheLock, since
     * another thread may have added the type meanwhile. The new entry goes into a clone, so
     * readers never see a table being changed, and a throwing constructor leaves the table
     * untouched.
     */
    public static AttributeMethodCache get(NetType type)
    {
        AttributeMethodCache cached = (AttributeMethodCache) cache.getItem(type);
        if (cached != null)
            return cached;

        // Copy-on-write: the table is cloned, extended and then swapped in
        synchronized (cacheLock)
        {
            AttributeMethodCache result = (AttributeMethodCache) cache.getItem(type);
            if (result == null)
            {
                com.aspose.omr.collections2.ObjectTable newCache = cache.deepClone();
                result = new AttributeMethodCache(type);
                newCache.setItem(type, result);
                cache = newCache;
            }

            return result;
        }
    }

    public static abstract class StreamingHook extends ObservableBase
    {
        abstract void invoke(ReferenceKey keyValue);

        public final Job createAction(final ReferenceKey keyValue, final DeferredAction action, final Object target)
        {
            return com.aspose.omr.tasks.TaskScheduler.schedule(
                    new com.aspose.omr.tasks.ScheduledAction(this, action, target)
                    {
                        @Override
                        public void run()
                        {
                            StreamingHook.this.invoke(keyValue);
                        }
                    });

        }

        public final void execute(Job job)
        {
            com.aspose.omr.tasks.TaskScheduler.waitFor(this, job);
        }
    }
}
