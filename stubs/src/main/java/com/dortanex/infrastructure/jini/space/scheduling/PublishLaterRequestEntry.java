package com.dortanex.infrastructure.jini.space.scheduling;

import com.dortanex.infrastructure.jini.space.soa.ServiceRequestEntry;

import net.jini.core.entry.Entry;

/**
 * Stand-in for the maker's space scheduling library: asks for the entry to be written to the
 * space again after writeAfterMS milliseconds.
 */
public class PublishLaterRequestEntry extends ServiceRequestEntry {

    private static final long serialVersionUID = 1L;

    public Entry entry;

    public long writeAfterMS;
}
