package com.normerio.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A plain HTTP/1.0 exchange over one socket: the caller writes the request head itself, send()
 * gives the response body and sets statusCode from the status line.
 */
public class SocketHttpClient {
    public int statusCode = 0;
    private int timeout = 8000;
    private Socket socket;

    public void setTimeout(int millis) {
        this.timeout = millis;
    }

    public void connect(String host, int port) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeout);
        socket.setSoTimeout(timeout);
    }

    /** Sends header and body, reads the answer until the server closes, and returns its body. */
    public byte[] send(String header, byte[] body) throws IOException {
        try {
            OutputStream out = socket.getOutputStream();
            out.write(header.getBytes("ISO-8859-1"));
            out.write(body);
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                response.write(buf, 0, n);
            }
            byte[] all = response.toByteArray();
            String text = new String(all, "ISO-8859-1");
            int lineEnd = text.indexOf("\r\n");
            String[] status = (lineEnd < 0 ? text : text.substring(0, lineEnd)).split(" ");
            statusCode = status.length > 1 ? Integer.parseInt(status[1].trim()) : 0;
            int headEnd = text.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                return new byte[0];
            }
            byte[] result = new byte[all.length - headEnd - 4];
            System.arraycopy(all, headEnd + 4, result, 0, result.length);
            return result;
        } finally {
            socket.close();
        }
    }
}
