/*
 * Holds one request to join a class: the class, the applicant's name and phone, the request time,
 * and the operator with the operation time. verified is an int read with optInt, so it is 0 when
 * the key is missing. The json constructor fills the text fields with "" when their keys are
 * absent.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * CheckJoinClassModel (fields named after the keys of the server's json).
 */
public class CheckJoinClassModel implements Serializable {
	public String className = "";
	public String id = "";
	public String mobile = "";
	public String name = "";
	public String operatorName = "";
	public String operatorTime = "";
	public String time = "";
	public int verified;

	public CheckJoinClassModel() {
	}

	/**
	 * Each optString falls back to "" and optInt to 0, so a partial object still builds a complete
	 * model.
	 */
	public CheckJoinClassModel(JSONObject json) {
		className = json.optString("className", "");
		id = json.optString("id", "");
		mobile = json.optString("mobile", "");
		name = json.optString("name", "");
		operatorName = json.optString("operatorName", "");
		operatorTime = json.optString("operatorTime", "");
		time = json.optString("time", "");
		verified = json.optInt("verified");
	}

	public String getClassName() {
		return className;
	}

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getOperatorName() {
		return operatorName;
	}

	/**
	 * The operator fields and verified are the only ones with setters. This lets a screen record a
	 * decision on the item without parsing it again.
	 */
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getOperatorTime() {
		return operatorTime;
	}

	public void setOperatorTime(String operatorTime) {
		this.operatorTime = operatorTime;
	}

	public String getTime() {
		return time;
	}

	public int getVerified() {
		return verified;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

}
