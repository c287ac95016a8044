/*
 * Pairs a lifecycle event with an interception point (before, after or none), exposed only through
 * getters; the one-argument constructor defaults to no interception.
 */
package com.talmetec.sdk.common.lifecycle;

public class Lifecycle {

    private Event event = Event.ON_ANY;

    // Intercept.BEFORE 在当前事件发生之前拦截
    // Intercept.AFTER 在当前事件发生之后拦截
    private Intercept intercept = Intercept.NONE;

    public Lifecycle(Event event) {
        // Delegates so a single-argument instance carries NONE.
        this(event, Intercept.NONE);
    }

    public Lifecycle(Event event, Intercept intercept) {
        this.event = event;
        this.intercept = intercept;
    }

    public Event getEvent() {
        return event;
    }

    public Intercept getIntercept() {
        return intercept;
    }

    @Override
    public String toString() {
        // For example, ON_START with BEFORE gives "event = ON_START , intercept = BEFORE".
        return "event = " + event + " , intercept = " + intercept;
    }

    public enum Intercept {
        BEFORE,
        AFTER,
        NONE
    }

    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        /**
         * Also the field's initial value, which both constructors overwrite.
         */
        ON_ANY
    }
}
