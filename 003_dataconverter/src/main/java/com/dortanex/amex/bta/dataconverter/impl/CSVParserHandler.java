package com.dortanex.amex.bta.dataconverter.impl;

import com.dortanex.integration.formats.csv.CSVCoordinates;
import com.dortanex.integration.formats.csv.parsing.CSVMalformation;
import com.dortanex.integration.formats.csv.parsing.CSVParseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CSVParserHandler. This will set all the field values and populate temp objects that will be used for later
 * manipulation and logic.
 * 
 *
 */
public class CSVParserHandler implements CSVParseHandler {

	/**
	 * Holds one list per CSV line in parse order. Line 1's list stays empty because its fields go
	 * to fieldMap, so entry 0 only marks the header row.
	 */
	private List<List> csvRecords;
	/**
	 * Maps header text, lower-cased with spaces removed, to a zero-based column index. If a
	 * header name repeats, the last column wins.
	 */
	private Map<String, Long> fieldMap;
	private List<String> record;
	
	
	/**
	 * @return the csvRecords
	 */
	public List<List> getCsvRecords() {
		return csvRecords;
	}
	/**
	 * @param csvRecords the csvRecords to set
	 */
	public void setCsvRecords(List<List> csvRecords) {
		this.csvRecords = csvRecords;
	}

	
	
	
	/**
	 * @return the fieldMap
	 */
	public Map<String, Long> getFieldMap() {
		return fieldMap;
	}
	/**
	 * @param fieldMap the fieldMap to set
	 */
	public void setFieldMap(Map<String, Long> fieldMap) {
		this.fieldMap = fieldMap;
	}
	/**
	 * @return the record
	 */
	public List<String> getRecord() {
		return record;
	}
	/**
	 * @param record the record to set
	 */
	public void setRecord(List<String> record) {
		this.record = record;
	}
	/* (non-Javadoc)
	 * @see com.dortanex.integration.formats.csv.parsing.CSVParseHandler#startFile(com.dortanex.integration.formats.csv.parsing.CSVParseHandler.ParserControl)
	 */
	@Override
	public void startFile(ParserControl parserControl) {
		
		 // Both collections are rebuilt here, so each parse starts with no records and no header
		 // names.
		 csvRecords = new ArrayList<List>();
		 fieldMap = new HashMap<String, Long>();
		
		
	}

	/* (non-Javadoc)
	 * @see com.dortanex.integration.formats.csv.parsing.CSVParseHandler#endFile(com.dortanex.integration.formats.csv.parsing.CSVParseHandler.ParserControl)
	 */
	@Override
	public void endFile(ParserControl parserControl) {
		

	}

	/* (non-Javadoc)
	 * @see com.dortanex.integration.formats.csv.parsing.CSVParseHandler#startLine(long, com.dortanex.integration.formats.csv.parsing.CSVParseHandler.ParserControl)
	 */
	@Override
	public void startLine(long lineNumber, ParserControl parserControl) {
		record = new ArrayList<String>();
		
		
	}

	/**
	 * A malformed field is not added to record or fieldMap.
	 */
	@Override
	public void invalidField(String fieldValue, CSVMalformation malformation,
			ParserControl parserControl) {
		
	}

	/* (non-Javadoc)
	 * @see com.dortanex.integration.formats.csv.parsing.CSVParseHandler#endLine(long, com.dortanex.integration.formats.csv.parsing.CSVParseHandler.ParserControl)
	 */
	@Override
	public void endLine(long lineNumber, ParserControl parserControl) {
		
		// Every line is added, including the header line, whose list is empty.
		csvRecords.add(record);
		
	}

	/* (non-Javadoc)
	 * @see com.dortanex.integration.formats.csv.parsing.CSVParseHandler#field(java.lang.String, com.dortanex.integration.formats.csv.parsing.CSVParseHandler.ParserControl)
	 */
	@Override
	public void field(String fieldValue, ParserControl parserControl) {
		
		CSVCoordinates csvCoordinates = parserControl.getCSVCoordinates();
		long row = csvCoordinates.getLine();
		long col = csvCoordinates.getColumn();
		if(row == 1) {
			// Columns are taken as one-based. Subtracting 1 gives the field's position in a data
			// row's list, so the third header maps to 2.
			fieldMap.put(fieldValue.toLowerCase().replace(" ", ""), col-1);
		} else {
			// Relies on startLine having already created record for this line.
			record.add(fieldValue);
		}
		
		
	}

	
	
}
