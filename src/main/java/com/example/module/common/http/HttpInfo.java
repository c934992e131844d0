/*
 * Describes one HTTP request and receives its outcome. Builder fills the url, request type,
 * params, form data, JSON body, headers and upload file on a single instance. OkHttpUtil reads
 * these package-private fields to build the request and later calls setResponse with the status,
 * body text and headers. The same object is then handed to the callbacks, so it serves as both
 * input and result.
 */
package com.example.module.common.http;

import com.example.module.common.http.callback.ProgressCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次请求的参数与结果
 */
public class HttpInfo {

    String url;
    int requestType;
    /**
     * LinkedHashMap keeps insertion order, so parameters and headers are sent in the order they
     * were added.
     */
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> formData = new LinkedHashMap<>();
    final Map<String, String> requestHeads = new LinkedHashMap<>();
    /**
     * When set, OkHttpUtil posts this as the JSON body and ignores params, form data and the
     * upload file.
     */
    String paramJson;
    String uploadParamName;
    String uploadFilePath;
    ProgressCallback progressCallback;

    /**
     * 0 means no HTTP response was received (connection failure or request-building error); cached
     * fallback replies report 200.
     */
    private int netCode;
    private String retDetail;
    /**
     * setResponse replaces the whole map, so a reference taken earlier keeps the old headers.
     */
    private Map<String, String> heads = new HashMap<>();

    public static Builder Builder() {
        return new Builder();
    }

    public String getRetDetail() {
        return retDetail;
    }

    /**
     * 响应头
     */
    public Map<String, String> getHeads() {
        return heads;
    }

    /**
     * Package-private, so results are set only by classes in this package such as OkHttpUtil.
     */
    void setResponse(int netCode, String retDetail, Map<String, String> heads) {
        this.netCode = netCode;
        this.retDetail = retDetail;
        this.heads = heads;
    }

    @Override
    public String toString() {
        // Leaves out params, headers and response headers.
        return "HttpInfo{url=" + url + ", netCode=" + netCode + ", retDetail=" + retDetail + "}";
    }

    public static class Builder {

        private final HttpInfo info = new HttpInfo();

        public Builder setUrl(String url) {
            info.url = url;
            return this;
        }

        public Builder setRequestType(int requestType) {
            info.requestType = requestType;
            return this;
        }

        /**
         * A null map is ignored, and a repeated key overwrites its earlier value.
         */
        public Builder addParams(Map<String, String> params) {
            if (params != null) {
                info.params.putAll(params);
            }
            return this;
        }

        public Builder addParamJson(String json) {
            info.paramJson = json;
            return this;
        }

        public Builder addParamsformdata(Map<String, String> params) {
            if (params != null) {
                info.formData.putAll(params);
            }
            return this;
        }

        /**
         * A null value is stored here but skipped when the request is built.
         */
        public Builder addHead(String key, String value) {
            info.requestHeads.put(key, value);
            return this;
        }

        public Builder addHeads(Map<String, String> heads) {
            if (heads != null) {
                info.requestHeads.putAll(heads);
            }
            return this;
        }

        /**
         * doUploadFileAsync requires a non-null callback, since it reports both progress and the
         * result through it.
         */
        public Builder addUploadFile(String paramName, String filePath, ProgressCallback callback) {
            info.uploadParamName = paramName;
            info.uploadFilePath = filePath;
            info.progressCallback = callback;
            return this;
        }

        /**
         * Returns the same instance every time, so builder calls made after build() still change
         * that already-built info.
         */
        public HttpInfo build() {
            return info;
        }
    }
}
