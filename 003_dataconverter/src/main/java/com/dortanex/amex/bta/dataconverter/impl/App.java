/*
 * Runs one conversion: it opens a fixed CSV file name and a fixed output file name as file
 * streams, wraps them in a ConvertorRequest and passes it to CSVToFlatFileConverter. Any
 * IOException, including a missing input file, is printed, and main then returns normally.
 */
package com.dortanex.amex.bta.dataconverter.impl;

import com.dortanex.amex.bta.dataconverter.Converter;
import com.dortanex.amex.bta.dataconverter.ConvertorRequest;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Main application class
 * 
 */
public class App 
{
    public static void main( String[] args )
    {
    	Converter converter = new CSVToFlatFileConverter();
    	InputStream inputStream = null;
    	try {
			inputStream = getInputStream("tl-report-flightReportForRecon.csv");
		
			OutputStream outputStream = getOutputStream("outputfile.tmc");
			
	    	ConvertorRequest convertorRequest =  new ConvertorRequest(inputStream, outputStream);
	    	
			// The returned ConvertorResponse and its record count are discarded.
			converter.convertCSVToFlatFile(convertorRequest);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
    }

	private static InputStream stripOffDoubleQuotes(InputStream inputStream) {
		return null;
	}

	private static InputStream getInputStream(String fileName) throws FileNotFoundException {
		return new FileInputStream(fileName);
	}
	
	/**
	 * Opening creates the file or truncates an existing one, before any conversion runs.
	 */
	private static OutputStream getOutputStream(String fileName) throws FileNotFoundException {
		return new FileOutputStream(fileName);
	}
}
