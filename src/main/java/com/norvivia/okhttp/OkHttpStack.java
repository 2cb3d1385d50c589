/*
 * Runs Volley requests through OkHttp and turns each OkHttp response into an Apache HttpResponse
 * that Volley's BasicNetwork can read. performRequest copies the shared client to apply the
 * request's timeout, then builds an OkHttp request from the URL, headers and method. It executes
 * the request synchronously and maps the protocol, status line, body stream and headers back.
 * Requests implementing MultipartPayload are sent as a form with a JSON part and an optional PNG
 * file part.
 */
package com.norvivia.okhttp;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack implements HttpStack {
    private static final MediaType IMAGE_PNG = MediaType.parse("image/png");

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    private static RequestBody buildBody(com.android.volley.Request<?> request) throws AuthFailureError {
        // Multipart requests ignore getBody. The JSON goes in form field j with no media type, and
        // the file, if present, goes in field f with a fixed filename and the image/png type.
        if (request instanceof MultipartPayload) {
            String json = ((MultipartPayload) request).getJson();
            File file = ((MultipartPayload) request).getFile();

            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM);

            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"j\""),
                    RequestBody.create(null, json));

            // A null or missing file just omits the f part, and the form still carries j.
            if (file != null && file.exists()) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"f\"; filename=\"abc\""),
                        RequestBody.create(IMAGE_PNG, file));
            }
            return builder.build();

        } else {
            byte[] body = request.getBody();
            if (body == null) return null;
            return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        }
    }

    private static HttpEntity toHttpEntity(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();

        // The entity wraps the live body stream, not a copy; contentLength is -1 when OkHttp does
        // not know the length.
        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));

        // Only the top-level type is stored, for example "text" from "text/html".
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }

    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        ProtocolVersion version;
        // Maps each OkHttp protocol to an Apache ProtocolVersion; SPDY_3 is reported as SPDY 3.1,
        // and any other value throws.
        switch (protocol) {
            case HTTP_1_0:
                version = new ProtocolVersion("HTTP", 1, 0);
                break;
            case HTTP_1_1:
                version = new ProtocolVersion("HTTP", 1, 1);
                break;
            case SPDY_3:
                version = new ProtocolVersion("SPDY", 3, 1);
                break;
            case HTTP_2:
                version = new ProtocolVersion("HTTP", 2, 0);
                break;
            default:
                throw new IllegalAccessError("Unkwown protocol");
        }

        return version;
    }


    @SuppressWarnings("deprecation")
    private static void applyMethod(Request.Builder builder, com.android.volley.Request<?> request) throws AuthFailureError {
        // The numbers follow Volley's Request.Method constants, where -1 is the deprecated method
        // choice.
        switch (request.getMethod()) {
            case -1: {
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getPostBody();
                // A null post body adds nothing here, which leaves the builder's default method,
                // GET.
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            }
            case 0: // GET
                builder.get();
                break;

            case 1: // POST
                // POST, PUT and PATCH all take their body from buildBody, so multipart requests
                // work with any of them.
                builder.post(buildBody(request));
                break;

            case 2: // PUT
                builder.put(buildBody(request));
                break;

            case 3: // DELETE
                builder.delete();
                break;

            case 4: // HEAD
                builder.head();
                break;

            case 5: // OPTIONS
                builder.method("OPTIONS", null);
                break;

            case 6: // TRACE
                builder.method("TRACE", null);
                break;

            case 7: // PATCH
                builder.patch(buildBody(request));
                break;

            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    // Performs the request with OkHttp and converts the result into an Apache HttpResponse.
    @Override
    public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

        // Cloning keeps the per-request timeouts off the shared client, which other threads may
        // use at the same time.
        OkHttpClient httpClient = client.clone();

        // Connect, read and write each get the full request timeout, so with 2500 ms the whole
        // call can take longer than 2500 ms.
        int timeOutMs = request.getTimeoutMs();
        httpClient.setConnectTimeout(timeOutMs, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(timeOutMs, TimeUnit.MILLISECONDS);
        httpClient.setWriteTimeout(timeOutMs, TimeUnit.MILLISECONDS);

        Request.Builder builder = new Request.Builder();

        builder.url(request.getUrl());

        Map<String, String> headers = request.getHeaders();
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        // Additional headers are added after the request's own, so a key present in both maps is
        // sent twice rather than replaced.
        for (String key : additionalHeaders.keySet()) {
            builder.addHeader(key, additionalHeaders.get(key));
        }
        applyMethod(builder, request);

        // execute blocks until the response headers arrive; the body is read later through the
        // entity.
        Response okResponse = httpClient.newCall(builder.build()).execute();

        BasicStatusLine responseStatus = new BasicStatusLine(toProtocolVersion(okResponse.protocol()), okResponse.code(), okResponse.message());

        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(toHttpEntity(okResponse));

        Headers responseHeaders = okResponse.headers();
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i);
            final String value = responseHeaders.value(i);
            // Null names are skipped, and each value, including repeated headers, is copied as its
            // own entry.
            if (name != null) {
                response.addHeader(new BasicHeader(name, value));
            }
        }

        return response;
    }
}
