package com.dortanex.infrastructure.jini.space.soa;

import net.jini.core.entry.Entry;

/**
 * Stand-in for the maker's space SOA library: the base of every response written to the space.
 */
public class ServiceResponseEntry implements Entry {

    private static final long serialVersionUID = 1L;

    public ResponseClassifier classifier;

    /** The request this answers. */
    public ServiceRequestEntry responseTo;

    /** Set with {@link ResponseClassifier#Failed}. */
    public String failureReason;

    /** Set with {@link ResponseClassifier#Refused}. */
    public String refusalMessage;
}
