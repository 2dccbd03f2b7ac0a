package com.dortanex.infrastructure.jini.space.soa;

/**
 * Stand-in for the maker's space SOA library: where a process stands.
 */
public enum ProcessState {
    Completed
}
