package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ParentGroupListModel (fields named after the keys of the server's json).
 */
public class ParentGroupListModel implements Serializable {

	public ParentGroupListModel() {
	}

}
