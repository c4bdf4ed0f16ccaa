package com.aspose.omr.cache3;

import com.aspose.omr.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * WeaklyReferencedObject registry implements a hashtable keyed by integer values and
 * stores the WeaklyReferencedObjects using WeakReference.
 * To access the objects the key value are used, so that they don't affect the
 * garbage collector operation.
 */
class WeakHandleRegistry {

    /**
     * Read and written only while holding lock.
     */
    private static final HashMap<Integer, WeakReference<Object>> table;

    private static final Object lock;

    private static int lastId;

    private static BigInteger total;

    /**
     * Starting at zero lets the first purge run as soon as the table holds more than 100 entries.
     */
    private static long lastPurge;

    static {
        table = new HashMap<Integer, WeakReference<Object>>();
        lock = new Object();
        lastId = 0;
        total = BigInteger.ZERO;
        lastPurge = 0;
    }


    /**
     * A purge scans the whole table, so it runs only above 100 entries and at most once every 100
     * ms.
     */
    private static boolean needsPurge() {
        return table.size() > 100 && System.currentTimeMillis() - lastPurge > 100;
    }

    private static void purge() {
        // Keys are gathered first and removed afterwards, because removing while iterating
        // entrySet would throw ConcurrentModificationException.
        ArrayList<Integer> nulls = new ArrayList<Integer>();
        for (Map.Entry<Integer, WeakReference<Object>> entry : table.entrySet()) {
            if (entry.getValue().get() == null) {
                nulls.add(entry.getKey());
            }
        }
        for (Integer k : nulls) {
            table.remove(k);
        }
        lastPurge = System.currentTimeMillis();
    }

    private static Integer insert(WeakReference<Object> value) {
        Integer id;
        synchronized (lock) {
            if (needsPurge()) {
                purge();
            }

            // After the ids wrap around some may still be in use, so taken ids are skipped.
            do {
                id = nextId();
            }
            while (table.containsKey(id));
            table.put(id, value);

            // BigInteger keeps the running count from overflowing.
            total = total.add(BigInteger.ONE);
        }
        return id;
    }

    /**
     * Ids run from 1 to Integer.MAX_VALUE, then restart at 0. They are never negative, so a
     * registered key never takes the factory's negative-key branch.
     */
    private static int nextId() {
        if (lastId == Integer.MAX_VALUE) {
            lastId = 0;
        }
        else {
            lastId++;
        }
        return lastId;
    }

    /**
     * Register the specified object in the table
     * @param obj The object to be stored in the table
     * @return The key for the registered value
     */
    public static int register(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("data");
        }

        return insert(new WeakReference<Object>(obj));
    }

    /**
     * Retrieves the object using the specified key
     * @param key The key value for the registered object
     * @return The object associated with the key value
     */
    public static Object lookup(int key) {
        synchronized (lock) {
            WeakReference<Object> ref = table.get(key);
            if (ref != null) {
                Object obj = ref.get();

                // A cleared reference is removed at once instead of waiting for a purge.
                if (obj == null) {
                    table.remove(key);
                }

                // Null means the key is unknown or the object was collected.
                return obj;
            }
            return null;
        }
    }

    /**
     * The total number of objects has been registered since the first use of
     * the registry
     * @return The total number of the objects registered
     */
    public static BigInteger totalRegistered() {
        synchronized (lock) {
            return total;
        }
    }

    /**
     * The current number of the objects registered in the registry
     * @return The number of the objects registered in the registry
     */
    public static int size() {
        synchronized (lock) {
            // When no purge runs, the count can still include entries whose objects were
            // collected.
            if (needsPurge()) {
                purge();
            }
            return table.size();
        }
    }

    /**
     * Remove registered object
     */
    public static void unregister(Integer key) {
        synchronized (lock) {
            // Removing a key that is not present has no effect.
            table.remove(key);
        }
    }
}
