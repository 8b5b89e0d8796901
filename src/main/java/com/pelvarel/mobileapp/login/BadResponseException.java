/*
 * Checked exception whose message is kept in its own field and returned by the overriding
 * getMessage.
 */
package com.pelvarel.mobileapp.login;

public class BadResponseException extends Exception
{
    private String message;

    public BadResponseException(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
}
