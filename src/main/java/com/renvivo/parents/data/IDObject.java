package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * IDObject (fields named after the keys of the server's json).
 */
public class IDObject implements Serializable {
	public String id = "";

	public IDObject() {
	}

	public String getId() {
		return id;
	}

}
