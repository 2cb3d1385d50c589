/*
 * Data record pairing a timestamp string with a message text.
 */
package com.selravan.kids.bean;

public class TerminalBillMessage {
    public String datetime;
    public String message;
}
