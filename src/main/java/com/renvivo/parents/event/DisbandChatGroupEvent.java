package com.renvivo.parents.event;

/** A chat group was disbanded. */
public class DisbandChatGroupEvent {
}
