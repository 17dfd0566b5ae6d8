package com.ctrip.testsdk.entity;

/** A message the device sends to the test platform; its public fields are the content. */
public abstract class SenderEntity {
    public abstract EntityType getEntityType();
}
