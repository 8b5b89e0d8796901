/*
 * Holds a launch procedure's title and text as filled from the server's JSON. Both stay null when
 * that download fails.
 */
package com.pelvarel.mobileapp.data;

public class LaunchLocatorProcedure {
    private String procedureTitle;
    private String procedureText;

    public String getProcedureTitle() {
        return procedureTitle;
    }

    public void setProcedureTitle(String procedureTitle) {
        this.procedureTitle = procedureTitle;
    }

    public String getProcedureText() {
        return procedureText;
    }

    public void setProcedureText(String procedureText) {
        this.procedureText = procedureText;
    }
}
