package com.dortanex.integration.formats.csv.parsing;

/**
 * Stand-in for the maker's CSV library: the kind of fault in a field handed to
 * {@link CSVParseHandler#invalidField}.
 */
public enum CSVMalformation {
}
