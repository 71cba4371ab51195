/*
 * Wraps one registered object and one of its methods so that an event can be delivered to that
 * method by reflection, either with the event as its argument or with none.
 */
package com.syvorio.bookclublounge.eventbus.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** One subscribed method of one registered object. */
public class SubscriberEvent extends Event {

    private final Object target;
    private final Method method;

    public SubscriberEvent(Object target, Method method) {
        this.target = target;
        this.method = method;
        // Made accessible once, here, so that handle can also invoke subscriber methods that are
        // not public.
        method.setAccessible(true);
    }

    public Object getTarget() {
        return target;
    }

    public void handle(Object event) {
        try {
            // A method with no parameters is called with no arguments; any other method gets the
            // event as its one argument.
            if (method.getParameterTypes().length == 0)
                method.invoke(target);
            else
                method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throwRuntimeException("Could not dispatch event: " + event + " to " + method, e);
        } catch (InvocationTargetException e) {
            throwRuntimeException("Could not dispatch event: " + event + " to " + method, e);
        }
    }
}
