/*
 * Empty marker object; its class is the only information it carries.
 */
package com.renvivo.parents.event;

public class LoginMainEvent {
}
