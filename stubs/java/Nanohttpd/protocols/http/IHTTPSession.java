/*
 * Stand-in for NanoHTTPD 3's org.nanohttpd.protocols.http.IHTTPSession (the app names the package
 * Nanohttpd.protocols.http), which is not served. Only the members Tools.HttpServerTV calls; the
 * work is handed on to a session of the served nanohttpd 2.3.1 (fi.iki.elonen.NanoHTTPD).
 */
package Nanohttpd.protocols.http;

import java.io.IOException;
import java.util.Map;

/**
 * Only three members; the library's interface also has getMethod, getHeaders and more.
 */
public interface IHTTPSession {

    String getUri();

    /**
     * The query parameters, plus the form fields of a url-encoded POST once parseBody has run.
     */
    Map<String, String> getParms();

    /**
     * Reads the request body. A raw (not form-encoded) POST body is put in files under "postData".
     */
    void parseBody(Map<String, String> files) throws IOException, NanoHTTPD.ResponseException;
}
