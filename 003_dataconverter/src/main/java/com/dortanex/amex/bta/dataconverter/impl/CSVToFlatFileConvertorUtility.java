/*
 * Turns CSV rows, each already split into a list of column strings, into fixed-width text records.
 * There are four record kinds: header and trailer lines built from record objects, detail records
 * from getDetailRecord, and sector records from getSectorRecord. Detail and sector builders find
 * each column through a map keyed by the column title in lower case with spaces removed. They fit
 * every value to a set width with the padding helpers at the end of the class. The filler
 * characters and the separator are instance fields shared by every detail field. The remaining
 * helpers write the finished text to a file or stream and read lines back from a file.
 */
package com.dortanex.amex.bta.dataconverter.impl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CSVToFlatFileConvertorUtility {

	/**
	 * 0x20 is the ASCII space and 0x30 the ASCII digit '0'. Text fields are filled with the first
	 * and numeric fields with the second.
	 */
	private char stringFillerChar = 0x20;
	private char numericFillerChar = 0x30;
	
	/**
	 * Placed before every detail field after the counter. Because it is empty, detail fields abut
	 * directly; any non-empty value would widen every detail record by its length times the number
	 * of fields.
	 */
	private String columnSeparator = "";

	/**
	 * Builds the result by repeated concatenation, so a count of zero or less returns an empty
	 * string.
	 */
	public String getFillerStr(String whatTobePrinted, int numOfTimesToBePrinted) {
		String fillerString = "";
		for (int i = 0; i < numOfTimesToBePrinted; i++) {
			fillerString += whatTobePrinted;
		}
		return fillerString;
	}

	/**
	 * Always writes to "outputfile.tmc" relative to the working directory and overwrites any
	 * earlier file of that name. FileWriter uses the platform default charset here, unlike the
	 * UTF-8 encoding in writeOutputToAnOutputStream.
	 */
	public File writeOutputToTextFile(String text) throws IOException {
		File myFile = new File("outputfile.tmc");
		Writer output = new BufferedWriter(new FileWriter(myFile));
		output.write(text);
		output.close();
		return myFile;
	}

	/**
	 * Encodes as UTF-8 and neither flushes nor closes the stream; the caller owns it and must do
	 * both.
	 */
	public void writeOutputToAnOutputStream(OutputStream os, String text) throws IOException {
		os.write(text.getBytes(Charset.forName("UTF-8")));
	}
	
	/**
	 * Reads a particular line in a file and returns it as String
	 * @param file
	 * @param lineNo
	 * @return the line, or null if the file has fewer lines
	 * @throws IOException
	 */
	public String readLineFromFile(File file, int lineNo) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String sCurrentLine = null;
		// Lines are counted from 1, so lineNo 1 is the first line. A lineNo of zero or less never
		// matches, and the whole file is read before null is returned.
		int i = 1;
		while ((sCurrentLine = br.readLine()) != null) {
			if (i == lineNo) {
				br.close();
				return sCurrentLine;
			}
			i++;
		}
		br.close();
		return sCurrentLine;
	}

	/**
	 * Counts every line, blank ones and any header or trailer lines included. A last line without
	 * a line terminator still counts, and an empty file gives 0.
	 */
	public int getNumberOfRecordsInFile(File file) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String sCurrentLine = null;
		int i = 0;
		while ((sCurrentLine = br.readLine()) != null) {
			i++;
		}
		br.close();
		return i;
	}

	/**
	 * Joins the header values in this fixed order with no padding or separator, so each getter
	 * must already return its field at full width. A null value is concatenated as the text
	 * "null".
	 */
	public String getHeader(Header header) {
		String strHeader = "";

		strHeader = strHeader + header.getRecordType();
		strHeader = strHeader + header.getRecordCounter();
		strHeader = strHeader + header.getFileCreationDate();
		strHeader = strHeader + header.getSubmissionAgentReferenceCode();
		strHeader = strHeader + header.getSubmissionAgentSequenceNumber();
		strHeader = strHeader + header.getTravelAgencyName();
		strHeader = strHeader + header.getTravelAgencyAddress();
		strHeader = strHeader + header.getTravelAgencyNumber();
		strHeader = strHeader + header.getFiller();
		return strHeader;
	}

	/**
	 * Same approach as getHeader: the values are joined in order with no padding, so their widths
	 * fix the trailer layout.
	 */
	public String getTrailer(FileTrailerRecord trailer) {
		String strTrailer = "";

		strTrailer = strTrailer + trailer.getRecordType();
		strTrailer = strTrailer + trailer.getRecordCounter();
		strTrailer = strTrailer + trailer.getRecordCount();
		strTrailer = strTrailer + trailer.getFileCreationDate();
		strTrailer = strTrailer + trailer.getTotalNumOfDebitTransaction();
		strTrailer = strTrailer + trailer.getTotalNumOfCreditTransaction();
		strTrailer = strTrailer + trailer.getFiller();

		return strTrailer;
	}

	/**
	 * Builds one detail record by appending each field in a fixed order, padded or cut to its
	 * width. Every lookup key is the column title lower-cased with spaces removed, so fieldMap
	 * must use the same form. A column missing from fieldMap leaves the field empty and fully
	 * padded. An index beyond the row throws IndexOutOfBoundsException. The only non-amount value
	 * derived across fields is debitFlag, returned beside the text.
	 */
	public FileDetailRecordResponse getDetailRecord(FileDetailRecordRequest fileDetailRecordRequest) throws AmexException{

		List<String> csvRecord = fileDetailRecordRequest.getCsvRecord();

		String recordType = fileDetailRecordRequest.getRecordType();
		String recordCounter = fileDetailRecordRequest.getRecordCounter();
		Map<String, Long> fieldMap = fileDetailRecordRequest.getFieldMap();
		Map<String, String> airlineCodes = fileDetailRecordRequest.getAirlineCodes();

		String result = ""; // This is the final result that is printed out to
							// file
		
		result = result + recordType;
		// Record type and counter are appended exactly as given, with no padding here, unlike
		// getSectorRecord which pads the counter to 8 digits.
		result = result + recordCounter;
		
		
		String fieldValue = "";
		Long index = null;
		String[] values = null;
		
		fieldValue = "";
		// The key becomes "btaaccountnumber"; every later lookup builds its key the same way.
		index = fieldMap.get("BTA Account Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// the account number is always the fixed one, whatever the CSV holds
		fieldValue = "YOUR_BTA_ACCOUNT";
		fieldValue = stringFormatter(fieldValue, 16, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("BTA Plastic Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Unlike getSectorRecord, no length or prefix check is made here; the value is simply cut
		// or space-filled to 15.
		fieldValue = stringFormatter(fieldValue, 15, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Payment Reference".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// The same Payment Reference column is written again further on, cut to 9 characters
		// instead of 10.
		fieldValue = stringFormatter(fieldValue, 10, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		// This value is kept only as the airline code fallback below and is not written itself.
		// The fallback needs more than 3 characters, so "0832345678901" gives "083".
		index = fieldMap.get("Ticket Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue())
					.trim();
		}
		
		String airlineCode = "";
		
		// The trimmed airline name must match a key of airlineCodes exactly, case included. When
		// the Airline Name column is absent, no code is found and the field is three spaces.
		if(fieldMap.containsKey("Airline Name".toLowerCase().replace(" ", "")))
		{
			index = fieldMap.get("Airline Name".toLowerCase().replace(" ", ""));
			String airline = csvRecord.get(index.intValue()).trim();
			if(airlineCodes.containsKey(airline))
			{
				airlineCode = airlineCodes.get(airline);
			}
			// unknown airline: fall back to the first characters of the ticket number
			else if(!fieldValue.trim().isEmpty() && fieldValue.trim().length()>3)
			{
				airlineCode = fieldValue.substring(0,3);
			}
		}
		
		// A mapped code longer than three characters is cut to its first three.
		fieldValue = stringFormatter(airlineCode, 3, stringFillerChar);
		result = result + columnSeparator + fieldValue;
		
		fieldValue = "";
		index = fieldMap.get("Ticket Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue())
					.trim();
		}
		fieldValue = stringFormatter(fieldValue, 13, stringFillerChar);
		result = result + columnSeparator + fieldValue;
		String ticketNumber = fieldValue;

		fieldValue = "";
		index = fieldMap.get("Ticket Check digit".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 1, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		// The apostrophe stays in the key, so the map must hold "traveler'ssurname". Only the
		// first 2 characters are written.
		index = fieldMap.get("Traveler's surname".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 2, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Traveller Name".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 40, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Reason for Trip".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// The pattern holds no regex metacharacters, so every occurrence of the prefix is removed
		// literally: "Trip purpose: Meeting" becomes "Meeting".
		fieldValue = fieldValue.replaceAll("Trip purpose:", "").trim();
		fieldValue = stringFormatter(fieldValue, 20, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Flight Date".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		
		// only the first sector's date, yyyy-MM-dd turned into ddMMyyyy
		values = fieldValue.split(",");
		// An empty cell splits to a single empty string, so values[0] exists and the field ends up
		// as 8 spaces.
		fieldValue = values[0].trim();
		
		fieldValue = reverse(fieldValue);
		fieldValue = fieldValue.replaceAll("-", "");
		
		fieldValue = stringFormatter(fieldValue, 8, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Total Fare".toLowerCase().replace(" ", ""));
		fieldValue="";
		boolean debitFlag;
		double doubleFieldValue = 0;
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue())
					.trim();
		}
		try {
			// A missing column leaves fieldValue empty, which fails to parse and keeps the fare at
			// 0.
			doubleFieldValue = Double.parseDouble(fieldValue);
		} catch (Exception e) {
			//not a number - treated as zero, i.e. debit
		}
		fieldValue="";
		// Any fare below zero, -0.5 included, gives CR. debitFlag travels back in the response
		// next to the text.
		if (doubleFieldValue>=0) {
			fieldValue = "DB";
			debitFlag = true;
		} else {
			fieldValue = "CR";
			debitFlag = false;
		}
		
		fieldValue = stringFormatter(fieldValue, 2, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		// Second copy of the Payment Reference column, 9 characters wide.
		index = fieldMap.get("Payment Reference".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 9, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Trip PNR".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 11, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Booking Reference Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 27, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Order Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 20, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Budget Centre".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 9, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Staff Code".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 24, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		String surname = "";
		index = fieldMap.get("Travel Consultant Name".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// written as initial plus up to 8 characters of the second name part
		if(!fieldValue.isEmpty())
		{
			// A one-word name leaves surname empty, so only the initial and a space are written.
			String initial = fieldValue.substring(0,1);
			// Splitting on a single space means a double space yields an empty second part: "J
			// Abc" gives "J " only. "J Abcdefghij" gives "J Abcdefgh", exactly the 10 characters
			// of the field.
			String[] nameParts = fieldValue.split(" ");
			if(nameParts.length>1)
			{
				surname = nameParts[1];
			}
			if(surname.length()>8)
			{
				surname = surname.substring(0,8);
			}
			fieldValue = initial + " " + surname;
		}
		fieldValue = stringFormatter(fieldValue, 10, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		// amounts are written in thousandths, zero padded
		fieldValue = "";
		index = fieldMap.get("Cheapest Available Fare".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				// The decimal amount is scaled exactly to thousandths and truncated toward zero,
				// so "12.5" becomes 12500 and "54321.99" becomes 54321990. A non-numeric value
				// throws NumberFormatException out of this method, unlike the Total Fare parse
				// above.
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		// padWithZero only adds leading zeros and never cuts, so an amount with more digits than
		// the width lengthens the record. A negative amount keeps its minus sign after the zeros,
		// for example -1500 becomes "00000-1500".
		fieldValue = padWithZero(fieldValue, 10);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Missed Savings".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Published fare".toLowerCase().replace(" ", ""));
		if (index != null) {
			// Only the dots are removed; the value is not parsed or scaled. "123.45" gives "12345"
			// and "12.5" gives "00125", and non-numeric text passes through unchanged.
			fieldValue = csvRecord.get(index.intValue()).trim().replace(".", "");
		}
		fieldValue = padWithZero(fieldValue, 5);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Booking Date Minus Requisition Date".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 10, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Flight Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue())
					.trim();
		}
		// Keeps the first two characters, so "XY123" gives "XY". A one-character value is kept and
		// space-filled to 2.
		if(fieldValue.length()>=2)
		{
			fieldValue = fieldValue.substring(0,2);
		}
		fieldValue = stringFormatter(fieldValue, 2, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		// Total Fare is written three times in the detail record: here, again after the ticket
		// fare currency, and earlier as the DB or CR flag.
		index = fieldMap.get("Total Fare".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Currency".toLowerCase().replace(" ", ""));
		if (index != null) {
			// An empty Currency cell becomes "710", but a missing Currency column leaves three
			// spaces.
			fieldValue = csvRecord.get(index.intValue()).trim().isEmpty()?"710":csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 3, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Ticketed Date".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Only the text before the first space is kept, dropping any time part, so "yyyy-MM-dd
		// HH:mm" becomes ddMMyyyy. An empty cell gives 8 spaces.
		values = fieldValue.split(" ");
		fieldValue = values[0];
		fieldValue = reverse(fieldValue);
		fieldValue = fieldValue.replaceAll("-", "");
		
		fieldValue = stringFormatter(fieldValue, 8, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Approval Code".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 6, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Iata Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Right aligned with leading zeros, so "1234" gives "00001234". A longer value keeps its
		// first 8 characters.
		fieldValue = numberFormatter(fieldValue, 8, numericFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		// A one-character tax code is followed by the numeric filler, so "5" becomes "50".
		index = fieldMap.get("Ticket Sales Tax Code".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// left aligned, filled with the numeric filler
		fieldValue = stringFormatter(fieldValue, 2, numericFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("VAT".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("VAT".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Any VAT other than zero, 0.5 included, gives Y. An unparsable or empty value stays 0.0.
		doubleFieldValue = 0.0;
		try {
			// This second read of the VAT column is used only for the Y or N flag; the amount
			// itself was written just above.
			doubleFieldValue = Double.parseDouble(fieldValue);
		} catch (Exception e) {
			//nothing to do - default of the field is N
		}
		fieldValue="";
		if (doubleFieldValue!=0) {
			fieldValue = "Y";
		} else {
			fieldValue = "N";
		}
		fieldValue = stringFormatter(fieldValue, 1, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Transaction Indicator".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Like the tax code, the indicator is left aligned and zero filled: "1" becomes "10".
		fieldValue = stringFormatter(fieldValue, 2, numericFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Travel Office Code".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Right aligned with leading zeros to 9 characters; a longer value keeps its first 9.
		fieldValue = numberFormatter(fieldValue, 9, numericFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Airline Commission Amount".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		// percentages are written in hundredths
		fieldValue = "";
		index = fieldMap.get("Airline Commission Percentage".toLowerCase().replace(" ", ""));
		if (index != null) {
			// The percent sign is removed before parsing, so "7.5%" gives 750 and then "0750".
			fieldValue = csvRecord.get(index.intValue()).trim().replaceAll("%", "");
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(2);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 4);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Travel Agent rebate Amount".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Travel Agent Rebate percentage".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim().replaceAll("%", "");
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(2);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 4);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Travel Agent Commission Amount".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Travel Agent Commission Percentage".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim().replaceAll("%", "");
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(2);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 4);
		result = result + columnSeparator + fieldValue;

		//fixed identifier value
		fieldValue = "307";
		// Already three digits, so numberFormatter returns it unchanged.
		fieldValue = numberFormatter(fieldValue, 3, numericFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Product Information".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 20, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Currency".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim().isEmpty()?"710":csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 3, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Airport Tax".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Net remit indicator".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Only the exact text "Yes" gives Y; "yes", "Y" or an empty or missing cell all give N.
		if(fieldValue.trim().equals("Yes"))
		{
			fieldValue = "Y";
		}
		else
		{
			fieldValue = "N";
		}
		fieldValue = stringFormatter(fieldValue, 1, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Ticket fare Currency".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Right aligned with leading zeros: "5" gives "005".
		fieldValue = numberFormatter(fieldValue, 3, numericFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		// Third use of Total Fare, scaled to thousandths like the earlier amount fields.
		index = fieldMap.get("Total Fare".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Ticketed Date".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		values = fieldValue.split(" ");
		fieldValue = values[0];
		
		// Repeats the Ticketed Date conversion made earlier in the record.
		fieldValue = reverse(fieldValue);
		fieldValue = fieldValue.replaceAll("-", "");
		
		fieldValue = stringFormatter(fieldValue, 8, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Ticket Tour Code".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 14, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Equivalent fare Currency".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 3, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Equivalent fare Amount".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			if(!fieldValue.isEmpty())
			{
				BigDecimal amt = new BigDecimal(fieldValue);
				amt = amt.movePointRight(3);
				long amount = amt.longValue();
				fieldValue = String.valueOf(amount);
			}
		}
		fieldValue = padWithZero(fieldValue, 15);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Preceding Ticket Number".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		// Right aligned with zeros to 14 characters; a longer ticket number keeps its first 14.
		fieldValue = numberFormatter(fieldValue, 14, numericFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Travel Office Name".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 15, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Travel Office Address".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 15, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Cardholder Name".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 30, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Consultant Code".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 3, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Ticketing Airline".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
			
			// The fallback writes the airline name text, not its code. It only happens when the
			// Ticketing Airline column exists but is empty; a missing column gives 20 spaces.
			if(fieldValue.isEmpty())
			{
				index = fieldMap.get("Airline Name".toLowerCase().replace(" ", ""));
				if (index != null) {
					fieldValue = csvRecord.get(index.intValue()).trim();
				}
			}
			
		}
		fieldValue = stringFormatter(fieldValue, 20, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		index = fieldMap.get("Conjunction Ticket Number Prefix".toLowerCase().replace(" ", ""));
		if (index != null) {
			fieldValue = csvRecord.get(index.intValue()).trim();
		}
		fieldValue = stringFormatter(fieldValue, 14, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		fieldValue = "";
		// An empty string formatted to 187 gives 187 spaces of trailing filler.
		fieldValue = stringFormatter(fieldValue, 187, stringFillerChar);
		result = result + columnSeparator + fieldValue;

		// debitFlag is assigned on both branches of the Total Fare test, so it is always set here.
		return new FileDetailRecordResponse(result, debitFlag);
	}

	/**
	 * Left aligns the text: a shorter value is followed by filler and a longer one is cut to its
	 * first length characters. ("AB", 4, ' ') gives "AB  " and ("ABCDEF", 4, ' ') gives "ABCD". A
	 * length of 0 gives an empty string, and a null input throws NullPointerException.
	 */
	public String stringFormatter(String stringToFormat, int length, char filler) throws AmexException{
		
		String result = stringToFormat;
		String fillerString = "";
		
		if(stringToFormat.length()<length)
		{
			for(int i = 0; i<(length - stringToFormat.length());i++)
			{
				fillerString = fillerString + filler;
			}
		}
		else if(stringToFormat.length()>length)
		{
			result = result.substring(0, length);
			return result;
		}
		result = result + fillerString;
		return result;
	}

	/**
	 * Right aligns the text: filler goes in front, so ("42", 5, '0') gives "00042". A longer value
	 * keeps its leftmost characters, so ("123456", 4, '0') gives "1234", not the last four.
	 */
	public String numberFormatter(String stringToFormat, int length, char filler) throws AmexException{
		
		String result = stringToFormat;
		String fillerString = "";
		
		if(stringToFormat.length()<length)
		{
			for(int i = 0; i<(length - stringToFormat.length());i++)
			{
				fillerString = fillerString + filler;
			}
		}
		else if(stringToFormat.length()>length)
		{
			result = result.substring(0, length);
			return result;
		}
		result = fillerString + result;
		return result;
	}


	/**
	 * Builds one sector record: fixed fields, then one 59-character block per comma-separated
	 * Route entry, then space filling to 818. Route, Ticket Number, Flight Number, Flight Date and
	 * Flight Class are read without a presence check. A missing one of these columns makes the
	 * null index throw NullPointerException on unboxing. Fields here use padWithSpace and
	 * padWithZero, which never truncate, so long values widen the record.
	 */
	public SectorRecordResponse getSectorRecord(SectorRecordRequest sectorRecordRequest) throws InvalidFieldValueException {

		Map<String, Long> headerMap = sectorRecordRequest.getHeaderMap();
		Map<String, String> airlineCodes = sectorRecordRequest.getAirlineCodes();
		List<String> csvRecord = sectorRecordRequest.getCsvRecord();
		String recordType = sectorRecordRequest.getRecordType();
		String recordCounter = sectorRecordRequest.getRecordCounter();
		
		Long index = null;

		String sectorRecord = "";
		String aField = "";
		String aHeader = "";

		// Only record type "5556" is accepted; anything else fails before any field is read.
		if(!recordType.equals("5556"))
		{
			throw new InvalidFieldValueException("Invalid record type. Record No.: "+ recordCounter +". Record Type: " + recordType);
		}
		
		sectorRecord = sectorRecord + recordType;
		// The counter is padded to 8 digits with leading zeros, so "12" becomes "00000012".
		sectorRecord = sectorRecord + padWithZero(recordCounter, 8);

		aField = "";
		aHeader = "BTA Account Number".toLowerCase().replace(" ", "");
		if(headerMap.containsKey(aHeader))
		{
			index = headerMap.get(aHeader);
			aField = csvRecord.get(index.intValue());
		}
		aField ="YOUR_BTA_ACCOUNT";
		sectorRecord = sectorRecord + padWithSpace(aField,16);

		aField = "";
		aHeader = "BTA Plastic Number".toLowerCase().replace(" ", "");
		if(headerMap.containsKey(aHeader))
		{
			index = headerMap.get(aHeader);
			aField = csvRecord.get(index.intValue());
			// The length test uses the trimmed value but the "37" test uses the raw one, so a
			// leading space fails the prefix check. A value under 2 characters never reaches it
			// because the length test fails first.
			if(aField.trim().length()!=15)
			{
				throw new InvalidFieldValueException("Invalid BTA Plastic Number: Should be of length 15 - Record No.: "+ recordCounter);
			}
			if(!aField.substring(0, 2).equals("37"))
			{
				throw new InvalidFieldValueException("Invalid BTA Plastic Number: Should always start with 37 - Record No.: "+ recordCounter);
			}
		}
		// The value is written untrimmed, so surrounding spaces count towards, and can exceed, the
		// 15 characters.
		sectorRecord = sectorRecord + padWithSpace(aField,15);

		aField = "";
		aHeader = "Payment Reference".toLowerCase().replace(" ", "");
		if(headerMap.containsKey(aHeader))
		{
			index = headerMap.get(aHeader);
			aField = csvRecord.get(index.intValue());
		}
		sectorRecord = sectorRecord + padWithSpace(aField,10);

		aField = "";
		aHeader = "Ticket Number".toLowerCase().replace(" ", "");
		if(headerMap.containsKey(aHeader))
		{
			index = headerMap.get(aHeader);
			aField = csvRecord.get(index.intValue());
		}
		// padWithSpace does not cut, so a ticket number longer than 13 characters widens the
		// record.
		sectorRecord = sectorRecord + padWithSpace(aField,13);

		aField = "";
		aHeader = "Conjunction Ticket Number".toLowerCase().replace(" ", "");
		if(headerMap.containsKey(aHeader))
		{
			index = headerMap.get(aHeader);
			aField = csvRecord.get(index.intValue());
		}
		sectorRecord = sectorRecord + padWithSpace(aField,14);

		
		aField = "";
		aHeader = "Route".toLowerCase().replace(" ", "");
		// Route has no presence check, unlike the fields above; a missing column throws
		// NullPointerException here.
		index = headerMap.get(aHeader);
		aField = csvRecord.get(index.intValue());
		if(aField.trim().isEmpty())
		{
			throw new InvalidFieldValueException("Invalid Route: Cannot be empty - Record No.: "+ recordCounter);
		}
		// one sector per comma separated route entry
		String[] routes = csvRecord.get(headerMap.get("Route".toLowerCase().replace(" ", "")).intValue()).split(",");
		// Each comma in Route adds a sector, and the Flight Number, Flight Date and Flight Class
		// cells must split into at least as many entries, or indexing them throws
		// ArrayIndexOutOfBoundsException.
		int numOfSectors = routes.length;
		
		// Read untrimmed; the fallback below checks its raw length and takes its raw first three
		// characters, unlike getDetailRecord, which trims first.
		String ticketNumber = csvRecord.get(headerMap.get("Ticket Number".toLowerCase().replace(" ", "")).intValue());
		
		String airlineCode = "";
		
		if(headerMap.containsKey("Airline Name".toLowerCase().replace(" ", "")))
		{
			String airline = csvRecord.get(headerMap.get("Airline Name".toLowerCase().replace(" ", "")).intValue()).trim();
			if(airlineCodes.containsKey(airline))
			{
				airlineCode = airlineCodes.get(airline);
			}
			else if(!ticketNumber.trim().isEmpty() && ticketNumber.length()>3)
			{
				airlineCode = ticketNumber.substring(0,3);
			}
		}

		// Only emptiness is checked; each comma-separated entry is still read per sector below.
		if(csvRecord.get(headerMap.get("Flight Number".toLowerCase().replace(" ", "")).intValue()).trim().isEmpty())
		{
			throw new InvalidFieldValueException("Invalid Flight Number: Cannot be empty - Record No.: "+ recordCounter);
		}
		String[] flightNumbers = csvRecord.get(headerMap.get("Flight Number".toLowerCase().replace(" ", "")).intValue()).split(",");
		String[] flightDate = csvRecord.get(headerMap.get("Flight Date".toLowerCase().replace(" ", "")).intValue()).split(",");
		String[] flightClasses = csvRecord.get(headerMap.get("Flight Class".toLowerCase().replace(" ", "")).intValue()).split(",");
		
		for (int sectorIndex = 0; sectorIndex < numOfSectors; sectorIndex++)
		{

			// Sector numbers start at 1 and are zero padded to 2, so the first is "01". A
			// hundredth sector would write three digits.
			aField = String.valueOf(sectorIndex+1);
			sectorRecord = sectorRecord + padWithZero(aField,2);
			
			// An empty airline code is written as "000" here, whereas getDetailRecord writes three
			// spaces.
			sectorRecord = sectorRecord + padWithZero(airlineCode,3);

			String carrierCode = "";
			String flightNumber = flightNumbers[sectorIndex].trim();
			
			// the first two characters of the flight number are taken as the carrier code
			if(flightNumber.length()>=2)
			{
				carrierCode = flightNumber.substring(0, 2);
			}

			// A flight number under 2 characters adds nothing here, so every later field in this
			// sector sits two characters further left.
			sectorRecord = sectorRecord + carrierCode;

			String fnumber = "";
			// The part after the carrier code is trimmed and capped at 4 characters. "XY12" writes
			// "12  " and "XY123456" writes "1234" with a warning.
			if(flightNumber.length()>2)
			{
				fnumber = flightNumber.substring(2).trim();
				if(fnumber.length()>4)
				{
					fnumber = fnumber.substring(0,4);
					System.out.println("Warning: Flight Number is more than 4 characters long - number trimmed. Record No: "+ recordCounter);
				}
			}
			sectorRecord = sectorRecord + padWithSpace(fnumber,4);
			
			aField = "";
			aHeader = "Arrival Time".toLowerCase().replace(" ", "");
			// Arrival and departure time and date are not split by comma, so every sector repeats
			// the whole cell. Longer cells are not cut and widen each block.
			if(headerMap.containsKey(aHeader))
			{
				aField = csvRecord.get(headerMap.get(aHeader).intValue());
			}
			sectorRecord = sectorRecord + padWithSpace(aField, 4);

			aField = "";
			aHeader = "Arrival Date".toLowerCase().replace(" ", "");
			if(headerMap.containsKey(aHeader))
			{
				aField = csvRecord.get(headerMap.get(aHeader).intValue());
			}
			sectorRecord = sectorRecord + padWithSpace(aField, 8);

			aField = "";
			aHeader = "Departure Time".toLowerCase().replace(" ", "");
			if(headerMap.containsKey(aHeader))
			{
				aField = csvRecord.get(headerMap.get(aHeader).intValue());
			}
			sectorRecord = sectorRecord + padWithSpace(aField, 4);
			
			// departure date is converted from yyyy-MM-dd
			String strDate = "";
			Date myDate;
			try {
				strDate = flightDate[sectorIndex].trim();
	            // SimpleDateFormat is lenient by default, so out-of-range day or month values roll
	            // over instead of failing.
	            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

	            myDate = df.parse(strDate);

	            // For formatting, three y letters still print a four-digit year in full, so the
	            // output is eight digits like ddMMyyyy.
	            SimpleDateFormat outputDateFormat = new SimpleDateFormat("ddMMyyy");
	            strDate = outputDateFormat.format(myDate);
			}
			catch(ParseException e){e.printStackTrace();}
			
			// On a parse failure the trimmed raw text is kept, so an empty entry is written as
			// "00000000" and any other unparsable text is zero padded as is.
			sectorRecord = sectorRecord + padWithZero(strDate, 8);
			
			// route entries look like DEPARR: departure code first, arrival code second
			String arrivalAirportCode = routes[sectorIndex].trim().substring(3, 6);
			// The arrival code needs a route entry of at least six characters after trimming, or
			// substring throws StringIndexOutOfBoundsException. "ABCDEF" writes "DEF" first, then
			// "ABC" below.
			sectorRecord = sectorRecord + arrivalAirportCode;
			
			String departureAirportCode = routes[sectorIndex].trim().substring(0, 3);
			sectorRecord = sectorRecord + departureAirportCode;
			
			// Only the first character of the class entry is written; an empty entry throws
			// StringIndexOutOfBoundsException.
			String flightClass = flightClasses[sectorIndex].trim().substring(0, 1);
			sectorRecord = sectorRecord + flightClass;
			
			aField = "";
			aHeader = "Stopover Indicator".toLowerCase().replace(" ", "");
			if(headerMap.containsKey(aHeader))
			{
				aField = csvRecord.get(headerMap.get(aHeader).intValue());
			}
			// Like the times, the stopover cell is shared by every sector and not cut to 1
			// character.
			sectorRecord = sectorRecord + padWithSpace(aField, 1);
			
			aField = "";
			
			// the fare goes on the first sector only, the others get zeros
			aHeader = "Total Fare".toLowerCase().replace(" ", "");
			// Later sectors always get 16 zeros. A missing Total Fare column or an empty value on
			// the first sector also gives 16 zeros. Example: "-150.5" becomes 150500, then "150500Y",
			// then "000000000150500Y". "150.5" becomes "000000000150500 ".
			if(sectorIndex == 0)
			{
				if(headerMap.containsKey(aHeader))
				{
					aField = csvRecord.get(headerMap.get(aHeader).intValue()).trim();
					if(!aField.isEmpty())
					{
						BigDecimal amt = new BigDecimal(aField);
						amt = amt.movePointRight(3);
						long amount = amt.longValue();
						if(amount<0)
						{
							// negative amounts are written unsigned, followed by a Y marker
							amount = Math.abs(amount);
							aField = String.valueOf(amount)+ "Y";
						}
						else
						{
							aField = String.valueOf(amount) + " ";
						}
					}
				}
				sectorRecord = sectorRecord + padWithZero(aField,16);
			}
			else
			{
				sectorRecord = sectorRecord + padWithZero(aField,16);
			}
		}
		
		// The fixed part is 80 characters and each sector block 59 when every field fits its
		// width. 80 + 12 × 59 = 788 fits, while a thirteenth sector gives 847 and triggers this
		// message.
		if(sectorRecord.length()>818)
		{
			System.out.println("Something is wrong");
		}
		
		// padWithSpace never truncates, so a record longer than 818 is returned at its full
		// length.
		sectorRecord = padWithSpace(sectorRecord, 818);
		
		return new SectorRecordResponse(sectorRecord);
	}

	/**
	 * Prepends zeros one at a time until the length is reached and never cuts a longer value.
	 * ("7", 3) gives "007", and a null field throws NullPointerException.
	 */
	public String padWithZero(String field, int length)
	{
		while(field.length()<length)
		{
			field = "0" + field;
		}
		return field;
		
	}
	
	/**
	 * Splits on hyphens and joins the parts in reverse order, dropping the hyphens, so
	 * "yyyy-MM-dd" becomes ddMMyyyy. Text without hyphens comes back unchanged, and an empty
	 * string gives an empty string.
	 */
	public String reverse(String text)
	{
		String revStr = "";
		String[] parts = text.split("-");
		for(int i = parts.length-1;i>=0;i--)
		{
			revStr = revStr + parts[i];
		}
		return revStr;
	}

	/**
	 * Appends spaces until the length is reached and never cuts a longer value: ("AB", 4) gives
	 * "AB  ".
	 */
	public String padWithSpace(String field, int length)
	{
		while(field.length()<length)
		{
			field = field + " ";
		}
		return field;
		
	}

}
