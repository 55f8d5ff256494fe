// Stand-in for the app's server api.health.example: one request's parameters and uploaded files.
package example.health.api;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a request, from its query string and from an urlencoded or multipart body.
 * Files in a multipart body are put into the store when the request is read; file(field) gives
 * the name each was stored under.
 */
public final class Request {

    private final Map<String, String> mParams = new HashMap<>();
    private final Map<String, String> mFiles = new HashMap<>();

    Request(HttpExchange exchange, Store store) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, headerParam(type, "boundary"), store);
        }
    }

    /** The parameter's value, or null when it was not sent. */
    public String param(String name) {
        return mParams.get(name);
    }

    /** Whether the parameter was not sent or holds only blanks. */
    public boolean isBlank(String name) {
        return param(name) == null || param(name).trim().isEmpty();
    }

    /** The parameter as the nearest int ("3" and "2.99998" both give 3), or null when missing or not a number. */
    public Integer intParam(String name) {
        try {
            return (int) Math.round(Double.parseDouble(mParams.get(name).trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The stored name of the file sent in this multipart field, or null. */
    public String file(String field) {
        return mFiles.get(field);
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            mParams.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Store store) {
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (text.startsWith("--", partStart)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, partStart);
            int headersEnd = text.indexOf("\r\n\r\n", partStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String disposition = null;
            String contentType = null;
            for (String line : text.substring(partStart, headersEnd).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase();
                if (name.equals("content-disposition")) {
                    disposition = line.substring(colon + 1);
                } else if (name.equals("content-type")) {
                    contentType = line.substring(colon + 1).trim();
                }
            }
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String field = headerParam(disposition, "name");
            String fileName = headerParam(disposition, "filename");
            if (field != null) {
                if (fileName != null) {
                    mFiles.put(field, store.putUpload(fileName, contentType, content));
                } else {
                    mParams.put(field, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    /** A parameter of a header value, e.g. name in: form-data; name="file"; filename="a.jpg". */
    private static String headerParam(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith(name + "=")) {
                String value = p.substring(name.length() + 1);
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                // header bytes were read as ISO-8859-1; names may be UTF-8
                return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
