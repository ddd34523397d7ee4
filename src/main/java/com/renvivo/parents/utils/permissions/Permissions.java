/*
 * Three outcomes a permission lookup can report: granted, denied, not found.
 */
package com.renvivo.parents.utils.permissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
