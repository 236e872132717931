/*
 * Request description filled in through Builder: URL, context, parameter string, GET or POST, and
 * a StringCallback. The fields are package-private, so code in com.core.sdk.net.core reads them
 * directly; any field that is not set stays null.
 */
package com.core.sdk.net.core;

import android.content.Context;

import com.core.sdk.net.callback.StringCallback;

public class Request {

    public enum RequestType {
        GET, POST
    }

    String url;
    Context context;
    String params;
    RequestType requestType;
    StringCallback callback;

    public static class Builder {

        private Request request = new Request();

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            request.context = context;
            return this;
        }

        public Builder setParams(String params) {
            request.params = params;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            request.requestType = requestType;
            return this;
        }

        public Builder setCallback(StringCallback callback) {
            request.callback = callback;
            return this;
        }

        /**
         * Returns the builder's single instance, so a second call, or a setter used after this,
         * changes the same Request.
         */
        public Request builder() {
            return request;
        }
    }
}
