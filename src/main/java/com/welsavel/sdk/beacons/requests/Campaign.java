package com.welsavel.sdk.beacons.requests;

import java.io.Serializable;

/** The message a beacon triggers: title, text and the script (action) it opens. */
public class Campaign implements Serializable {

    private int id;
    private String title;
    private String message;
    private String script_type;
    private String script_value;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getScriptType() {
        return script_type;
    }

    public String getScriptValue() {
        return script_value;
    }
}
