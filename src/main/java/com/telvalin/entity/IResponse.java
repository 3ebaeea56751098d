package com.telvalin.entity;

/**
 * HTTP status (or server error code) and body text of a synchronous request.
 */
public class IResponse {

    private Integer responseCode;

    private String responseMsg;

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
