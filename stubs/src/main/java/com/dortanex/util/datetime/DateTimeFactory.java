package com.dortanex.util.datetime;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Stand-in for the maker's date-time library.
 */
public final class DateTimeFactory {

    private DateTimeFactory() {
    }

    /**
     * Now, plus an ISO-8601 duration such as "PT24H" or "P1D".
     */
    public static GregorianCalendar newGregorianCalendarOffsetBy(String isoDuration) {
        GregorianCalendar calendar = new GregorianCalendar();
        try {
            DatatypeFactory.newInstance().newDuration(isoDuration).addTo(calendar);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
        return calendar;
    }
}
