package com.telbetix.whosthis.service;

import java.util.List;

/** Reply of the entities call. */
public final class TEntities {
    public List<TEntity> entityList;
}
