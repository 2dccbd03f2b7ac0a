package com.dortanex.integration.formats.csv.parsing;

import java.io.IOException;

/**
 * Stand-in for the maker's CSV library: reads a request's stream and calls its handler.
 */
public interface CSVParser {

    void parse(CSVParseRequest request) throws IOException;
}
