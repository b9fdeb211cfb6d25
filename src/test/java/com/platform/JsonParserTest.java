/*
 * Drives JsonParser.getJsonFromURLPostNameValuePair against a JDK HttpServer on the loopback
 * address that echoes the posted body. One test checks the form encoding and that a non-200 answer
 * gives Constant.BUSY. The other brings the server up only after the first connection attempt has
 * failed, showing the call retries after a pause, and then shows that with no server at all the
 * call gives up with an empty string.
 */
package com.platform;

import static org.junit.Assert.assertEquals;

import com.platform.manager.JsonParser;
import com.platform.utility.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    /**
     * The space and the ampersand in the second value show the form is URL-encoded: "a b&c"
     * arrives as a+b%26c.
     */
    private static final HashMap<String, String> FORM = new HashMap<>(Map.of("command", "get_upgrade", "document_id", "a b&c"));
    /**
     * Written by the caller thread and read by the test thread after join.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();
    private HttpServer server;

    @After
    public void stopServer() {
        // Null when a test has already stopped the server itself and cleared the field.
        if (server != null)
            server.stop(0);
    }

    /** Serves 127.0.0.1:port (0 for any), answering /ok with the form it got and anything else with 500. */
    private String serve(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The reply is "form\n" followed by the raw request body, so the first line shows the
            // server answered and the rest is the encoded form.
            byte[] body = ("form\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            boolean ok = exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/ok");
            // The content length is set to the body's byte count before anything is written.
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // With port 0 the system picks a free port, read back here from the bound address.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void postsTheFormAndAnswersTheTextOrBusy() throws IOException {
        String base = serve(0);
        // The server sends no trailing newline, yet the result splits into 3 parts. The parser's
        // text therefore ends with a newline after the body, and the -1 limit keeps the empty part
        // after it.
        String[] answer = new JsonParser(base + "/ok").getJsonFromURLPostNameValuePair(FORM).split("\n", -1);
        assertEquals(3, answer.length);
        assertEquals("form", answer[0]);
        // Compared as sets, because the HashMap's iteration order decides the order of the pairs.
        assertEquals(Set.of("command=get_upgrade", "document_id=a+b%26c"), Set.of(answer[1].split("&")));
        // Any path other than /ok gets a 500, which the parser answers as BUSY.
        assertEquals(Constant.BUSY, new JsonParser(base + "/fails").getJsonFromURLPostNameValuePair(FORM));
    }

    @Test
    public void failedConnectionIsRetriedThenGivesUpWithEmptyText() throws Exception {
        int port;
        // Binds a free port and releases it at once, so nothing listens there when the first
        // attempt is made.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        JsonParser parser = new JsonParser("http://127.0.0.1:" + port + "/ok");
        // the first attempt fails; during the pause that follows, the server comes up for the retry
        Thread caller = call(parser);
        // TIMED_WAITING shows the caller has failed its first attempt and is pausing before the
        // retry. The isAlive check ends the loop if the call finishes first.
        while (caller.getState() != Thread.State.TIMED_WAITING && caller.isAlive())
            Thread.sleep(5);
        serve(port);
        assertEquals("form", finish(caller).split("\n")[0]);

        // Clearing the field keeps the @After method from stopping the server a second time.
        server.stop(0);
        server = null;
        // With nothing listening, every attempt fails, and finish cuts each pause short until the
        // parser gives up.
        assertEquals("", finish(call(parser)));
    }

    private Thread call(JsonParser parser) {
        answer.set(null);
        // Runs the call on its own thread so the test can watch that thread's state and interrupt
        // its pauses.
        Thread caller = new Thread(() -> answer.set(parser.getJsonFromURLPostNameValuePair(FORM)));
        caller.start();
        return caller;
    }

    /** Waits for the call, cutting short its 2 s pauses between attempts (an interrupted pause ends at once). */
    private String finish(Thread caller) throws InterruptedException {
        while (caller.isAlive()) {
            // Any timed wait is interrupted, and the loop re-checks every 10 ms until the thread
            // ends.
            if (caller.getState() == Thread.State.TIMED_WAITING)
                caller.interrupt();
            caller.join(10);
        }
        return answer.get();
    }
}
