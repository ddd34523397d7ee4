/*
 * Carries a phone number and password together as one event object.
 */
package com.renvivo.parents.event

class ChangePwdAutoLgoinEvent(var tel:String,var pwd:String) {

}
