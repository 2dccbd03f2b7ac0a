package com.dortanex.integration.formats.csv.parsing;

import com.dortanex.integration.formats.csv.CSVCoordinates;

/**
 * Stand-in for the maker's CSV library: the calls a parser makes, in file order.
 */
public interface CSVParseHandler {

    /**
     * What the parser tells a handler about where it stands.
     */
    interface ParserControl {
        CSVCoordinates getCSVCoordinates();
    }

    void startFile(ParserControl parserControl);

    void endFile(ParserControl parserControl);

    void startLine(long lineNumber, ParserControl parserControl);

    void endLine(long lineNumber, ParserControl parserControl);

    void field(String fieldValue, ParserControl parserControl);

    void invalidField(String fieldValue, CSVMalformation malformation, ParserControl parserControl);
}
