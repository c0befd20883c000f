/*
 * Stand-in for NanoHTTPD 3's org.nanohttpd.protocols.http.response.Response (the app names the
 * package Nanohttpd.protocols.http.response), which is not served. Only the member Tools.HttpServerTV
 * calls; it holds a response of the served nanohttpd 2.3.1 (fi.iki.elonen.NanoHTTPD).
 */
package Nanohttpd.protocols.http.response;

public class Response {

    private final fi.iki.elonen.NanoHTTPD.Response response;

    private Response(fi.iki.elonen.NanoHTTPD.Response response) {
        this.response = response;
    }

    /**
     * A 200 OK text/html response holding msg.
     */
    public static Response newFixedLengthResponse(String msg) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(msg));
    }

    /**
     * The served library's response, for the server in Nanohttpd.protocols.http.NanoHTTPD.
     */
    public fi.iki.elonen.NanoHTTPD.Response unwrap() {
        return response;
    }
}
