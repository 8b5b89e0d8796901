/*
 * Mutable bean holding one error of a failed answer; ErrorListWS wraps a list of these. Each of
 * its three constructors sets the fields directly or by delegation, and every getter and setter is
 * plain.
 */
package com.pelvarel.mobileapp.webservice.models;


/**
 * One error of a failed web service answer (message, reason, subject, type, error code, HTTP code, redirect location).
 */
public class ErrorWS {
    private String message;
    private String reason;
    private String subject;
    private String subjectType;
    private String type;
    /**
     * code and httpCode are boxed Integers, so an absent number is null rather than 0.
     */
    private Integer code;
    private Integer httpCode;
    private String location;

    /**
     * Leaves every field null; values then come through the setters.
     */
    public ErrorWS() {
    }

    /**
     * Delegates to the full constructor with httpCode and location null; for example, ErrorWS(m,
     * r, s, st, t, 400) has code 400 and no HTTP code.
     */
    public ErrorWS(String message, String reason, String subject, String subjectType, String type, Integer code) {
        this(message, reason, subject, subjectType, type, code, null, null);
    }

    /**
     * Sets all eight fields as given, nulls included, without checks.
     */
    public ErrorWS(String message, String reason, String subject, String subjectType, String type, Integer code, Integer httpCode, String location) {
        this.message = message;
        this.reason = reason;
        this.subject = subject;
        this.subjectType = subjectType;
        this.type = type;
        this.code = code;
        this.httpCode = httpCode;
        this.location = location;
    }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getSubjectType() { return subjectType; }
    public void setSubjectType(String subjectType) { this.subjectType = subjectType; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Integer getCode() { return code; }
    public void setCode(Integer code) { this.code = code; }
    public Integer getHttpCode() { return httpCode; }
    public void setHttpCode(Integer httpCode) { this.httpCode = httpCode; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }

}
