package com.dortanex.amex.bta.dataconverter.impl;

/**
 * Holds one formatted sector line, padded to 818 characters.
 */
public class SectorRecordResponse {

	private String record;
	
	
	public SectorRecordResponse(String record) {
		super();
		this.record = record;
	}
	/**
	 * @return the record
	 */
	public String getRecord() {
		return record;
	}
	
	
}
