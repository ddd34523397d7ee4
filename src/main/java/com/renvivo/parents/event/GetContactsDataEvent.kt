/*
 * An empty event class that carries no data beyond its type.
 */
package com.renvivo.parents.event

class GetContactsDataEvent {
}
