package com.dortanex.integration.formats.csv;

/**
 * Stand-in for the maker's CSV library: where a field stands in the file. Both numbers count from
 * 1, and line 1 is the header line.
 */
public class CSVCoordinates {

    private final long line;
    private final long column;

    public CSVCoordinates(long line, long column) {
        this.line = line;
        this.column = column;
    }

    public long getLine() {
        return line;
    }

    public long getColumn() {
        return column;
    }
}
