package com.dortanex.transIT.tools.clock;

import java.util.Date;

/**
 * Stand-in for the maker's clock library: the clock the worker reads the current time from.
 */
public final class ClockFactory {

    private static final Clock CLOCK = new Clock();

    private ClockFactory() {
    }

    public static Clock getClock() {
        return CLOCK;
    }

    /**
     * The system clock.
     */
    public static class Clock {

        /** The current time, as a Date. */
        public <T> T getNow(Class<T> type) {
            return type.cast(new Date());
        }
    }
}
