package com.dortanex.amex.bta.dataconverter.impl;

import java.util.List;
import java.util.Map;

/**
 * Inputs for one 5556 sector line. The converter builds it from the same data row, maps and record
 * counter as that row's detail line, and the maps and list are kept by reference.
 */
public class SectorRecordRequest {

	/**
	 * Maps header name to zero-based column index in csvRecord. It is the same map as fieldMap in
	 * FileDetailRecordRequest.
	 */
	private Map<String, Long> headerMap;

	private Map<String, String> airlineCodes;
	
	private List<String> csvRecord;

	private String recordType;

	private String recordCounter;


	
	public SectorRecordRequest(Map<String, Long> headerMap,
			Map<String, String> airlineCodes, List<String> csvRecord,
			String recordType, String recordCounter) {
		super();
		this.headerMap = headerMap;
		this.airlineCodes = airlineCodes;
		this.csvRecord = csvRecord;
		this.recordType = recordType;
		this.recordCounter = recordCounter;
	}

	/**
	 * Leaves every field null until it is set.
	 */
	public SectorRecordRequest() {
	}

	/**
	 * @return the headerMap
	 */
	public Map<String, Long> getHeaderMap() {
		return headerMap;
	}

	/**
	 * @param headerMap
	 *            the headerMap to set
	 */
	public void setHeaderMap(Map<String, Long> headerMap) {
		this.headerMap = headerMap;
	}

	/**
	 * @return the airlineCodes
	 */
	public Map<String, String> getAirlineCodes() {
		return airlineCodes;
	}

	/**
	 * @param airlineCodes
	 *            the airlineCodes to set
	 */
	public void setAirlineCodes(Map<String, String> airlineCodes) {
		this.airlineCodes = airlineCodes;
	}

	/**
	 * @return the csvRecord
	 */
	public List<String> getCsvRecord() {
		return csvRecord;
	}

	/**
	 * @param csvRecord
	 *            the csvRecord to set
	 */
	public void setCsvRecord(List<String> csvRecord) {
		this.csvRecord = csvRecord;
	}

	/**
	 * @return the recordType
	 */
	public String getRecordType() {
		return recordType;
	}

	/**
	 * @param recordType
	 *            the recordType to set
	 */
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	/**
	 * @return the recordCounter
	 */
	public String getRecordCounter() {
		return recordCounter;
	}

	/**
	 * @param recordCounter
	 *            the recordCounter to set
	 */
	public void setRecordCounter(String recordCounter) {
		this.recordCounter = recordCounter;
	}

}
