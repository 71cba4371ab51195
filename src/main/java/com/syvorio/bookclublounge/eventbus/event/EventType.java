/*
 * Immutable key that pairs a tag with a class, with matching equals and hashCode so it can be used
 * in hash-based collections. A null class is replaced by the Empty marker, so two types with the
 * same tag and no class compare equal.
 */
package com.syvorio.bookclublounge.eventbus.event;

public class EventType {

    private final String tag;
    private final Class<?> cls;
    private final int hashCode;

    public EventType(String tag, Class<?> cls) {
        this.tag = tag;

        if (cls == null)
            this.cls = Empty.class;
        else
            this.cls = cls;
        // The hash is computed once from the final fields. A null tag throws NullPointerException
        // here.
        hashCode = 31 * (31 + tag.hashCode()) + this.cls.hashCode();
    }

    @Override
    public String toString() {
        return "[EventType " + tag + " ** " + cls + "]";
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        EventType other = (EventType) obj;
        // Classes compare by reference, so only the exact same Class object matches.
        return tag.equals(other.tag) && cls == other.cls;
    }

    public static class Empty {
    }
}
