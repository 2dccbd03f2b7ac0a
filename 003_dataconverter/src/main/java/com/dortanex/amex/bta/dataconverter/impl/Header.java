package com.dortanex.amex.bta.dataconverter.impl;

/**
 * Bean class for Header.
 * This will hold all the Header native data type fields.
 * 
 */
public class Header {

	/**
	 * Every field holds text the converter has already padded to width. Widths as set are record
	 * type 4, counter 8, date 8, reference code 10, sequence number 10, agency name 40, address
	 * 15, agency number 20 and filler 703, 818 in all.
	 */
	private String recordType;

	private String recordCounter;

	/**
	 * Holds ddMMyyyy, 8 characters. The converter uses the same string for the trailer.
	 */
	private String fileCreationDate;

	private String submissionAgentReferenceCode;

	private String submissionAgentSequenceNumber;

	private String travelAgencyName;

	private String travelAgencyAddress;

	private String travelAgencyNumber;

	private String filler;

	/**
	 * Constructor for the Header.
	 */
	public Header(String recordType, String recordCounter,
			String fileCreationDate, String submissionAgentReferenceCode,
			String submissionAgentSequenceNumber, String travelAgencyName,
			String travelAgencyAddress, String travelAgencyNumber,
			String filler) {
		super();
		this.recordType = recordType;
		this.recordCounter = recordCounter;
		this.fileCreationDate = fileCreationDate;
		this.submissionAgentReferenceCode = submissionAgentReferenceCode;
		this.submissionAgentSequenceNumber = submissionAgentSequenceNumber;
		this.travelAgencyName = travelAgencyName;
		this.travelAgencyAddress = travelAgencyAddress;
		this.travelAgencyNumber = travelAgencyNumber;
		this.filler = filler;
	}

	/**
	 * The converter uses this form and sets each field through its setter.
	 */
	public Header() {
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
	 * @return the submissionAgentReferenceCode
	 */
	public String getSubmissionAgentReferenceCode() {
		return submissionAgentReferenceCode;
	}

	/**
	 * @param submissionAgentReferenceCode
	 *            the submissionAgentReferenceCode to set
	 */
	public void setSubmissionAgentReferenceCode(
			String submissionAgentReferenceCode) {
		this.submissionAgentReferenceCode = submissionAgentReferenceCode;
	}

	/**
	 * @return the submissionAgentSequenceNumber
	 */
	public String getSubmissionAgentSequenceNumber() {
		return submissionAgentSequenceNumber;
	}

	/**
	 * @param submissionAgentSequenceNumber
	 *            the submissionAgentSequenceNumber to set
	 */
	public void setSubmissionAgentSequenceNumber(
			String submissionAgentSequenceNumber) {
		this.submissionAgentSequenceNumber = submissionAgentSequenceNumber;
	}

	/**
	 * @return the travelAgencyName
	 */
	public String getTravelAgencyName() {
		return travelAgencyName;
	}

	/**
	 * @param travelAgencyName
	 *            the travelAgencyName to set
	 */
	public void setTravelAgencyName(String travelAgencyName) {
		this.travelAgencyName = travelAgencyName;
	}

	/**
	 * @return the travelAgencyAddress
	 */
	public String getTravelAgencyAddress() {
		return travelAgencyAddress;
	}

	/**
	 * @param travelAgencyAddress
	 *            the travelAgencyAddress to set
	 */
	public void setTravelAgencyAddress(String travelAgencyAddress) {
		this.travelAgencyAddress = travelAgencyAddress;
	}

	/**
	 * @return the travelAgencyNumber
	 */
	public String getTravelAgencyNumber() {
		return travelAgencyNumber;
	}

	/**
	 * @param travelAgencyNumber
	 *            the travelAgencyNumber to set
	 */
	public void setTravelAgencyNumber(String travelAgencyNumber) {
		this.travelAgencyNumber = travelAgencyNumber;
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
