// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core): the SDK log levels.
package com.adobe.marketing.mobile;

public enum LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }
