/*
 * Carries no data, so the event's type alone is the signal.
 */
package com.renvivo.parents.event

class SwitchMyClassEvent
