package com.pelvarel.mobileapp.webservice.models;

import java.util.List;

/**
 * The error list of a failed web service answer: {"errors":[...]}.
 */
public class ErrorListWS {
    private List<ErrorWS> errors;

    public ErrorListWS() {
    }

    public ErrorListWS(List<ErrorWS> errors) {
        this.errors = errors;
    }

    public List<ErrorWS> getErrors() { return errors; }
    public void setErrors(List<ErrorWS> errors) { this.errors = errors; }

}
