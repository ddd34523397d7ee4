package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * NewContastModel (fields named after the keys of the server's json).
 */
public class NewContastModel implements Serializable {
	public String size = "";
	public String type = "";
	public String typeDesc = "";

	public NewContastModel() {
	}

	public String getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

}
