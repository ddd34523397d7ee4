package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * CardNumModel (fields named after the keys of the server's json).
 */
public class CardNumModel implements Serializable {
	public String id = "";

	public CardNumModel() {
	}

	public String getId() {
		return id;
	}

}
