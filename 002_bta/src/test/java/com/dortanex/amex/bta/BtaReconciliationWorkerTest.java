/*
 * Exercises the reconciliation worker end to end against an in-process HTTP reports server and a
 * private in-memory H2 database, both set up before each test and torn down after it. Each test
 * first persists company configurations, then drives startAllRecons, submitDataForRecon and
 * handleTransferResponse in that order, since each step needs the previous step's output: a submit
 * request from the start step, a process state from the submit step. Results are checked in the
 * returned entries, in the database read back through a fresh entity manager, and in the
 * recipients parsed from outgoing mail.
 */
package com.dortanex.amex.bta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dortanex.amex.bta.dataconverter.ConvertorRequest;
import com.dortanex.amex.bta.dataconverter.impl.CSVToFlatFileConverter;
import com.dortanex.amex.bta.rio.BTAReconcilliationService;
import com.dortanex.amex.bta.settings.BTAPowerlinkConfiguration;
import com.dortanex.amex.bta.state.BtaReconEvent;
import com.dortanex.amex.bta.state.BtaReconciliationProcessState;
import com.dortanex.amex.bta.state.ReconEventType;
import com.dortanex.communication.email.SendMailRequest;
import com.dortanex.communication.ftp.FileTransferRequest;
import com.dortanex.communication.ftp.FileTransferResponse;
import com.dortanex.infrastructure.jini.space.scheduling.PublishLaterRequestEntry;
import com.dortanex.infrastructure.jini.space.soa.ProcessState;
import com.dortanex.infrastructure.jini.space.soa.ResponseClassifier;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;

import net.jini.core.entry.Entry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BtaReconciliationWorkerTest {

    static final String CSV = "Traveller Name,BTA Plastic Number,Airline Name,Ticket Number,Route,Flight Number,Flight Date,Flight Class,Total Fare\n"
            + "Jane Smith,371234567890123,South African Airways,0832345678901,JNBCPT,SA0303,2026-12-01,Y,1850.50\n";

    BtaReconciliationWorker worker;
    HttpServer reportsServer;
    int reportStatus = 200;
    List<String> reportRequests = new ArrayList<>();

    @Before
    public void startWorkerAsTheHostDoes() throws Exception {
        // Port 0 lets the system choose a free port; the actual port is read back when the report
        // URL is built below.
        reportsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reportsServer.createContext("/report", exchange -> {
            // Records the Authorization header and the raw, still URL-encoded query of every call,
            // so tests can assert exactly what the worker sent.
            reportRequests.add(exchange.getRequestHeaders().getFirst("Authorization") + " " + exchange.getRequestURI().getRawQuery());
            byte[] body = CSV.getBytes(StandardCharsets.UTF_8);
            // Answers the same CSV with the status the current test has set, 200 unless a test
            // changes it.
            exchange.sendResponseHeaders(reportStatus, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        reportsServer.start();

        // The worker is obtained the same way the service creates it, then configured through its
        // setters.
        worker = new BTAReconcilliationService().getComponent();
        worker.setComponentName("bta-test");
        worker.setReportFrameworkURL("http://127.0.0.1:" + reportsServer.getAddress().getPort() + "/report");
        worker.setReportsUsername("reports");
        worker.setReportsPassword("secret");
        worker.setFtpServerLocation("/upload");
        worker.setFtpServerUsername("ftpuser");
        worker.setFtpServerPassword("ftppass");
        Map<String, String> params = new HashMap<>();
        // A random database name gives each test its own empty database; DB_CLOSE_DELAY=-1 keeps
        // it alive between entity managers, and drop-and-create builds the schema on start.
        params.put("javax.persistence.jdbc.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        params.put("javax.persistence.schema-generation.database.action", "drop-and-create");
        worker.setParameters(params);
    }

    @After
    public void stop() {
        reportsServer.stop(0);
        worker.entityManagerFactory.close();
    }

    /**
     * Persists the configuration in its own committed transaction so the worker's queries can see
     * it. The agency name is derived from the URI length: a 15-character URI gives Agency15, which
     * the transfer file name assertion relies on.
     */
    private BTAPowerlinkConfiguration company(String uri, boolean active, String successSubscribers) {
        BTAPowerlinkConfiguration configuration = new BTAPowerlinkConfiguration();
        configuration.company = uri;
        configuration.travelAgencyName = "Agency" + uri.length();
        configuration.notificationFailureSubscribers = "ops@a.example,fin@a.example";
        configuration.notificationSuccessSubscribers = successSubscribers;
        configuration.active = active;
        EntityManager entityManager = worker.entityManagerFactory.createEntityManager();
        entityManager.getTransaction().begin();
        entityManager.persist(configuration);
        entityManager.getTransaction().commit();
        entityManager.close();
        return configuration;
    }

    /**
     * Runs startAllRecons afresh and picks the request for the given company, failing the test if
     * none was produced, for example because the company is inactive.
     */
    private SubmitDataForReconRequest requestFor(String company) {
        for (Entry entry : worker.startAllRecons(new StartAllReconsRequest())) {
            if (((SubmitDataForReconRequest) entry).companyUri.equals(company)) {
                return (SubmitDataForReconRequest) entry;
            }
        }
        throw new AssertionError("no request for " + company);
    }

    /**
     * Reads the state back through a new entity manager, so the assertions see what was committed
     * rather than the object the worker returned; the lookup key is the transaction number.
     */
    private BtaReconciliationProcessState stored(BtaReconciliationProcessState state) {
        EntityManager entityManager = worker.entityManagerFactory.createEntityManager();
        try {
            return entityManager.find(BtaReconciliationProcessState.class, state.transactionNumber);
        } finally {
            entityManager.close();
        }
    }

    /**
     * Keeps the order in which getReconHistory returns the events, so list comparisons also check
     * their ordering.
     */
    private static List<ReconEventType> events(BtaReconciliationProcessState state) {
        List<ReconEventType> types = new ArrayList<>();
        for (BtaReconEvent event : state.getReconHistory()) {
            types.add(event.eventType);
        }
        return types;
    }

    /**
     * Parses the raw MIME bytes of a mail request and answers its To addresses joined by commas,
     * in header order.
     */
    private static String recipients(Entry mail) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()),
                                              new ByteArrayInputStream(((SendMailRequest) mail).message));
        List<String> to = new ArrayList<>();
        for (Address address : message.getRecipients(Message.RecipientType.TO)) {
            to.add(address.toString());
        }
        return String.join(",", to);
    }

    /**
     * Compares in local time to the second: the calendar must fall on yesterday's date at exactly
     * the given time.
     */
    private static void assertYesterdayAt(String time, Calendar calendar) {
        Calendar yesterday = new GregorianCalendar();
        yesterday.add(Calendar.DATE, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + " " + time,
                     new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
    }

    @Test
    public void startAllReconsAnswersOneRequestPerActiveCompany() {
        company("urn:company:one", true, null);
        company("urn:company:two", true, null);
        company("urn:company:off", false, null);

        List<String> companies = new ArrayList<>();
        for (Entry entry : worker.startAllRecons(new StartAllReconsRequest())) {
            // Each request carries the configuration it was made from, with the same company URI,
            // covers all of yesterday and names this worker as its source.
            SubmitDataForReconRequest request = (SubmitDataForReconRequest) entry;
            companies.add(request.companyUri);
            assertEquals(request.companyUri, request.btaPowerlinkConfiguration.getCompany());
            assertYesterdayAt("00:00:00", request.startDate);
            assertYesterdayAt("23:59:59", request.endDate);
            // The difference is in minutes and must lie above 1438 (23*60+58) and at most 1440, so
            // the expiry is one day after the request, allowing two minutes of test run time.
            long hoursAhead = (request.expireAt.getTimeInMillis() - System.currentTimeMillis()) / 60000;
            assertTrue(hoursAhead > 23 * 60 + 58 && hoursAhead <= 24 * 60);
            assertEquals("bta-test", request.sourceComponent);
        }
        // Sorted because the order of the query results is not fixed; the inactive company must be
        // absent.
        companies.sort(null);
        assertEquals(List.of("urn:company:one", "urn:company:two"), companies);
    }

    @Test
    public void startAllReconsWithNoActiveCompanyAnswersNone() {
        company("urn:company:off", false, null);
        assertTrue(worker.startAllRecons(new StartAllReconsRequest()).isEmpty());
    }

    @Test
    public void submitDataForReconConvertsTheReportAndRequestsItsTransfer() throws Exception {
        company("urn:company:one", true, null);
        SubmitDataForReconRequest request = requestFor("urn:company:one");

        List<? extends Entry> outputs = worker.submitDataForRecon(request);

        // Exactly one report call is made. Its query shows spaces sent as '+' and colons as %3A,
        // and its credentials arrive as HTTP Basic of username:password.
        assertEquals(1, reportRequests.size());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(request.startDate.getTime());
        assertEquals("Basic " + Base64.getEncoder().encodeToString("reports:secret".getBytes(StandardCharsets.UTF_8))
                     + " startDate=" + yesterday + "+00%3A00%3A00&endDate=" + yesterday
                     + "+23%3A59%3A59&companyURI=urn%3Acompany%3Aone", reportRequests.get(0));

        // On success the worker answers the process state first and the transfer request second.
        assertEquals(2, outputs.size());
        BtaReconciliationProcessState state = (BtaReconciliationProcessState) outputs.get(0);
        assertEquals(List.of(ReconEventType.TransformedToBTAFormat), events(stored(state)));
        assertEquals("urn:company:one", stored(state).getBtaPowerlinkConfiguration().getCompany());

        FileTransferRequest transfer = (FileTransferRequest) outputs.get(1);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        new CSVToFlatFileConverter().convertCSVToFlatFile(new ConvertorRequest(
                new ByteArrayInputStream(CSV.getBytes(StandardCharsets.UTF_8)), expected));
        // The transferred bytes must equal what the converter itself produces for the served CSV.
        assertArrayEquals(expected.toByteArray(), transfer.fileData);
        assertEquals("/upload", transfer.destinationDirectory);
        assertEquals("ftpuser", transfer.destinationUsername);
        assertEquals("ftppass", transfer.destinationPassword);
        // PT23H is an ISO-8601 duration of 23 hours.
        assertEquals("PT23H", transfer.retryFor);
        assertEquals("bta-test", transfer.sourceComponent);
        // The name is the agency name, a fixed TESTFILE marker, today's date as ddMMyyyy and the
        // transaction number padded to nine digits, so transaction 42 ends in _000000042.tmc.
        assertEquals(String.format("Agency15_TESTFILE_%s_%09d.tmc", new SimpleDateFormat("ddMMyyyy").format(new Date()),
                                   state.transactionNumber),
                     transfer.fileName);
    }

    @Test
    public void submitDataForReconFailingRetriesInAnHourAndMailsTheFailure() throws Exception {
        company("urn:company:one", true, null);
        SubmitDataForReconRequest request = requestFor("urn:company:one");
        // Set after the request is built, so only the report fetch inside submitDataForRecon sees
        // the 500.
        reportStatus = 500;

        List<? extends Entry> outputs = worker.submitDataForRecon(request);

        // On failure there are three entries: the state, a delayed resend of the very same
        // request, and a mail.
        assertEquals(3, outputs.size());
        BtaReconciliationProcessState state = (BtaReconciliationProcessState) outputs.get(0);
        assertEquals(List.of(ReconEventType.FailedToGenerateFile), events(stored(state)));
        assertTrue(stored(state).getReconHistory().get(0).reason.contains("500"));
        PublishLaterRequestEntry retry = (PublishLaterRequestEntry) outputs.get(1);
        assertSame(request, retry.entry);
        // 60*60*1000 ms, so the request is written again after one hour.
        assertEquals(60 * 60 * 1000, retry.writeAfterMS);
        // The failure mail goes to the configured failure subscribers plus one extra support
        // recipient.
        assertEquals("ops@a.example,fin@a.example,support@mail.example", recipients(outputs.get(2)));
    }

    /**
     * Persists an active company and runs it through the submit step, answering the process state
     * that handleTransferResponse needs later.
     */
    private BtaReconciliationProcessState transferred(String company, String successSubscribers) {
        company(company, true, successSubscribers);
        return (BtaReconciliationProcessState) worker.submitDataForRecon(requestFor(company)).get(0);
    }

    /**
     * Fills both the failure reason and the refusal message, so the tests can tell which one the
     * worker records for each classifier.
     */
    private static FileTransferResponse response(ResponseClassifier classifier) {
        FileTransferResponse response = new FileTransferResponse();
        response.classifier = classifier;
        response.responseTo = new FileTransferRequest();
        response.failureReason = "disk full";
        response.refusalMessage = "not allowed";
        return response;
    }

    @Test
    public void handleTransferResponseRecordsSuccessAndMailsOnlySuccessSubscribers() throws Exception {
        BtaReconciliationProcessState state = transferred("urn:company:one", "done@a.example");

        Collection<Entry> outputs = worker.handleTransferResponse(response(ResponseClassifier.Success), state);

        assertEquals("done@a.example", recipients(outputs.iterator().next()));
        BtaReconciliationProcessState stored = stored(state);
        assertEquals(List.of(ReconEventType.TransformedToBTAFormat, ReconEventType.FileTransferComplete), events(stored));
        assertEquals(Boolean.TRUE, stored.successful);
        assertEquals(ProcessState.Completed, stored.state);

        BtaReconciliationProcessState unsubscribed = transferred("urn:company:two", "");
        // With an empty success subscriber string the worker answers an empty collection, so no
        // mail is sent.
        assertTrue(worker.handleTransferResponse(response(ResponseClassifier.Success), unsubscribed).isEmpty());
    }

    @Test
    public void handleTransferResponseRecordsFailureAndRefusalAndMailsTheFailureSubscribers() throws Exception {
        // Failed must record the failure reason, and Refused the refusal message.
        Map<ResponseClassifier, String> reasons = Map.of(ResponseClassifier.Failed, "disk full", ResponseClassifier.Refused, "not allowed");
        for (ResponseClassifier classifier : reasons.keySet()) {
            // The company URI embeds the classifier, so each iteration has its own company and
            // requestFor picks the right one among the active companies.
            BtaReconciliationProcessState state = transferred("urn:company:" + classifier, "done@a.example");

            Collection<Entry> outputs = worker.handleTransferResponse(response(classifier), state);

            assertEquals("ops@a.example,fin@a.example,support@mail.example", recipients(outputs.iterator().next()));
            BtaReconciliationProcessState stored = stored(state);
            assertEquals(List.of(ReconEventType.TransformedToBTAFormat, ReconEventType.FileTransferFailed), events(stored));
            assertEquals(reasons.get(classifier), stored.getReconHistory().get(1).reason);
            assertEquals(Boolean.FALSE, stored.successful);
            assertEquals(ProcessState.Completed, stored.state);
        }
    }

    @Test
    public void handleTransferResponseWithoutProcessStateAnswersNull() {
        // A response with no matching process state is answered with null, not with an empty
        // collection.
        assertNull(worker.handleTransferResponse(response(ResponseClassifier.Success), null));
    }
}
