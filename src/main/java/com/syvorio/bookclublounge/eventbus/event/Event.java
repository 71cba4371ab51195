/*
 * Base type for events, creatable only within its package, with helpers that rethrow a failure as
 * an unchecked RuntimeException.
 */
package com.syvorio.bookclublounge.eventbus.event;

import java.lang.reflect.InvocationTargetException;

public abstract class Event {

    Event() {
    }

    public void throwRuntimeException(String msg, InvocationTargetException e) {
        // Delegate to the Throwable overload, which unwraps the cause
        throwRuntimeException(msg, (Throwable) e);
    }

    public void throwRuntimeException(String msg, Throwable e) {
        // A wrapped cause is reported in preference to its wrapper; a throwable with no cause is
        // wrapped itself. Either way this method always throws.
        Throwable cause = e.getCause();
        if (cause != null)
            throw new RuntimeException(msg + ": " + cause.getMessage(), cause);
        throw new RuntimeException(msg + ": " + e.getMessage(), e);
    }
}
