/*
 * Runs one complete reconciliation cycle in a single process by passing every entry through a
 * first-in, first-out queue that starts with one StartAllReconsRequest. Each dequeued entry is
 * printed and dispatched by type, and its non-null results are appended to the queue, so the run
 * ends once no pass produces anything new. Transfer requests are remembered together with the
 * process state answered alongside them, so that when the transfer's response comes back, the
 * worker receives the state it belongs to. Process states and delayed retries are only printed.
 */
package com.dortanex.amex.bta.example;

import com.dortanex.amex.bta.BtaReconciliationWorker;
import com.dortanex.amex.bta.StartAllReconsRequest;
import com.dortanex.amex.bta.SubmitDataForReconRequest;
import com.dortanex.amex.bta.rio.BTAReconcilliationService;
import com.dortanex.amex.bta.state.BtaReconciliationProcessState;
import com.dortanex.communication.email.SendMailComponent;
import com.dortanex.communication.email.SendMailRequest;
import com.dortanex.communication.ftp.FileTransferComponent;
import com.dortanex.communication.ftp.FileTransferRequest;
import com.dortanex.communication.ftp.FileTransferResponse;
import com.dortanex.infrastructure.jini.space.component.annotations.Parameter;
import com.dortanex.infrastructure.jini.space.scheduling.PublishLaterRequestEntry;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.jini.core.entry.Entry;

/**
 * Stand-in for the space-component host, which is not rebuilt here; it does the host's part for
 * one run and no more. It creates BTAReconcilliationService, gives its worker the parameters from
 * the properties file named on the command line (each @Parameter setter by its property name, and
 * the whole map to setParameters) and passes the entries on as the space would, until none is
 * left: requests to the worker, transfers to the FTP stand-in, their responses with the matching
 * process state back to the worker, mails to the mail stand-in. A PublishLaterRequestEntry is
 * printed, not run.
 */
public class ReconHost {

    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        // The first argument must name a properties file whose keys are worker parameter names.
        try (Reader reader = new FileReader(args[0])) {
            properties.load(reader);
        }
        BtaReconciliationWorker worker = new BTAReconcilliationService().getComponent();
        for (Method setter : BtaReconciliationWorker.class.getMethods()) {
            Parameter parameter = setter.getAnnotation(Parameter.class);
            if (parameter == null) {
                continue;
            }
            // Drops the three-letter prefix and lowercases the next letter, so setReportsUsername
            // reads the property reportsUsername.
            String name = Character.toLowerCase(setter.getName().charAt(3)) + setter.getName().substring(4);
            if (properties.getProperty(name) != null) {
                // Each value is passed as a String, so every annotated setter must take a single
                // String.
                setter.invoke(worker, properties.getProperty(name));
            } else if (parameter.required()) {
                System.err.println("Missing required parameter " + name + " in " + args[0]);
                // A missing required parameter stops the run before anything is queued; a missing
                // optional one leaves its setter uncalled.
                System.exit(1);
            }
        }
        // Every property also goes to setParameters, including those already applied through
        // setters, such as the JDBC settings the worker test passes this way.
        Map<String, String> parameters = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            parameters.put(name, properties.getProperty(name));
        }
        worker.setParameters(parameters);

        FileTransferComponent ftp = new FileTransferComponent();
        SendMailComponent mail = new SendMailComponent();
        // Identity keys, because the response must carry the very request object in responseTo.
        // remove() lets each state be used once, and an unmatched response hands the worker null,
        // which it answers with null.
        Map<FileTransferRequest, BtaReconciliationProcessState> processes = new IdentityHashMap<>();
        Deque<Entry> space = new ArrayDeque<>();
        space.add(new StartAllReconsRequest());
        while (!space.isEmpty()) {
            Entry entry = space.poll();
            System.out.println("entry: " + describe(entry));
            Collection<? extends Entry> outputs = null;
            if (entry instanceof StartAllReconsRequest) {
                outputs = worker.startAllRecons((StartAllReconsRequest) entry);
            } else if (entry instanceof SubmitDataForReconRequest) {
                List<? extends Entry> submitted = worker.submitDataForRecon((SubmitDataForReconRequest) entry);
                // Only a successful submit puts a transfer request second; after a failed report
                // fetch the second entry is a delayed retry, and nothing is recorded.
                if (submitted.get(1) instanceof FileTransferRequest) {
                    processes.put((FileTransferRequest) submitted.get(1), (BtaReconciliationProcessState) submitted.get(0));
                }
                outputs = submitted;
            } else if (entry instanceof FileTransferRequest) {
                // The transfer's single response is queued and handled in a later pass.
                outputs = List.of(ftp.transfer((FileTransferRequest) entry));
            } else if (entry instanceof FileTransferResponse) {
                FileTransferResponse response = (FileTransferResponse) entry;
                outputs = worker.handleTransferResponse(response, processes.remove(response.responseTo));
            } else if (entry instanceof SendMailRequest) {
                // Sending a mail yields no entries, so outputs stays null.
                mail.send((SendMailRequest) entry);
            }
            if (outputs != null) {
                for (Entry output : outputs) {
                    // Null results are dropped, since ArrayDeque refuses null elements.
                    if (output != null) {
                        space.add(output);
                    }
                }
            }
        }
    }

    /**
     * Builds a one-line summary for each entry type and recurses into the wrapped entry of a
     * delayed retry, whose delay of 3,600,000 ms prints as 60 min.
     */
    private static String describe(Entry entry) {
        String name = entry.getClass().getSimpleName();
        if (entry instanceof SubmitDataForReconRequest) {
            return name + " for " + ((SubmitDataForReconRequest) entry).companyUri;
        }
        if (entry instanceof BtaReconciliationProcessState) {
            BtaReconciliationProcessState state = (BtaReconciliationProcessState) entry;
            return name + " " + state.transactionNumber + " " + state.state + " successful=" + state.successful;
        }
        if (entry instanceof FileTransferRequest) {
            return name + " " + ((FileTransferRequest) entry).destinationDirectory + "/" + ((FileTransferRequest) entry).fileName;
        }
        if (entry instanceof FileTransferResponse) {
            return name + " " + ((FileTransferResponse) entry).classifier;
        }
        if (entry instanceof PublishLaterRequestEntry) {
            PublishLaterRequestEntry later = (PublishLaterRequestEntry) entry;
            return name + " in " + later.writeAfterMS / 60000 + " min: " + describe(later.entry);
        }
        return name;
    }
}
