/*
 * Runs the converter's command-line entry point in a separate JVM inside a temporary folder and
 * checks the file it leaves there. The input, read under a fixed name, is converted into
 * outputfile.tmc, matching the converter test's output for the same CSV; a missing input is
 * reported in the printed output and no file is written.
 */
package com.dortanex.amex.bta.dataconverter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs App in its own JVM, with the folder as its working directory, and answers what it printed. */
    private String runApp() throws Exception {
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), App.class.getName())
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        // Reads all output before waiting, so the child cannot block on a full pipe. The exit code
        // must be 0 even when the input is missing, and the printed text serves as the failure
        // message.
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(printed, 0, process.waitFor());
        return printed;
    }

    @Test
    public void convertsTheReportInTheWorkingDirectory() throws Exception {
        Files.write(folder.getRoot().toPath().resolve("tl-report-flightReportForRecon.csv"),
                    CSVToFlatFileConverterTest.CSV.getBytes(StandardCharsets.UTF_8));

        runApp();

        Path output = folder.getRoot().toPath().resolve("outputfile.tmc");
        assertEquals(CSVToFlatFileConverterTest.convert(CSVToFlatFileConverterTest.CSV), Files.readString(output));
    }

    @Test
    public void printsAMissingInputAndWritesNothing() throws Exception {
        assertTrue(runApp().contains("FileNotFoundException: tl-report-flightReportForRecon.csv"));
        assertFalse(Files.exists(folder.getRoot().toPath().resolve("outputfile.tmc")));
    }
}
