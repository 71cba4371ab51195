/*
 * Keeps one shared map from EventType keys, each a tag plus an optional parameter class, to
 * copy-on-write lists of target and method pairs. register fills the map by reflection, unRegister
 * removes entries by target, and dispatch reads one list per post.
 */
package com.syvorio.bookclublounge.eventbus;

import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.eventbus.event.EventType;
import com.syvorio.bookclublounge.eventbus.event.SubscriberEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's tag bus. register finds the object's @Subscribe methods; post(tag[, event]) hands the
 * event, on the posting thread, to every registered method subscribed to that tag whose parameter
 * fits: none for post(tag), the event's class for post(tag, event).
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<EventType, List<SubscriberEvent>> subscribers = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(Object object) {
        // Covers only public methods, inherited ones included; registering an object twice stores
        // its methods twice, so each post reaches them twice.
        for (Method method : object.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null)
                continue;
            Class<?>[] params = method.getParameterTypes();
            Class<?> cls = params.length == 0 ? null : params[0];
            for (Tag tag : subscribe.tags()) {
                EventType type = new EventType(tag.value(), cls);
                List<SubscriberEvent> list = subscribers.get(type);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    subscribers.put(type, list);
                }
                list.add(new SubscriberEvent(object, method));
            }
        }
    }

    public void unRegister(Object object) {
        for (List<SubscriberEvent> list : subscribers.values()) {
            for (SubscriberEvent subscriber : list) {
                // Matches by identity, not equals; lists that become empty stay in the map.
                if (subscriber.getTarget() == object)
                    list.remove(subscriber);
            }
        }
    }

    public void post(String tag) {
        dispatch(new EventType(tag, null), null);
    }

    public void post(String tag, Object event) {
        // event must not be null, since its runtime class forms the key; a method declared with a
        // supertype parameter is stored under a different key.
        dispatch(new EventType(tag, event.getClass()), event);
    }

    private void dispatch(EventType type, Object event) {
        // The lookup uses a new EventType, so it matches only through EventType's equals and
        // hashCode.
        List<SubscriberEvent> list = subscribers.get(type);
        if (list == null)
            return;
        // Iterates over a copy, so registrations or removals made by a handler take effect from
        // the next post.
        for (SubscriberEvent subscriber : new ArrayList<>(list))
            subscriber.handle(event);
    }
}
