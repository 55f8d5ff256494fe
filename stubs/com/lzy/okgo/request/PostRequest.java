// Stand-in for OkGo 3's PostRequest (com.lzy.okgo.request): a POST, form-encoded, or multipart/form-data when a File is among the params.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the POST body from the params: if any param is a File, a multipart/form-data body with
 * each File as a part typed from its name (else application/octet-stream); otherwise a
 * form-encoded body.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        boolean multipart = false;
        for (Object value : params.values()) {
            if (value instanceof File) {
                multipart = true;
            }
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    if (type == null) {
                        type = "application/octet-stream";
                    }
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type), file));
                } else {
                    builder.addFormDataPart(entry.getKey(), (String) entry.getValue());
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), (String) entry.getValue());
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body).tag(tag).build();
    }
}
