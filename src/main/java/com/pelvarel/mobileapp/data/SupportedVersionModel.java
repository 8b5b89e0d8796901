/*
 * Plain holder for a current flag with a title and a message.
 */
package com.pelvarel.mobileapp.data;

public class SupportedVersionModel {
    public boolean current;
    public String title;
    public String message;
}
