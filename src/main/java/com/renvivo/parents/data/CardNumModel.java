package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * CardNumModel (fields named after the keys of the server's json).
 */
public class CardNumModel implements Serializable {
	public String id = "";

	public CardNumModel() {
	}

	public CardNumModel(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** One card per number: the list finds a card to remove by its number. */
	@Override
	public boolean equals(Object o) {
		return o instanceof CardNumModel && id.equals(((CardNumModel) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

}
