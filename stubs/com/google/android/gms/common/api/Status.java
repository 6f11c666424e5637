package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Status (com.google.android.gms:play-services-base, which Maven
 * Central serves only as an Android AAR): a status code, 0 for success, and its message.
 */
public final class Status {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
