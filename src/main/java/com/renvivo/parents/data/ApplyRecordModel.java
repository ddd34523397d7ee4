package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ApplyRecordModel (fields named after the keys of the server's json).
 */
public class ApplyRecordModel implements Serializable {

	public ApplyRecordModel() {
	}

	// TODO parserDatas(String)
}
