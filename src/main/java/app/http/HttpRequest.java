/*
 * Performs one HTTP call per execute(). Subclasses supply the body, its content type and the
 * conversion of a 200 response into a result. The base class opens the connection and applies
 * fixed timeouts, the method, gzip negotiation and the headers map, then sends the body and maps
 * the status code. A non-200 code first goes to a registered status handler, which makes execute
 * return null. Otherwise 401 and 403 throw ForbiddenException with the response text, 404 throws
 * NotFoundException, any other non-200 throws RuntimeException, and IOException becomes
 * NetworkException.
 */
package app.http;

import com.briverex.core.framework.OS;
import com.briverex.core.http.Method;
import com.briverex.core.util.ForbiddenException;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.NotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import future.Task;

import app.io.StreamUtil;

import app.ui.AppFacade;

import support.util.UrlEncoder;

public abstract class HttpRequest {
    /**
     * Maps a status code to a Task that execute runs instead of its default handling for that
     * code. Lookups autobox the int code, so keys must be Integer.
     */
    private final Map statusHandlers = new HashMap();
    protected final String url;
    protected final Method method;
    /**
     * Header names and values are cast to String in execute, so other key or value types fail with
     * ClassCastException.
     */
    protected final Map headers = new HashMap();
    /**
     * When true, execute casts the connection to HttpsURLConnection, so the url must use https.
     */
    protected boolean trustAllCerts;

    public HttpRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    /**
     * this is a hack to override the java.net.HttpURLConnection that does not support "PATCH" in a sane way
     *
     * @param connection the HttpURLConnection against which we invoke the hack
     * @param newMethod  the request method to set
     * @param fieldName  name of the field holding the delegate connection
     */

    private void overrideRequestMethod(HttpURLConnection connection, String newMethod, String fieldName) {
        try {
            // Reads the object held in the named field of the connection's concrete class, then
            // writes newMethod straight into HttpURLConnection's private method field on that
            // object, so setRequestMethod's validation is never applied.
            Field clazz = connection.getClass().getDeclaredField(fieldName);
            clazz.setAccessible(true);
            Object delegate = clazz.get(connection);
            Field methodField = HttpURLConnection.class.getDeclaredField("method");
            methodField.setAccessible(true);
            methodField.set(delegate, newMethod);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Reflection failures surface unchecked, so execute's IOException-to-NetworkException
            // mapping does not apply to them.
            throw new RuntimeException(e);
        }
    }

    public Object execute() {
        InputStream errorStream = null;
        try {
            HttpURLConnection connection = AppFacade.openConnection(url);
            if (trustAllCerts) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(SslUtils.createTrustAllContext().getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(SslUtils.ALLOW_ALL_HOSTNAMES);
            }
            // Timeouts are in milliseconds: 3 seconds to connect, 12 seconds per read.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(12000);
            // The reflective path is taken only for PATCH on iOS. Every other case passes the enum
            // constant's name to setRequestMethod, so constant names must be valid HTTP method
            // tokens.
            if (method == Method.PATCH && AppFacade.getOs() == OS.IOS) {
                overrideRequestMethod(connection, method.name(), "delegate_");
            } else {
                connection.setRequestMethod(method.name());
            }

            // The same flag gates decompression below, so gzip is neither requested nor decoded on
            // iOS.
            boolean acceptGzip = AppFacade.getOs() != OS.IOS;
            if (acceptGzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            // Custom headers are applied after Accept-Encoding, so an entry with that name
            // overwrites it.
            Set headerNames = headers.keySet();
            for (Object headerName : headerNames) {
                String value = (String) headers.get(headerName);
                connection.setRequestProperty((String) headerName, value);
            }

            // A null body means no output stream is opened, as for a plain GET.
            byte[] body = getRequestBody();

            if (body != null) {
                // Request properties must be set before getOutputStream connects, so Content-Type
                // goes first. It is sent only alongside a body.
                String contentType = getContentType();
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                connection.setDoOutput(true);
                connection.getOutputStream().write(body);
            }
            // Blocks until the status line arrives, completing the request if the write above has
            // not already done so.
            int code = connection.getResponseCode();

            // Only exactly 200 counts as success. A 204, for example, reads the error stream and,
            // without a handler, ends in the RuntimeException below.
            if (code == 200) {
                errorStream = connection.getInputStream();
            } else {
                errorStream = connection.getErrorStream();
            }

            if (acceptGzip) {
                // Only a Content-Encoding of exactly "gzip" triggers wrapping. Error bodies are
                // unwrapped too, so exception messages carry decoded text.
                String contentEncoding = connection.getContentEncoding();
                boolean gzipped = "gzip".equals(contentEncoding);
                if (gzipped) {
                    errorStream = new GZIPInputStream(errorStream);
                }
            }

            if (code != 200) {
                // Handlers are checked before the 401/403/404 mapping, so a handler registered for
                // 404 replaces NotFoundException with a null return.
                if (statusHandlers.containsKey(code)) {
                    Task handler = (Task) statusHandlers.get(code);
                    handler.call();
                    return null;
                }
            }
            if (code == 403 || code == 401) {
                //some security error
                byte[] bytes = StreamUtil.toByteArray(errorStream);
                String authError = UrlEncoder.bytesToString(bytes);
                throw new ForbiddenException(authError);
            }
            if (code == 404) {
                throw new NotFoundException();
            }
            if (code != 200) {
                byte[] bytes = StreamUtil.toByteArray(errorStream);
                String responseBody = UrlEncoder.bytesToString(bytes);
                throw new RuntimeException("error code:" + code + " message: " + connection.getResponseMessage() + " body:" + responseBody);
            }
            // The stream is still open here; the finally block closes it after parseResponse
            // returns, so the parser must consume it fully and not keep it.
            return parseResponse(errorStream);
        } catch (IOException e) {
            throw new NetworkException(e);
        } finally {
            // Closes whichever stream was assigned last, including the GZIP wrapper.
            StreamUtil.closeInputStream(errorStream);
        }
    }

    /**
     * Consulted only when getRequestBody returns non-null; null omits the header.
     */
    protected abstract String getContentType();

    /**
     * Called once per execute; null sends no body.
     */
    protected abstract byte[] getRequestBody();

    /**
     * Receives a 200 body, already gunzipped when gzip applies; the caller closes the stream
     * afterwards.
     */
    protected abstract Object parseResponse(InputStream responseStream) throws IOException;
}
