/*
 * Tests HttpsClient.httpPost against local servers running on their own threads. The first server
 * speaks TLS with the test certificate, parses one request with HttpRequestParser, and answers
 * with the body reversed. The client can connect only after that certificate is added through
 * addTrustedCert. The second server accepts a connection and never answers, and httpPost must
 * return null after its timeout. An AtomicReference carries the parsed request from the server
 * thread to the assertions.
 */
package com.normerio.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normerio.TestKeys;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class HttpsClientTest {

    /** An HTTPS server on 127.0.0.1 that parses one request and answers with its body reversed. */
    @Test
    public void postReachesLocalServerTrustedByAddedCertificate() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(TestKeys.keyStore(), TestKeys.STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        // The server needs only its key managers to present its certificate. Null trust managers
        // and a null random source leave the JSSE defaults in place.
        tls.init(kmf.getKeyManagers(), null, null);
        AtomicReference<HttpRequestParser> received = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which the URL later reads back through
        // getLocalPort.
        try (SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread serverThread = new Thread(() -> {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    ByteArrayOutputStream request = new ByteArrayOutputStream();
                    HttpRequestParser parser = new HttpRequestParser();
                    byte[] buf = new byte[4096];
                    do {
                        request.write(buf, 0, in.read(buf));
                    } while (parser.parseData(request.toByteArray()) == HttpRequestParser.errIncomplete);
                    received.set(parser);
                    byte[] answer = new StringBuilder(new String(parser.getBody(), "UTF-8")).reverse().toString().getBytes("UTF-8");
                    OutputStream out = s.getOutputStream();
                    // HTTP/1.0 with a Content-Length tells the client exactly where the body ends.
                    out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + answer.length + "\r\n\r\n").getBytes("US-ASCII"));
                    out.write(answer);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            serverThread.start();

            // The certificate (CN=localhost) matches neither a default trust anchor nor 127.0.0.1:
            // only its registration lets the connection through.
            HttpsClient.addTrustedCert("-----BEGIN CERTIFICATE-----\n"
                    + Base64.getMimeEncoder().encodeToString(TestKeys.certificate().getEncoded())
                    + "\n-----END CERTIFICATE-----\n");
            byte[] response = HttpsClient.httpPost("https://127.0.0.1:" + server.getLocalPort() + "/e2e/echo",
                    "KEY_CHECK=an12".getBytes("UTF-8"), null, 5);
            // join waits for the server thread to store the parser before the parser's fields are
            // checked.
            serverThread.join(5000);

            // "KEY_CHECK=an12" reversed character by character gives "21na=KCEHC_YEK".
            assertArrayEquals("21na=KCEHC_YEK".getBytes("UTF-8"), response);
            // The parser reports this POST as method 2.
            assertEquals(2, received.get().getMethod());
            assertEquals("/e2e/echo", received.get().getPath());
        }
    }

    /** A server that takes the request and never answers: the post gives up after its timeout. */
    @Test(timeout = 20000)
    public void stalledServerGivesNoAnswerAfterTheTimeout() throws Exception {
        // A plain socket is used here because the client gives up before any TLS handshake would
        // matter.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread serverThread = new Thread(() -> {
                try (Socket s = server.accept()) {
                    // The server sleeps 15 s, well past the client timeout given below. The test's
                    // own 20 s limit fails it if the post waits for the server instead.
                    Thread.sleep(15000);
                } catch (Exception e) {
                    // the client gave up and closed the connection
                }
            });
            // As a daemon, the sleeping thread does not keep the JVM alive after the test ends.
            serverThread.setDaemon(true);
            serverThread.start();
            assertNull(HttpsClient.httpPost("http://127.0.0.1:" + server.getLocalPort() + "/e2e/echo",
                    "KEY_CHECK=an12".getBytes("UTF-8"), null, 1));
        }
    }
}
