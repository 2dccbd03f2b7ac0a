package com.dortanex.amex.bta.dataconverter;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pairs the CSV source with the flat-file destination for one conversion. This class neither opens
 * nor closes either stream.
 */
public class ConvertorRequest {

	private InputStream csvInputStream;
	private OutputStream outputStream;
	
	
	public ConvertorRequest(InputStream csvInputStream, OutputStream outputStream) {
		super();
		this.csvInputStream = csvInputStream;
		this.outputStream = outputStream;
	}

	/**
	 * Leaves both streams null, so set them before passing this to a converter.
	 */
	public ConvertorRequest() {
		super();
	}

	/**
	 * @return the csvInputStream
	 */
	public InputStream getCsvInputStream() {
		return csvInputStream;
	}
	/**
	 * @param csvInputStream the csvInputStream to set
	 */
	public void setCsvInputStream(InputStream csvInputStream) {
		this.csvInputStream = csvInputStream;
	}
	/**
	 * @return the outputStream
	 */
	public OutputStream getOutputStream() {
		return outputStream;
	}
	/**
	 * @param outputStream the outputStream to set
	 */
	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}
	
}
