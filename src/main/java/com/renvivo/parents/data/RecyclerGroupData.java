package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * A row of a grouped list (RecyclerGroupAdapter): itemType 0 and 1 are title rows, others content rows.
 */
public class RecyclerGroupData implements Serializable {
	private int itemType;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
