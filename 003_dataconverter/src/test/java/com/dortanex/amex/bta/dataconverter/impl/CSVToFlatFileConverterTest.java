/*
 * Feeds small CSV reports through CSVToFlatFileConverter in memory and checks the fixed-width
 * output by character position. Each data row yields two 818-character lines between one header
 * line and one trailer line, and convert() also asserts the reported record count. Invalid rows
 * are expected to abort the whole conversion with an IOException naming the row and to leave the
 * output stream empty.
 */
package com.dortanex.amex.bta.dataconverter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortanex.amex.bta.dataconverter.Converter;
import com.dortanex.amex.bta.dataconverter.ConvertorRequest;
import com.dortanex.amex.bta.dataconverter.ConvertorResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class CSVToFlatFileConverterTest {

    static final String HEADER = "Traveller Name,BTA Plastic Number,Airline Name,Ticket Number,Route,Flight Number,Flight Date,Flight Class,Total Fare,Currency,Ticketed Date\n";

    static final String CSV = HEADER
            + "Jane Smith,371234567890123,South African Airways,0832345678901,JNBCPT,SA0303,2026-12-01,Y,1850.50,710,2026-11-20 10:15\n"
            + "Peter Jones,371234567890124,British Airways,1252345678902,\"JNBCPT,CPTJNB\",\"BA6401,BA6412\",\"2026-12-03,2026-12-05\",\"Y,C\",-640.25,710,2026-11-22 09:00\n";

    static String convert(String csv) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Converter converter = new CSVToFlatFileConverter();
        ConvertorResponse response = converter.convertCSVToFlatFile(new ConvertorRequest(
                new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)), out));
        // The count includes the CSV header line: a header plus two rows must report 3.
        assertEquals(csv.split("\n").length, response.getNoOfRecordsConverted());
        return out.toString("UTF-8");
    }

    @Test
    public void convertsEachRowIntoADetailAndASectorLineBetweenHeaderAndTrailer() throws IOException {
        String[] lines = convert(CSV).split("\n");

        // Header, a pair of lines per row, then the trailer: 1 + 2*2 + 1 = 6.
        assertEquals(6, lines.length);
        for (String line : lines) {
            assertEquals(818, line.length());
        }
        assertTrue(lines[0].startsWith("000011111111"));
        // The first three digits of the ticket number appear before the full number, here 083
        // followed by 0832345678901.
        assertTrue(lines[1].startsWith("555500000001YOUR_BTA_ACCOUNT371234567890123          0830832345678901   Jane Smith"));
        assertEquals("01122026DB", lines[1].substring(132, 142));
        // The fare 1850.50 is written as 15 digits scaled by 1000, 000000001850500, followed by
        // the currency column's 710.
        assertTrue(lines[1].contains("00000000185050071020112026 "));
        assertTrue(lines[3].startsWith("555500000002YOUR_BTA_ACCOUNT371234567890124          1251252345678902   Peter Jones"));
        // The slice ends in CR for this row's negative fare, where the first row has DB.
        assertEquals("03122026CR", lines[3].substring(132, 142));

        assertTrue(lines[2].startsWith("555600000001YOUR_BTA_ACCOUNT371234567890123          0832345678901 "));
        assertTrue(lines[2].contains("01083SA0303                01122026CPTJNBY 000000001850500 "));
        // the quoted route holds two sectors: the fare goes on the first, zeros on the second
        assertTrue(lines[4].contains("01125BA6401                03122026CPTJNBY 000000000640250Y"
                + "02125BA6412                05122026JNBCPTC 0000000000000000"));

        // 3 records with the CSV header, 2 data rows: 1 debit, 1 credit
        assertTrue(lines[5].startsWith("9999" + "00000003" + "000000000000002"));
        assertEquals("00000000010000000001", lines[5].substring(35, 55));
    }

    @Test
    public void writesConsultantSurnamePublishedFareAndDecimalAmountsExactly() throws IOException {
        String[] lines = convert("Traveller Name,BTA Plastic Number,Airline Name,Ticket Number,Route,Flight Number,Flight Date,Flight Class,"
                + "Total Fare,Travel Consultant Name,Published fare,Airline Commission Percentage\n"
                + "Jane Smith,371234567890123,South African Airways,0832345678901,JNBCPT,SA0303,2026-12-01,Y,54321.99,Anna Jacobs,12.50,0.53%\n")
                .split("\n");

        // The consultant's name is shortened to an initial and the surname, padded to 10
        // characters.
        assertEquals("A Jacobs  ", lines[1].substring(242, 252));
        // The published fare 12.50 becomes five digits scaled by 100: 01250.
        assertEquals("01250", lines[1].substring(277, 282));
        // 54321.99 becomes 000000054321990, the same 15-digit, times-1000 form as in the first
        // test.
        assertEquals("000000054321990", lines[1].substring(294, 309));
        // The commission percentage 0.53% becomes four digits scaled by 100: 0053.
        assertEquals("0053", lines[1].substring(378, 382));
        assertTrue(lines[2].contains("CPTJNBY 000000054321990 "));
    }

    @Test
    public void rejectsInvalidFieldsNamingTheRecord() {
        String good = "Jane Smith,371234567890123,South African Airways,0832345678901,JNBCPT,SA0303,2026-12-01,Y,1850.50,710,2026-11-20 10:15\n";
        // The bad row follows the two good ones, so it is record 3; each case changes one field
        // only.
        assertRejected(good.replace("371234567890123", "3712345"), "Should be of length 15 - Record No.: 00000003");
        assertRejected(good.replace("371234567890123", "411234567890123"), "Should always start with 37 - Record No.: 00000003");
        assertRejected(good.replace("JNBCPT", ""), "Invalid Route: Cannot be empty - Record No.: 00000003");
        assertRejected(good.replace("SA0303", " "), "Invalid Flight Number: Cannot be empty - Record No.: 00000003");
    }

    @Test
    public void sectorRecordRejectsAnyRecordTypeBut5556() {
        try {
            // Empty maps and an empty list are enough, because only the record type is under test.
            new CSVToFlatFileConvertorUtility().getSectorRecord(new SectorRecordRequest(new HashMap<>(), new HashMap<>(),
                    List.of(), "5555", "00000001"));
            fail("expected an InvalidFieldValueException");
        } catch (InvalidFieldValueException e) {
            assertEquals("Invalid record type. Record No.: 00000001. Record Type: 5555", e.getMessage());
        }
    }

    private static void assertRejected(String badRow, String message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new CSVToFlatFileConverter().convertCSVToFlatFile(new ConvertorRequest(
                    new ByteArrayInputStream((CSV + badRow).getBytes(StandardCharsets.UTF_8)), out));
            fail("expected an IOException: " + message);
        } catch (IOException e) {
            // The converter's exception reaches the caller wrapped in an IOException whose message
            // starts with the exception's simple name, and nothing may have been written by then.
            assertTrue(e.getMessage(), e.getMessage().startsWith("InvalidFieldValueException: "));
            assertTrue(e.getMessage(), e.getMessage().endsWith(message));
            assertEquals(0, out.size());
        }
    }
}
