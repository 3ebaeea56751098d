package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a GP server error reply (non-2xx), e.g. {"errorMsg":"..."}.
 */
public class IGPErrorResponse {

    @JsonProperty("errorMsg")
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
