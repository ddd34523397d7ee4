package com.renvivo.parents.utils.afinal.core;

import java.util.List;

/**
 * The two java.util.Arrays operations the old image cache used, under its own name.
 */
public class Arrays {

	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}

	public static byte[] copyOf(byte[] original, int newLength) {
		return java.util.Arrays.copyOf(original, newLength);
	}
}
