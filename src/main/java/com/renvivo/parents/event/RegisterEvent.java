package com.renvivo.parents.event;

/** A registration finished with this phone and password (the login screen fills them in). */
public class RegisterEvent {
	private final String phone;
	private final String password;

	public RegisterEvent(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}
}
