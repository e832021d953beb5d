package com.telbetix.whosthis.service;

import java.util.ArrayList;
import java.util.List;

/** An entity of a text: type is an EntityType constant name, salience in [0, 1]. */
public final class TEntity {
    public String name;
    public String type;
    public Float salience;
    public List<TEntityMention> entityMentionList = new ArrayList<>();
    public List<TMetaData> metaDataList = new ArrayList<>();
}
