package com.dortanex.infrastructure.jini.space.soa;

import java.util.Calendar;

import net.jini.core.entry.Entry;

/**
 * Stand-in for the maker's space SOA library: the state of a process started by a request of type
 * R.
 */
public class ProcessEntry<R extends ServiceRequestEntry> implements Entry {

    private static final long serialVersionUID = 1L;

    public ProcessState state;

    public Calendar createdAt;
}
