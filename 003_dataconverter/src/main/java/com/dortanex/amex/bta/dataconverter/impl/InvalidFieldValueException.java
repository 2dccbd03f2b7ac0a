package com.dortanex.amex.bta.dataconverter.impl;

/**
 * 
 * Exception class to indicate if the field value is invalid.
 *
 */
public class InvalidFieldValueException extends Exception{
	
	/**
	 * Leverage the super constructor of the Exception so the caller can read the message using getMessage()
	 * @param message
	 */
	public InvalidFieldValueException(String message) {
        // The converter rethrows this as an IOException with "InvalidFieldValueException: " before
        // the message.
        super(message);
    }
}
