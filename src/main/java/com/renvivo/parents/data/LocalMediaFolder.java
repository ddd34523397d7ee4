package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * LocalMediaFolder (fields named after the keys of the server's json).
 */
public class LocalMediaFolder implements Serializable {

	public LocalMediaFolder() {
	}

}
