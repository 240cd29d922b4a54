/*
 * A store of named values over a Hashtable, with typed getters that return null when the name is
 * absent or holds a value of another type. getInstance lazily creates one shared instance, though
 * other instances can still be made with new. A null name throws IllegalArgumentException for both
 * put and lookup.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class Registry {

    private Hashtable values;
    private static Registry instance = null;

    public Registry() {
        values = new Hashtable();
    }

    public final void put(String name, Object object) {
        if (name == null) {
            throw new IllegalArgumentException("null name");
        } else {
            // Hashtable rejects null values, so putting a null object throws NullPointerException.
            values.put(name, object);
        }
    }

    private Object get(String name) {
        if (name == null) {
            throw new IllegalArgumentException("null name");
        } else {
            return values.get(name);
        }
    }

    /**
     * Behaves the same as getNumber.
     */
    public final Integer getInteger(String name) {
        Object result = get(name);
        if (result instanceof Integer) {
            return (Integer) result;
        } else {
            return null;
        }
    }

    public final Renderable getComponent(String name) {
        Object result = get(name);
        // Any stored object implementing Renderable qualifies, so callers such as CalendarElement
        // supply their own fallback when this returns null.
        if (result instanceof Renderable) {
            return (Renderable) result;
        } else {
            return null;
        }
    }

    public final Integer getNumber(String name) {
        Object result = get(name);
        if (result instanceof Integer) {
            return (Integer) result;
        } else {
            return null;
        }
    }

    public final Image getImage(String name) {
        Object result = get(name);
        if (result instanceof Image) {
            return (Image) result;
        } else {
            return null;
        }
    }

    public static Registry getInstance() {
        // Created on the first call and returned unchanged afterwards.
        if (instance == null) {
            instance = new Registry();
        }
        return instance;
    }
}
