package com.telbetix.whosthis.service;

/** Whether the service holds a document. */
public final class TStatus {
    public boolean foundLocally;
}
