package com.dortanex.infrastructure.jini.space.soa;

import java.util.Calendar;

import net.jini.core.entry.Entry;

/**
 * Stand-in for the maker's space SOA library: the base of every request written to the space.
 */
public class ServiceRequestEntry implements Entry {

    private static final long serialVersionUID = 1L;

    /** When the request is no longer worth taking. */
    public Calendar expireAt;

    /** The component that wrote the request. */
    public String sourceComponent;
}
