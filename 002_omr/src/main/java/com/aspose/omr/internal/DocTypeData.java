/*
 * Holds what DocBuilder's parse found: a fixed name, ids and subset, plus three containers filled
 * while parsing. Entities and notations live in separate Items lists; element declarations live in
 * a map keyed by name that keeps declaration order.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The declarations of a document type: its name and ids, internal subset, entities, notations and
 * element declarations. Built by {@link DocBuilder}.
 */
class DocTypeData {
    private final String name;
    private final String publicId;
    private final String systemId;
    private final String internalSubset;
    private final Items entities = new Items();
    private final Items notations = new Items();
    private final ElementDecls elementDecls = new ElementDecls();

    DocTypeData(String name, String publicId, String systemId, String internalSubset) {
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    public String getName() {
        return name;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getInternalSubset() {
        return internalSubset;
    }

    /**
     * The live container, not a copy; callers see any later additions.
     */
    public Items getEntities() {
        return entities;
    }

    public Items getNotations() {
        return notations;
    }

    public ElementDecls getElementDecls() {
        return elementDecls;
    }

    /**
     * Declared items in declaration order; the first declaration of a name is binding.
     */
    static class Items {
        private final List<DataItem> items = new ArrayList<DataItem>();

        public List<DataItem> getItems() {
            return items;
        }

        /**
         * A name already present is dropped silently, so the first declaration wins; each add
         * scans the whole list, so n declarations cost about n² comparisons.
         */
        void add(DataItem item) {
            if (get(item.getName()) == null) {
                items.add(item);
            }
        }

        /**
         * Exact, case-sensitive match; null when the name is absent.
         */
        DataItem get(String name) {
            for (DataItem item : items) {
                if (item.getName().equals(name)) {
                    return item;
                }
            }
            return null;
        }

        public EntityData getEntity(String name) {
            DataItem item = get(name);
            // Null both when the name is absent and when the item found is not an entity, as in
            // the notations list.
            return item instanceof EntityData ? (EntityData) item : null;
        }
    }

    /**
     * Element declarations by element name.
     */
    static class ElementDecls {
        private final java.util.Map<String, ElementDecl> decls = new java.util.LinkedHashMap<String, ElementDecl>();

        /**
         * Null for an element that had neither an element declaration nor an attribute list.
         */
        public ElementDecl getElementDecl(String name) {
            return decls.get(name);
        }

        /**
         * Creates an empty declaration on first use, so later calls with the same name return the
         * same object.
         */
        ElementDecl getOrAdd(String name) {
            ElementDecl decl = decls.get(name);
            if (decl == null) {
                decl = new ElementDecl(name);
                decls.put(name, decl);
            }
            return decl;
        }
    }
}
