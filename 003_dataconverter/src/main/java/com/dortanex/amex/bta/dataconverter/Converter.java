package com.dortanex.amex.bta.dataconverter;

import java.io.IOException;

/*
 * Interface to define contract for all Convertors that currently converts CSV format to 
 * FLAT File format.
 * 
 */
public interface Converter {

	/**
	 * Implementations report every conversion failure as an IOException, so callers need only
	 * catch that.
	 */
	ConvertorResponse convertCSVToFlatFile(ConvertorRequest convertCSVToFlatFileRequest) throws IOException;
	
}
