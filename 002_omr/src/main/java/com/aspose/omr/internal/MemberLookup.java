/*
 * Reflects over one Class and answers name-filtered queries for its constructors, methods,
 * getter/setter property pairs and interfaces. The constructor runs MemberCollector.load at once.
 * load walks the superclass chain below Object, keeps the target's own private members, drops
 * inherited private and bridge methods, and lets a subclass method replace an inherited one with
 * the same name and parameter types. Each find method builds its result on the first request for a
 * name and stores it in its own LookupCache. Properties are derived from the unfiltered method
 * list. Cached lists are handed out directly, so all callers share the same list object.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Class;
import net.sf.retrotranslator.runtime.java.lang.reflect._Method;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class MemberLookup {
    private Class type;
    /**
     * Filled by load() in the constructor. The collect methods read its arrays through
     * getConstructors2 and getMethods2.
     */
    private MemberCollector memberCache = new MemberCollector();
    /**
     * Each cache is created on the first call of its find method and keyed by name alone. A later
     * call with the same name but different flags gets the list built for the first call's flags.
     */
    private LookupCache<MethodCandidate> constructorCache;
    private LookupCache<MethodInfo> methodCache;
    private LookupCache<PropertyInfo> accessorCache;
    private LookupCache<TypeInfo> interfaceCache;

    public MemberLookup(Class aClass) {
        type = aClass;
        memberCache.load();
    }

    public ObjectList<MethodCandidate> findConstructors(int flags, String name) {
        if (constructorCache == null) {
            constructorCache = new LookupCache<MethodCandidate>();
        }

        // A null name reads the cache's separate null slot.
        ObjectList candidates = constructorCache.get(name);

        if (candidates == null) {
            // An empty name is turned into null, the same as passing no name. NameFilter.matches
            // decides what null matches.
            boolean nameIsEmpty = StringUtils.isNullOrEmpty(name);
            candidates = collectConstructors(new NameFilter(nameIsEmpty ? null : name, flags));

            constructorCache.put(name, candidates);
        }

        return candidates;
    }

    public ObjectList<MethodInfo> findMethods(int flags, String name) {
        if (methodCache == null) {
            methodCache = new LookupCache<MethodInfo>();
        }

        ObjectList candidates = methodCache.get(name);

        if (candidates == null) {
            boolean nameIsEmpty = StringUtils.isNullOrEmpty(name);
            candidates = collectMethods(new NameFilter(nameIsEmpty ? null : name, flags));

            methodCache.put(name, candidates);
        }

        return candidates;
    }

    public ObjectList<PropertyInfo> findAccessors(int flags, String name) {
        if (accessorCache == null) {
            accessorCache = new LookupCache<PropertyInfo>();
        }

        ObjectList candidates = accessorCache.get(name);

        if (candidates == null) {
            // the unfiltered property list is cached under the null key
            ObjectList temp = accessorCache.get(null);

            if (temp == null) {
                // Built once, with the flags of whichever call first reaches here, and reused for
                // every later name.
                temp = buildAccessors(flags);
                accessorCache.put(null, temp);
            }

            boolean nameIsEmpty = StringUtils.isNullOrEmpty(name);
            candidates = filterByName(new NameFilter(nameIsEmpty ? null : name, flags), temp);

            accessorCache.put(name, candidates);
        }

        return candidates;
    }

    /**
     * Takes the unfiltered method list from findMethods with a null name, which also fills
     * methodCache's null slot. It splits that list by each MethodInfo's accessor flags into
     * getters and setters, strips overridden duplicates from both, and pairs them into properties.
     */
    private ObjectList<PropertyInfo> buildAccessors(int flags) {
        ObjectList allMethods = findMethods(flags, null);

        ObjectList getters = filterMethods(allMethods, new Filter<MethodInfo>() {
            public boolean test(MethodInfo g) {
                return g.isAccessor() && g.isGetter;
            }
        });
        ObjectList setters = filterMethods(allMethods, new Filter<MethodInfo>() {
            public boolean test(MethodInfo g) {
                return g.isAccessor() && g.isSetter;
            }
        });

        return buildProperties(removeOverridden(getters), removeOverridden(setters));
    }

    /**
     * Compares every pair, so the cost is quadratic in the number of accessors. Of two methods
     * with the same name and parameters, the one whose getType() is a subclass of the other's is
     * kept.
     */
    private ObjectList<MethodInfo> removeOverridden(ObjectList<MethodInfo> methodInfo) {
        ObjectList result = new ObjectList();
        for (MethodInfo g : methodInfo) {
            for (MethodInfo g1 : methodInfo) {
                if (isSameAccessor(g, g1)) {
                    // For a same-signature pair, the method whose declaring type is the subclass
                    // is offered. When neither type is a subclass of the other, g1 is offered.
                    MethodInfo winner = g.getType().isSubclassOf(g1.getType()) ? g : g1;
                    addUniqueMethod(result, winner);
                } else {
                    // Every method reaches result through some pair, since g == g1 never counts as
                    // the same accessor. addUniqueMethod drops repeats, so result holds each
                    // name-and-parameters signature once.
                    addUniqueMethod(result, g1);
                }
            }
        }
        return result;
    }

    /**
     * A method already present is ignored. If one with the same name and parameters is present, g
     * replaces it only when g's type is a subclass of its type; otherwise the earlier one stays.
     */
    private void addUniqueMethod(ObjectList<MethodInfo> result, MethodInfo g) {
        if (!result.containsValue(g)) {
            MethodInfo conflict = null;
            for (MethodInfo potentialConflict : result) {
                if (isSameAccessor(potentialConflict, g)) {
                    conflict = potentialConflict;
                    break;
                }
            }
            if (conflict != null) {
                if (g.getType().isSubclassOf(conflict.getType())) {
                    result.removeItem(conflict);
                    result.append(g);
                }
            } else {
                result.append(g);
            }
        }
    }

    private boolean isSameAccessor(MethodInfo g, MethodInfo g1) {
        // The identity test comes last and stops a method from matching itself. Return types are
        // not compared.
        return StringUtils.areEqual(g.getName2(), g1.getName2())
                && TypeUtil.matchesParameters(g.method, g1.method.getParameterTypes()) && g != g1;
    }

    /**
     * The interface tree is walked on every cache miss. Only interfaces are collected, because a
     * type is added only when isInterface is true.
     */
    public ObjectList<TypeInfo> findInterfaces(int flags, String name) {
        if (interfaceCache == null) {
            interfaceCache = new LookupCache<TypeInfo>();
        }

        ObjectList candidates = interfaceCache.get(name);

        if (candidates == null) {
            boolean nameIsEmpty = StringUtils.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(nameIsEmpty ? null : name, flags);

            candidates = new ObjectList();
            collectInterfaces(filter, type, candidates);

            interfaceCache.put(name, candidates);
        }

        return candidates;
    }

    /**
     * Constructor.getName returns the class's fully qualified name, so an exact-name filter
     * matches only that name. Binding flags record public and static; the middle toBindingFlags
     * argument is always false.
     */
    private ObjectList<MethodCandidate> collectConstructors(NameFilter filter) {
        ObjectList candidates = new ObjectList();

        for (Constructor constructor : memberCache.getConstructors2()) {
            if (filter.matches(constructor.getName())) {
                int modifiers = constructor.getModifiers();
                int flags = TypeInfo.toBindingFlags(
                        Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers)
                );
                candidates.append(new MethodCandidate(constructor, flags));
            }
        }

        return candidates;
    }

    /**
     * Works like collectConstructors, but over the merged hierarchy methods, and matches by simple
     * method name.
     */
    private ObjectList<MethodInfo> collectMethods(NameFilter filter) {
        ObjectList candidates = new ObjectList();

        for (Method method : memberCache.getMethods2()) {
            if (filter.matches(method.getName())) {
                int modifiers = method.getModifiers();
                int flags = TypeInfo.toBindingFlags(
                        Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers)
                );

                candidates.append(new MethodInfo(method, flags));
            }
        }

        return candidates;
    }

    /**
     * Each getter takes the single setter that isMatchingAccessor accepts; two or more throw
     * AmbiguousMatchException. A matched setter is removed from the setters list passed in, so
     * that list ends up holding only unmatched setters. Flags come from the getter, or from the
     * setter when the property is write-only.
     */
    private ObjectList<PropertyInfo> buildProperties(ObjectList<MethodInfo> getters, ObjectList<MethodInfo> setters) {
        ObjectList properties = new ObjectList();

        for (MethodInfo g : getters) {
            ObjectList matchingSetters = findMatchingMethods(g, setters);

            if (matchingSetters.size() > 1) {
                throw new AmbiguousMatchException();
            }

            MethodInfo setter = matchingSetters.size() == 1 ? (MethodInfo) matchingSetters.elementAt(0) : null;

            if (setter != null) {
                setters.removeItem(setter);
            }

            int bindingFlags = g.getBindingFlags();
            properties.append(new PropertyInfo(g, setter, bindingFlags));
        }

        // setters left without a getter become write-only properties
        for (MethodInfo g : setters) {
            int bindingFlags = g.getBindingFlags();
            properties.append(new PropertyInfo(null, g, bindingFlags));
        }
        return removeOverriddenProperties(properties);
    }

    /**
     * Keeps one property per name and prefers the one whose declaring type is the subclass. When
     * neither type is a subclass of the other, the earlier property stays.
     */
    private ObjectList<PropertyInfo> removeOverriddenProperties(ObjectList<PropertyInfo> properties) {
        ObjectList result = new ObjectList();

        for (PropertyInfo h2 : properties) {
            if (!result.containsValue(h2)) {
                addUniqueProperty(result, h2);
            }
        }

        return result;
    }

    private void addUniqueProperty(ObjectList<PropertyInfo> result, PropertyInfo h1) {
        if (!result.containsValue(h1)) {
            PropertyInfo conflict = null;
            for (PropertyInfo potentialConflict : result) {
                if (potentialConflict.getName2().equals(h1.getName2())) {
                    conflict = potentialConflict;
                    break;
                }
            }

            if (conflict != null) {
                // A property's declaring type is its getter's, or its setter's when it is
                // write-only, so at least one of the two must be non-null.
                TypeDescriptor2 b1;
                if (conflict.getGetMethod() != null) {
                    b1 = conflict.getGetMethod().getType();
                } else {
                    b1 = conflict.getSetMethod().getType();
                }
                TypeDescriptor2 b2;
                if (h1.getGetMethod() != null) {
                    b2 = h1.getGetMethod().getType();
                } else {
                    b2 = h1.getSetMethod().getType();
                }
                if (b2.isSubclassOf(b1)) {
                    result.removeItem(conflict);
                    result.append(h1);
                }
            } else {
                result.append(h1);
            }
        }
    }

    private ObjectList<MethodInfo> findMatchingMethods(MethodInfo g, ObjectList<MethodInfo> methods) {
        ObjectList result = new ObjectList();

        for (MethodInfo g1 : methods) {
            if (isMatchingAccessor(g, g1)) {
                result.append(g1);
            }
        }

        return result;
    }

    /**
     * Pairs a getter with a setter. Example: get_Size and set_Size both reduce to Size. The two
     * must have the same declaring type object. A getter taking (int) and returning String then
     * matches a setter taking (int, String).
     */
    private boolean isMatchingAccessor(MethodInfo g, MethodInfo g1) {
        String s = g.getName2();
        String s1 = g1.getName2();

        // compare the names without their four-character prefix
        if (!StringUtils.areEqual(StringUtils.substring(s, 4), StringUtils.substring(s1, 4))) {
            return false;
        }

        // Declaring types are compared by reference, not with isSubclassOf.
        if (g.getType() != g1.getType()) {
            return false;
        }

        ParameterInfo c1 = g.getReturnParameter();
        ParameterInfo c2 = g1.getReturnParameter();
        // A void getter or a non-void setter throws NotSupportedException instead of returning
        // false. One malformed pair with matching names therefore fails the whole property build.
        if (TypeWrappers.getTypeInfo(void.class).isSameType(c1.getParameterType())) {
            throw new NotSupportedException("bad getter signature");
        }

        if (!TypeWrappers.getTypeInfo(void.class).isSameType(c2.getParameterType())) {
            throw new NotSupportedException("bad setter signature");
        }

        // the setter takes the getter's parameters followed by the value
        ParameterInfo[] cs = g.getParameterInfos();
        ObjectList types = new ObjectList();
        for (ParameterInfo c3 : cs) {
            types.append(c3.getParameterType());
        }
        types.append(c1.getParameterType());

        // The expected setter parameters are the getter's parameters followed by its return type.
        return TypeUtil.matchesArguments(g1, (TypeDescriptor2[]) types.toArray(new TypeDescriptor2[0]));
    }

    private ObjectList<PropertyInfo> filterByName(NameFilter filter, ObjectList<PropertyInfo> properties) {
        ObjectList result = new ObjectList();

        for (PropertyInfo h2 : properties) {
            if (filter.matches(h2.getName2())) {
                result.append(h2);
            }
        }

        return result;
    }

    /**
     * Recurses into the superclass before checking c1 and its interfaces, so the interfaces of the
     * topmost ancestor come first. A type already reported present by containsValue is skipped.
     * Superinterfaces are reached through getInterfaces.
     */
    private void collectInterfaces(NameFilter filter, Class c1, ObjectList<TypeInfo> list) {
        if (c1.getSuperclass() != null) {
            collectInterfaces(filter, c1.getSuperclass(), list);
        }

        if (c1.isInterface() && filter.matches(_Class.getSimpleName(c1))) {
            TypeInfo info = new TypeInfo(c1);
            if (!list.containsValue(info)) {
                list.append(info);
            }
        }

        for (Class c2 : c1.getInterfaces()) {
            collectInterfaces(filter, c2, list);
        }
    }

    private ObjectList<MethodInfo> filterMethods(ObjectList<MethodInfo> methods, Filter<MethodInfo> filter) {
        ObjectList result = new ObjectList();

        for (MethodInfo g : methods) {
            if (filter.test(g)) {
                result.append(g);
            }
        }

        return result;
    }

    /**
     * Lets the inner classes read the target class through their owner reference.
     */
    static Class getType(MemberLookup lookup) {
        return lookup.type;
    }

    /**
     * kind is the whole flags value from the find call. 1 matches the name exactly, with a null
     * name matching any non-null candidate. 2 compares through StringUtils.equalsWithComparison
     * with mode 3. Any other value, such as 0 or 3, matches everything.
     */
    private static class NameFilter {
        private int kind;
        private String name;

        public NameFilter(String name, int kind) {
            this.kind = kind;
            this.name = name;
        }

        public boolean matches(String candidate) {
            if (kind == 1) {
                // && binds tighter than ||, so this reads as (name is null and candidate is
                // non-null) or areEqual(name, candidate).
                return name == null && candidate != null || StringUtils.areEqual(name, candidate);
            } else if (kind == 2) {
                return StringUtils.equalsWithComparison(name, candidate, (short) 3);
            } else {
                return true;
            }
        }
    }

    /**
     * Every read and write goes through one lock. The null key lives in its own slot, which each
     * put overwrites and which is never evicted. Named keys are recorded in insertion order so the
     * oldest can be evicted.
     */
    private class LookupCache<T> {
        private final HashDictionary<String, ObjectList<T>> cache;
        private final Object lock = new Object();
        private ObjectList<T> nullKeyValue = null;
        private final ObjectList<String> order;
        final MemberLookup owner;

        private LookupCache() {
            owner = MemberLookup.this;
            cache = new HashDictionary<String, ObjectList<T>>();
            order = new ObjectList<String>();
        }

        void put(String key, ObjectList<T> value) {
            if (key == null) {
                synchronized (lock) {
                    this.nullKeyValue = value;
                }
            } else {
                synchronized (lock) {
                    // A key already present keeps its first list. A later put for it is ignored
                    // and does not refresh its age.
                    if (!cache.containsKey(key)) {
                        cache.add(key, value);
                        order.append(key);

                        // evict the oldest entry once the cache grows too large
                        final int maxCacheSize = 10;
                        // With ten keys held, an eleventh new key raises the count to eleven. The
                        // first key inserted is then removed, leaving ten.
                        if (order.size() > maxCacheSize) {
                            final String oldest = order.elementAt(0);
                            cache.remove2(oldest);
                            order.removeAt(0);
                        }
                    }
                }
            }
        }

        ObjectList<T> get(String key) {
            if (key == null) {
                ObjectList<T> result;
                synchronized (lock) {
                    result = nullKeyValue;
                }

                return result;
            } else {
                synchronized (lock) {
                    // tryGetValue writes into the one-element array. A missing key leaves null,
                    // which the find methods treat as a miss.
                    final Object[] refValue = new Object[]{null};
                    cache.tryGetValue(key, refValue);
                    return (ObjectList<T>) refValue[0];
                }
            }
        }
    }

    /**
     * Holds the reflected members of the target and its ancestors, captured once by load.
     */
    private class MemberCollector {
        Field[] fields;
        Constructor[] constructors;
        Method[] methods;
        final MemberLookup owner;

        private MemberCollector() {
            owner = MemberLookup.this;
        }

        /**
         * Constructors come only from the target itself, non-public ones included. Fields and
         * methods come from collectMembers across the hierarchy.
         */
        void load() {
            ObjectList fieldList = new ObjectList();
            ObjectList methodList = new ObjectList();

            collectMembers(getType(owner), fieldList, methodList);

            fields = (Field[]) fieldList.toArray(new Field[0]);
            constructors = getType(owner).getDeclaredConstructors();
            methods = (Method[]) methodList.toArray(new Method[0]);
        }

        private void collectMembers(Class c1, ObjectList<Field> fieldList, ObjectList<Method> methodList) {
            // Ancestors are collected first, so a descendant's method arrives later and replaces
            // the inherited one. The walk stops below Object, so Object's members are collected
            // only when the target is Object itself.
            if (c1.getSuperclass() != null) {
                Class superclass = c1.getSuperclass();

                if (superclass != Object.class) {
                    collectMembers(c1.getSuperclass(), fieldList, methodList);
                }
            }

            for (Field field : c1.getDeclaredFields()) {
                // Private fields are kept only when the target declares them. Inherited fields
                // must be non-private.
                if (c1.equals(getType(owner))) {
                    fieldList.append(field);
                } else {
                    if (!Modifier.isPrivate(field.getModifiers())) {
                        fieldList.append(field);
                    }
                }
            }

            for (Method method : c1.getDeclaredMethods()) {
                // The same private rule applies to methods, and bridge methods are dropped as
                // well.
                if (Modifier.isPrivate(method.getModifiers()) && !c1.equals(getType(owner))) {
                    continue;
                }

                if (_Method.isBridge(method)) {
                    continue;
                }

                // a method of a subclass replaces the inherited one with the same signature
                Method[] overridden = new Method[1];
                if (findOverridden(method, methodList, overridden)) {
                    // The element was just found in this list, so removal is expected to succeed.
                    // If it does not, IllegalStateException is thrown.
                    if (!methodList.removeItem(overridden[0])) {
                        throw new IllegalStateException();
                    }
                }

                methodList.append(method);
            }
        }

        private boolean findOverridden(Method method, ObjectList<Method> list, Method[] overridden) {
            for (Method method1 : list) {
                if (sameSignature(method1, method)) {
                    overridden[0] = method1;
                    return true;
                }
            }

            return false;
        }

        /**
         * Return types are ignored; only the name and the parameter types decide.
         */
        private boolean sameSignature(Method method, Method method1) {
            if (!method.getName().equals(method1.getName())) {
                return false;
            }

            return TypeUtil.matchesParameters(method, method1.getParameterTypes());
        }

        /**
         * Falls back to public constructors only when load has not stored an array. getMethods2
         * follows the same pattern for public methods.
         */
        Constructor[] getConstructors2() {
            if (constructors == null) {
                constructors = getType(owner).getConstructors();
            }

            return constructors;
        }

        Method[] getMethods2() {
            if (methods == null) {
                methods = getType(owner).getMethods();
            }

            return methods;
        }
    }
}
