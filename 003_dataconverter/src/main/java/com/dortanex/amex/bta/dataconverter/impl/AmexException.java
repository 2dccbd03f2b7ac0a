package com.dortanex.amex.bta.dataconverter.impl;

/**
 * 
 * Checked exception raised by the conversion logic.
 *
 */
public class AmexException extends Exception {
	
	/**
	 * Leverage the super constructor of the Exception so the caller can read the message using getMessage()
	 * @param message
	 */
	public AmexException(String message) {
        // CSVToFlatFileConverter rethrows this as an IOException with "AmexException: " before the
        // message.
        super(message);
    }
}
