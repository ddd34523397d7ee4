package com.renvivo.parents.event;

import com.renvivo.parents.data.JoinClassStudentData;

/**
 * The join-class flow: finish true closes its screens; phone, password and the student carry what
 * the user entered on to the next step.
 */
public class JoinClassEvent {
	private final boolean finish;
	private String phone;
	private String password;
	private JoinClassStudentData studentData;

	public JoinClassEvent(boolean finish) {
		this.finish = finish;
	}

	public boolean isFinish() {
		return finish;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public JoinClassStudentData getStudentData() {
		return studentData;
	}

	public void setStudentData(JoinClassStudentData studentData) {
		this.studentData = studentData;
	}
}
