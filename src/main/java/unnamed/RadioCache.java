package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/**
 * Typed lists kept in memory and, when the directory supplier gives one, as JSON files there. A
 * list counts as valid for the configured number of hours after it was stored; with 0 hours, or
 * none configured, no list is valid.
 */
public class RadioCache {
    private final Supplier<File> directory;
    private final Map<Integer, Type> types = new HashMap<>();
    /**
     * Keyed by the type number given to register. A list read from disk stays here until
     * removeType, clearType or invalidateAll drops it.
     */
    private final Map<Integer, ArrayList<Object>> lists = new HashMap<>();
    /**
     * Milliseconds at which each list was stored. A list read from disk gets its file's
     * modification time; a list passed to put gets the current clock.
     */
    private final Map<Integer, Long> stored = new HashMap<>();
    private final Gson gson = new Gson();
    /**
     * The hours are asked for on every isValid call, so a changed setting takes effect without
     * setting the supplier again.
     */
    private IntSupplier expiryHours = () -> 0;

    public RadioCache(Supplier<File> directory) {
        this.directory = directory;
    }

    public void setExpiryHours(IntSupplier expiryHours) {
        this.expiryHours = expiryHours;
    }

    public synchronized void register(int type, Type listType) {
        types.put(type, listType);
    }

    private File fileOf(int type) {
        File dir = directory.get();
        // With no directory, lists live in memory only. Files are named per type, e.g. type 5 is
        // kept in cache_5.json.
        return dir != null ? new File(dir, "cache_" + type + ".json") : null;
    }

    /**
     * The list in memory, else the one read back from its file, else null.
     */
    public synchronized ArrayList<? extends Object> get(int type) {
        if (!lists.containsKey(type)) {
            File file = fileOf(type);
            // Gson needs the registered list type to read the file, so an unregistered type never
            // loads from disk.
            if (file == null || !file.exists() || !types.containsKey(type)) {
                return null;
            }
            try (Reader reader = new FileReader(file)) {
                lists.put(type, gson.fromJson(reader, types.get(type)));
                stored.put(type, file.lastModified());
            } catch (Exception e) {
                // On a read or parse failure nothing is cached, so the next get tries the file
                // again.
                return null;
            }
        }
        return lists.get(type);
    }

    @SuppressWarnings("unchecked")
    public synchronized void put(int type, ArrayList<? extends Object> items) {
        // A null list is ignored, so it never replaces a cached list or its file.
        if (items == null) {
            return;
        }
        // The caller's list is kept as given, not copied, so set copies it before changing
        // anything.
        lists.put(type, (ArrayList<Object>) items);
        stored.put(type, System.currentTimeMillis());
        File file = fileOf(type);
        if (file != null) {
            // If the write fails, the list still stays in memory and get keeps returning it.
            try (Writer writer = new FileWriter(file)) {
                gson.toJson(items, writer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts the item at index (at the end when the list is shorter), replacing an equal one.
     */
    @SuppressWarnings("unchecked")
    public synchronized void set(int type, int index, Object item) {
        ArrayList<Object> list = (ArrayList<Object>) get(type);
        // Working on a copy leaves the cached list, which callers may still hold, unchanged until
        // put swaps in the new one.
        list = list != null ? new ArrayList<>(list) : new ArrayList<>();
        // Removing first moves an equal item instead of adding a second one. The index then counts
        // in the shortened list, e.g. index 5 in a 3-item list lands at 3.
        list.remove(item);
        list.add(Math.min(index, list.size()), item);
        put(type, list);
    }

    public synchronized boolean contains(int type, Object item) {
        ArrayList<? extends Object> list = get(type);
        return list != null && list.contains(item);
    }

    public synchronized boolean isValid(int type) {
        if (get(type) == null) {
            return false;
        }
        // Multiplying by a long literal avoids int overflow; e.g. 2 hours allows 7,200,000 ms.
        return System.currentTimeMillis() - stored.get(type) < expiryHours.getAsInt() * 3600_000L;
    }

    /**
     * Drops the list from memory; a later get reads its file again.
     */
    public synchronized void removeType(int type) {
        lists.remove(type);
        stored.remove(type);
    }

    /**
     * Drops the list from memory and deletes its file.
     */
    public synchronized void clearType(int type) {
        removeType(type);
        File file = fileOf(type);
        if (file != null) {
            file.delete();
        }
    }

    public synchronized void invalidateAll() {
        lists.clear();
        stored.clear();
    }

    public synchronized void close() {
        // Only memory is emptied; the files stay and are read again by the next get.
        invalidateAll();
    }
}
