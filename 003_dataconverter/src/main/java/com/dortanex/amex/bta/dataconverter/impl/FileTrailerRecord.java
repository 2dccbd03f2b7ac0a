package com.dortanex.amex.bta.dataconverter.impl;

/**
 * Fields of the 9999 trailer line. Each holds text already padded by the converter, and this bean
 * does no formatting.
 */
public class FileTrailerRecord {

	private String recordType;

	/**
	 * Set to the entry count including the header row, 8 wide. For 10 data rows this is 11.
	 */
	private String recordCounter;

	/**
	 * Set to the data-row count, 15 wide, one less than recordCounter.
	 */
	private String recordCount;

	private String fileCreationDate;

	private String totalNumOfDebitTransaction;

	private String totalNumOfCreditTransaction;

	private String filler;

	/**
	 * Constructor for FileTrailerRecord
	 * 
	 */
	public FileTrailerRecord(String recordType, String recordCounter,
			String recordCount, String fileCreationDate,
			String totalNumOfDebitTransaction,
			String totalNumOfCreditTransaction, String filler) {
		super();
		this.recordType = recordType;
		this.recordCounter = recordCounter;
		this.recordCount = recordCount;
		this.fileCreationDate = fileCreationDate;
		this.totalNumOfDebitTransaction = totalNumOfDebitTransaction;
		this.totalNumOfCreditTransaction = totalNumOfCreditTransaction;
		this.filler = filler;
	}

	/**
	 * The converter uses this form and fills every field through setters, including a 763-space
	 * filler.
	 */
	public FileTrailerRecord() {
		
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

	/**
	 * @return the recordCount
	 */
	public String getRecordCount() {
		return recordCount;
	}

	/**
	 * @param recordCount
	 *            the recordCount to set
	 */
	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	/**
	 * @return the fileCreationDate
	 */
	public String getFileCreationDate() {
		return fileCreationDate;
	}

	/**
	 * @param fileCreationDate
	 *            the fileCreationDate to set
	 */
	public void setFileCreationDate(String fileCreationDate) {
		this.fileCreationDate = fileCreationDate;
	}

	/**
	 * @return the totalNumOfDebitTransaction
	 */
	public String getTotalNumOfDebitTransaction() {
		return totalNumOfDebitTransaction;
	}

	/**
	 * @param totalNumOfDebitTransaction
	 *            the totalNumOfDebitTransaction to set
	 */
	public void setTotalNumOfDebitTransaction(
			String totalNumOfDebitTransaction) {
		this.totalNumOfDebitTransaction = totalNumOfDebitTransaction;
	}

	/**
	 * @return the totalNumOfCreditTransaction
	 */
	public String getTotalNumOfCreditTransaction() {
		return totalNumOfCreditTransaction;
	}

	/**
	 * @param totalNumOfCreditTransaction
	 *            the totalNumOfCreditTransaction to set
	 */
	public void setTotalNumOfCreditTransaction(
			String totalNumOfCreditTransaction) {
		this.totalNumOfCreditTransaction = totalNumOfCreditTransaction;
	}

	/**
	 * @return the filler
	 */
	public String getFiller() {
		return filler;
	}

	/**
	 * @param filler
	 *            the filler to set
	 */
	public void setFiller(String filler) {
		this.filler = filler;
	}

}
