/*
 * A checked exception whose four constructors only pass a message and/or cause on to Exception,
 * adding no state.
 */
package com.renvivo.parents.utils;

public class MyCustomException extends Exception {
	public MyCustomException() {}

	public MyCustomException(String detailMessage) {
		super(detailMessage);

	}

	public MyCustomException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MyCustomException(Throwable throwable) {
		super(throwable);
	}
}
