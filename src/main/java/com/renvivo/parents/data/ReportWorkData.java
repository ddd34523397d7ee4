/*
 * Declares an empty class with no fields or methods.
 */
package com.renvivo.parents.data;

public class ReportWorkData {
}
