package com.dortanex.amex.bta.dataconverter.impl;

/**
 * Holds one formatted detail line and whether it counts as a debit. The converter adds every false
 * result to the credit total.
 */
public class FileDetailRecordResponse {

	private String record;
	private boolean debitFlag;
	
	
	
	
	public FileDetailRecordResponse(String record, boolean debitFlag) {
		super();
		this.record = record;
		this.debitFlag = debitFlag;
	}
	/**
	 * @return the record
	 */
	public String getRecord() {
		return record;
	}
	/**
	 * @param record the record to set
	 */
	public void setRecord(String record) {
		this.record = record;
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
	
	
}
