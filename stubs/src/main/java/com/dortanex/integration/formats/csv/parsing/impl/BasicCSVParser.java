/*
 * Parses the stream as UTF-8 with commons-csv, calling startFile, then startLine, field per value
 * and endLine for each record, then endFile; control reports the latest coordinates.
 */
package com.dortanex.integration.formats.csv.parsing.impl;

import com.dortanex.integration.formats.csv.CSVCoordinates;
import com.dortanex.integration.formats.csv.parsing.CSVParseHandler;
import com.dortanex.integration.formats.csv.parsing.CSVParseHandler.ParserControl;
import com.dortanex.integration.formats.csv.parsing.CSVParseRequest;
import com.dortanex.integration.formats.csv.parsing.CSVParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * Stand-in for the maker's CSV parser: commons-csv reads the records (a quoted field may hold
 * commas), and each line and field is handed to the request's handler with its coordinates.
 */
public class BasicCSVParser implements CSVParser {

    private CSVCoordinates coordinates = new CSVCoordinates(0, 0);

    private final ParserControl control = () -> coordinates;

    @Override
    public void parse(CSVParseRequest request) throws IOException {
        CSVParseHandler handler = request.getHandler();
        handler.startFile(control);
        long line = 0;
        try {
            for (CSVRecord record : CSVFormat.DEFAULT.parse(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8))) {
                line++;
                coordinates = new CSVCoordinates(line, 0);
                handler.startLine(line, control);
                for (int column = 0; column < record.size(); column++) {
                    coordinates = new CSVCoordinates(line, column + 1);
                    handler.field(record.get(column), control);
                }
                handler.endLine(line, control);
            }
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        handler.endFile(control);
    }
}
