package com.telbetix.whosthis.service;

/** A key/value fact about an entity, such as wikipedia_url. */
public final class TMetaData {
    public String key;
    public String value;
}
