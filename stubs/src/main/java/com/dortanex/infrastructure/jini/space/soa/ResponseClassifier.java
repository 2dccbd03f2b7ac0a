package com.dortanex.infrastructure.jini.space.soa;

/**
 * Stand-in for the maker's space SOA library: how a request was answered.
 */
public enum ResponseClassifier {
    Success,
    Failed,
    Refused
}
