/*
 * Stand-in for NanoHTTPD 3's org.nanohttpd.protocols.http.NanoHTTPD (the app names the package
 * Nanohttpd.protocols.http), which is not served. Only the members Tools.HttpServerTV uses; the
 * server itself is the served nanohttpd 2.3.1 (fi.iki.elonen.NanoHTTPD), to which each request is
 * handed on.
 */
package Nanohttpd.protocols.http;

import Nanohttpd.protocols.http.response.Response;

import java.io.IOException;
import java.util.Map;

public abstract class NanoHTTPD {

    /**
     * Thrown while a request is read, e.g. by IHTTPSession.parseBody.
     */
    public static final class ResponseException extends Exception {
        /**
         * Takes no response Status, unlike the library's; parseBody's rewrap drops the 2.3.1
         * exception's status.
         */
        public ResponseException(String message, Exception cause) {
            super(message, cause);
        }
    }

    private final fi.iki.elonen.NanoHTTPD server;

    public NanoHTTPD(int port) {
        // Sockets and request parsing belong to the wrapped 2.3.1 server; each request gets an
        // adapted session, and the returned Response is unwrapped.
        this.server = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
                return NanoHTTPD.this.serve(new Session(session)).unwrap();
            }
        };
    }

    /**
     * Answers one request.
     */
    public abstract Response serve(IHTTPSession session);

    /**
     * Opens the listening socket and starts serving; timeout is the socket read timeout in ms.
     */
    public void start(int timeout, boolean daemon) throws IOException {
        server.start(timeout, daemon);
    }

    public void stop() {
        server.stop();
    }

    private static final class Session implements IHTTPSession {
        private final fi.iki.elonen.NanoHTTPD.IHTTPSession session;

        Session(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
            this.session = session;
        }

        @Override
        public String getUri() {
            return session.getUri();
        }

        @Override
        public Map<String, String> getParms() {
            return session.getParms();
        }

        @Override
        public void parseBody(Map<String, String> files) throws IOException, ResponseException {
            try {
                session.parseBody(files);
            } catch (fi.iki.elonen.NanoHTTPD.ResponseException e) {
                throw new ResponseException(e.getMessage(), e);
            }
        }
    }
}
