package com.dortanex.amex.bta.dataconverter.impl;

import java.util.List;
import java.util.Map;

/**
 * Inputs for one 5555 detail line. fieldMap gives each header name's zero-based index into
 * csvRecord. The maps and list are stored as passed, not copied, and are shared with the sector
 * request.
 */
public class FileDetailRecordRequest {

	private List<String> csvRecord;

	private String recordType;

	/**
	 * The data row number, zero-filled to 8, the same value the sector line receives.
	 */
	private String recordCounter;

	private Map<String, Long> fieldMap;

	/**
	 * The converter always passes false. The real debit/credit result comes back in
	 * FileDetailRecordResponse.
	 */
	private boolean debitFlag;

	private Map<String, String> airlineCodes;

	public FileDetailRecordRequest(List<String> csvRecord,
			String recordType, String recordCounter,
			Map<String, Long> fieldMap, boolean debitFlag, Map<String, String> airlineCodes) {
		super();
		this.csvRecord = csvRecord;
		this.recordType = recordType;
		this.recordCounter = recordCounter;
		this.fieldMap = fieldMap;
		this.debitFlag = debitFlag;
		this.airlineCodes = airlineCodes;
	}

	/**
	 * @return the csvRecord
	 */
	public List<String> getCsvRecord() {
		return csvRecord;
	}

	
	
	/**
	 * @param csvRecord the csvRecord to set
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
	 * @param recordType the recordType to set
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
	 * @param recordCounter the recordCounter to set
	 */
	public void setRecordCounter(String recordCounter) {
		this.recordCounter = recordCounter;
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
	 * @return the debitFlag
	 */
	public boolean isDebitFlag() {
		return debitFlag;
	}

	/**
	 * @param debitFlag the debitFlag to set
	 */
	public void setDebitFlag(boolean debitFlag) {
		this.debitFlag = debitFlag;
	}

	/**
	 * @return the airlineCodes
	 */
	public Map<String, String> getAirlineCodes() {
		return airlineCodes;
	}

	/**
	 * @param airlineCodes the airlineCodes to set
	 */
	public void setAirlineCodes(Map<String, String> airlineCodes) {
		this.airlineCodes = airlineCodes;
	}
	
	
}
