package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ApplyModel (fields named after the keys of the server's json).
 */
public class ApplyModel implements Serializable {
	public String age = "";
	public String date = "";
	public String id = "";
	public String name = "";
	public String source = "";
	public String tel = "";
	public int type;

	public ApplyModel() {
	}

	public String getAge() {
		return age;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public String getTel() {
		return tel;
	}

	public void setType(int type) {
		this.type = type;
	}

	// TODO parserDatas(String)
}
