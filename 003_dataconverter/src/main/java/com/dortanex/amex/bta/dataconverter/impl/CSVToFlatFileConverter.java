package com.dortanex.amex.bta.dataconverter.impl;

import com.dortanex.amex.bta.dataconverter.Converter;
import com.dortanex.amex.bta.dataconverter.ConvertorRequest;
import com.dortanex.amex.bta.dataconverter.ConvertorResponse;
import com.dortanex.integration.formats.csv.parsing.CSVParseRequest;
import com.dortanex.integration.formats.csv.parsing.CSVParser;
import com.dortanex.integration.formats.csv.parsing.impl.BasicCSVParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CSVToFlatFileConvertor - This class is the core class where the transformation is done 
 * on the actual read CSV file input stream. 
 * 
 */
public class CSVToFlatFileConverter implements Converter {

	/**
	 * Builds the whole file in memory: the header, then a 5555 detail line and a 5556 sector line
	 * per data row, then the 9999 trailer. The stream is written only after every row has
	 * converted, so a failing row leaves the output empty.
	 */
	@Override
	public ConvertorResponse convertCSVToFlatFile(ConvertorRequest converterRequest) throws IOException {
		
		
		File outputFile = null;
		int recCnt = 0;
		try {
			
			/*
			 * Step 0: Fetch current date in DDMMYYYY format
			 * 
			 */
			DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
			Date date = new Date();
			// The header and trailer share this one string, so their dates always match.
			String currDate = dateFormat.format(date);
			
			/*
			 * Step 1: Generate the header part in the file
			 * 
			 */
			CSVToFlatFileConvertorUtility convertorUtility = new CSVToFlatFileConvertorUtility();
			/*
			 * Generating a mock header data.
			 * One can use request data if the supplied request has all the information for header data
			 * TODO: The below is static header data. Need to parameterize based on input.
			 */
			
			Header header = new Header();
			header.setRecordType(convertorUtility.numberFormatter("", 4, '0'));
			header.setRecordCounter(convertorUtility.numberFormatter("11111111", 8, '0'));
			header.setFileCreationDate(currDate);
			header.setSubmissionAgentReferenceCode(convertorUtility.stringFormatter("", 10, ' '));
			header.setSubmissionAgentSequenceNumber(convertorUtility.numberFormatter("1", 10, '0'));
			header.setTravelAgencyName(convertorUtility.stringFormatter("Sample Travel Agency", 40, ' '));
			header.setTravelAgencyAddress(convertorUtility.stringFormatter("dummy address", 15, ' '));
			header.setTravelAgencyNumber(convertorUtility.stringFormatter("2664SAMPLEAGENCYLTD", 20, ' '));
			// These widths add to 818 (4+8+8+10+10+40+15+20+703), the same total as the trailer's
			// 4+8+15+8+10+10+763. If you change a width, adjust the filler to keep that total.
			header.setFiller(convertorUtility.stringFormatter("", 703, ' '));
			
			/*
			 * Will get the header in String format.
			 * We will use this later while constructing the entire file in memory
			 * and finally write it to the output stream.
			 */
			
			String headerStr = convertorUtility.getHeader(header);
			
				/*
			   * Step 2: Read the input CSV file and start populating the bean representation(s) of ticket records, 
			   * LineItems etc.
			   * 
			   */
			
				InputStream data = converterRequest.getCsvInputStream();
			   
			   CSVParserHandler handler = new CSVParserHandler();
			   CSVParser parser = new BasicCSVParser();
			   // Reads the entire CSV into the handler before any output is built.
			   parser.parse(new CSVParseRequest(data, handler));

			   /*
			    * Records after reading from the CSV
			    */
			  
			   List<List> csvRecords = handler.getCsvRecords();
			 
			   int i=0;
			   
			   /*
				 * TODO: Airline code hardcoded.
				 * Need to get from a properties file.
				*/
				
			   Map<String, String> airlineCodes = new HashMap<String, String>();
			   // Keys must match the CSV airline names exactly, because HashMap lookup is
			   // case-sensitive. Several names share code 083.
			   airlineCodes.put("American Airlines", "001");
			   airlineCodes.put("British Airways", "125");
			   airlineCodes.put("Kenya Airways", "706");
			   airlineCodes.put("kulula", "161");
			   airlineCodes.put("Mango Airlines", "083");
			   airlineCodes.put("SA Airlink", "083");
			   airlineCodes.put("SA Express", "083");
			   airlineCodes.put("South African Airways", "083");
				
			  // Stays null until the first entry, the header row, is reached.
			  Map<String, Long> headerMap = null;
			  String allTransactions = "";
			  String sectorRecords = "";
			  String detailRecords = "";
			  String recordType = "5555"; // Record type of the detail records
			  
			  int debitCounter = 0;
			  int creditCounter = 0;
			  
			  FileDetailRecordResponse fileDetailRecordResponse = null;
			  FileDetailRecordRequest fileDetailRecordRequest = null;
			  SectorRecordRequest sectorRecordRequest = null;
			  SectorRecordResponse sectorRecordResponse = null;
			   
			   // i numbers csvRecords entries from 1, and entry 1 is the header row.
			   i=1;
			   
			   for(List<String> csvRecord: csvRecords) {
				   // The header row's list is empty, so only its column map is taken and no output
				   // is produced for it.
				   if(i==1) {
					   headerMap = handler.getFieldMap();
				   } else {
					   /*
					    * At this point we start processing each record
					    * By constructing a request object for 'FileDetailRecordRequest'
					    * 
					    */
					   String recNum = convertorUtility.numberFormatter(""+(i-1), 8, '0');
					   // Always starts false. The converted value comes back in the response.
					   boolean debitFlag = false;
					   
					   fileDetailRecordRequest = new FileDetailRecordRequest(csvRecord, recordType, recNum, headerMap, debitFlag, airlineCodes);
					   /*
					    * Get the response of the processed record
					    * 
					    */
					   fileDetailRecordResponse = convertorUtility.getDetailRecord(fileDetailRecordRequest);
					   
					   detailRecords = fileDetailRecordResponse.getRecord();
					   
					   debitFlag = fileDetailRecordResponse.isDebitFlag();
					   
					   // Every data row counts as either a debit or a credit, so the two totals
					   // always add up to the number of data rows.
					   if(debitFlag) {
						   debitCounter++;
					   } else {
						   creditCounter++;
					   }
					   
					   // The detail and sector lines of one row share this counter. It is the data
					   // row number from 1, so the third CSV entry gets 2, zero-filled to 8.
					   recNum = convertorUtility.numberFormatter(""+(i-1), 8, '0');
					   sectorRecordRequest = new SectorRecordRequest(headerMap, airlineCodes, csvRecord, "5556", recNum);
					   sectorRecordResponse = convertorUtility.getSectorRecord(sectorRecordRequest);
					   sectorRecords = sectorRecordResponse.getRecord();
					   
					   // A newline goes before each pair, so the header is followed by "\n" and
					   // then lines alternate 5555, 5556.
					   allTransactions = allTransactions + "\n" + detailRecords + "\n" + sectorRecords;
				   }
				  	
				   i++;
			   }

			   // Counts entries including the header row: 10 data rows give 11.
			   recCnt = i-1;
			   
			   
			   /*
				 * Generate TRAILER output strings from the results
				 * 
				 */
			   FileTrailerRecord trailer = new FileTrailerRecord();
			   trailer.setRecordType("9999");
			   // Takes the count including the header row, e.g. 11 for 10 data rows.
			   trailer.setRecordCounter(convertorUtility.numberFormatter((recCnt)+"", 8, '0'));
			   // Takes data rows only, e.g. 10 for 10 data rows, and 0 for an input with no lines.
			   trailer.setRecordCount(convertorUtility.numberFormatter(Math.max(recCnt-1, 0)+"", 15, '0'));
			   trailer.setFileCreationDate(currDate);
			   trailer.setTotalNumOfDebitTransaction(convertorUtility.numberFormatter(debitCounter+"", 10, '0'));
			   trailer.setTotalNumOfCreditTransaction(convertorUtility.numberFormatter(creditCounter+"", 10, '0'));
			   trailer.setFiller(convertorUtility.stringFormatter("", 763, ' '));
			   
			   /*
				 * This will be the trailer string
				 * 
				 */
			   String trailerStr = convertorUtility.getTrailer(trailer);
			   
			   /*
				 * Generate the file from the header string, detail strings and trailer string.
				 * At this point all of the above is available as String.
				 * 
				 */
			   
			   /*
				 * We will link all of the processed stuff as a string
				 * and write to the final file
				 * 
				 */
			   String wholeFile = "";
			   
			   wholeFile = wholeFile + headerStr;
			   
			   // The added newline puts the trailer on its own line. With no data rows the file is
			   // the header, "\n", then the trailer.
			   wholeFile = wholeFile + allTransactions +"\n";
			   
			   wholeFile = wholeFile + trailerStr;
			   
			   OutputStream outputStream = converterRequest.getOutputStream();
			   
			   convertorUtility.writeOutputToAnOutputStream(outputStream, wholeFile);
		} catch (InvalidFieldValueException e) {
			// Wraps the checked exceptions to fit the Converter signature. Only the message is
			// carried over, prefixed with the exception type name.
			throw new IOException("InvalidFieldValueException: " + e.getMessage());
		} catch (AmexException e) {
			throw new IOException("AmexException: " + e.getMessage());
		}
		
		// Reached only when the whole file was written without an exception.
		return new ConvertorResponse(recCnt);
		
		
	}

	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024]; int len;
			while ((len = in.read(buf)) > 0) { out.write(buf, 0, len); }
			out.close(); in.close();
		} catch (Exception e) { e.printStackTrace(); }
	}	

	
	
	
}
