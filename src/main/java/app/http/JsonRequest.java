/*
 * Specializes HttpRequest for JSON. The subclass's JSONAware body is serialized with toJSONString
 * and sent as bytes under application/json, and a 200 response is read as text and parsed with
 * json-simple.
 */
package app.http;

import com.briverex.core.http.Method;

import java.io.IOException;
import java.io.InputStream;

import org.json.simple.JSONAware;
import org.json.simple.JSONValue;

import support.util.UrlEncoder;

import org.json.simple.parser.ParseException;

public abstract class JsonRequest extends HttpRequest {
    public JsonRequest(String url, Method method) {
        super(url, method);
    }

    @Override
    protected String getContentType() {
        return "application/json";
    }

    @Override
    protected byte[] getRequestBody() {
        // A null body means no bytes are sent and no Content-Type header is set.
        JSONAware body = getJsonBody();
        if (body == null) {
            return null;
        }
        return UrlEncoder.stringToBytes(body.toJSONString());
    }

    @Override
    protected JSONAware parseResponse(InputStream responseStream) throws IOException {
        try {
            String text = UrlEncoder.readString(responseStream);
            // The cast requires a top-level object or array. A bare value such as 5 parses to a
            // Long and fails with ClassCastException.
            JSONAware result = (JSONAware) JSONValue.parseWithException(text);
            return result;
        } catch (ParseException e) {
            // Wrapped unchecked, so a malformed response escapes execute's NetworkException
            // mapping.
            throw new RuntimeException(e);
        }
    }

    protected abstract JSONAware getJsonBody();
}
