/*
 * Lists the entity categories, each tied to the string resource id stored in stringResId.
 */
package app.entity;

import com.telbetix.whosthis.R;

public enum EntityType {
    UNKNOWN(R.string.unknown),
    PERSON(R.string.person),
    LOCATION(R.string.location),
    ORGANIZATION(R.string.organization),
    EVENT(R.string.event),
    WORK_OF_ART(R.string.artwork),
    CONSUMER_GOOD(R.string.consumer_product),
    OTHER(R.string.other),
    PHONE_NUMBER(R.string.phone_number),
    ADDRESS(R.string.address),
    DATE(R.string.date),
    NUMBER(R.string.number),
    PRICE(R.string.price);

    public final int stringResId;

    EntityType(int stringResId) {
        this.stringResId = stringResId;
    }
}
