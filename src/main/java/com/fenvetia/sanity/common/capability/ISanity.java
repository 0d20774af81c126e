/*
 * Declares accessors for a sanity value, a death count, a deep-insanity flag and a first-join
 * tick.
 */
package com.fenvetia.sanity.common.capability;

public interface ISanity {
    float getSanity();

    void setSanity(float value);

    void addSanity(float amount);

    int getDeathCount();

    void incrementDeathCount();

    boolean isDeepInsanity();

    int getFirstJoinTick();

    void setFirstJoinTick(int tick);
}
