package com.ctrip.testsdk.entity;

/** A message the test platform sends to the device. */
public class ReceiverEntity {
}
