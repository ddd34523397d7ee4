package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * MemberModel (fields named after the keys of the server's json).
 */
public class MemberModel implements Serializable {
	public String role = "";
	public String userheader = "";
	public String userid = "";
	public String username = "";

	public MemberModel() {
	}

}
