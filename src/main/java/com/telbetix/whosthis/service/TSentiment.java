package com.telbetix.whosthis.service;

/** Reply of the sentiment call: a score from -1 (negative) to 1 (positive). */
public final class TSentiment {
    public float score;
}
