package com.dortanex.amex.bta.dataconverter;

/**
 * Result of one conversion. The count includes the CSV header row, so 10 data rows report 11 and
 * an empty input reports 0.
 */
public class ConvertorResponse {

	private int noOfRecordsConverted;

	/**
	 * Constructor for ConvertorResponse
	 * @param noOfRecordsConverted
	 */
	public ConvertorResponse(int noOfRecordsConverted) {
		super();
		this.noOfRecordsConverted = noOfRecordsConverted;
	}

	
	
	/**
	 * @return the noOfRecordsConverted
	 */
	public int getNoOfRecordsConverted() {
		return noOfRecordsConverted;
	}



	/**
	 * @param noOfRecordsConverted the noOfRecordsConverted to set
	 */
	public void setNoOfRecordsConverted(int noOfRecordsConverted) {
		this.noOfRecordsConverted = noOfRecordsConverted;
	}

}
