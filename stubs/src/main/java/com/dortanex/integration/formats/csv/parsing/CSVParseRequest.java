package com.dortanex.integration.formats.csv.parsing;

import java.io.InputStream;

/**
 * Stand-in for the maker's CSV library: the stream to parse and the handler that gets its fields.
 */
public class CSVParseRequest {

    private final InputStream inputStream;
    private final CSVParseHandler handler;

    public CSVParseRequest(InputStream inputStream, CSVParseHandler handler) {
        this.inputStream = inputStream;
        this.handler = handler;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public CSVParseHandler getHandler() {
        return handler;
    }
}
