/*
 * Serializable bean for one student, holding identity, card, avatar, class, attendance and capture
 * fields, all strings except the isSelect flag. Identity is the id alone, compared without regard
 * to letter case. hashCode is built to agree with that equality, so instances behave consistently
 * as HashMap keys or HashSet members.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class StudentModel implements Serializable {

	/**
	 * Fixed serial version. Changing it makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 3646181293664113297L;

	// / <summary>
	// / 主键
	// / </summary>
	private String id;
	// / <summary>
	// / 姓名
	// / </summary>
	private String name;
	// / <summary>
	// / 用户卡号
	// / </summary>
	private String cardnum;
	// / <summary>
	// / 头像
	// / </summary>
	private String avatarurl;

	private String attendtime;
	// / <summary>
	// / 当前签到情况
	// / </summary>
	private String attendstate;
	// / <summary>
	// / 班级id
	// / </summary>
	private String classId;
	// 是否是班级的组长
	private String isleader;
	// 毕业状态
	private String isgraduate;
	// tel
	private String tel;
	private boolean isSelect;

	private String signin;
	private String signout;
	// 抓拍图片
	private String ipccapture;
	// 抓拍图片
	private String capture;
	// 老师考勤状态
	private String teachersignin;
	// 老师考勤状态
	private String teachersignout;

	public String getIsgraduate() {
		return isgraduate;
	}

	public void setIsgraduate(String isgraduate) {
		this.isgraduate = isgraduate;
	}

	public String getAttendtime() {
		return attendtime;
	}

	public void setAttendtime(String attendtime) {
		this.attendtime = attendtime;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public String getAttendstate() {
		return attendstate;
	}

	public void setAttendstate(String attendstate) {
		this.attendstate = attendstate;
	}

	public String getIsleader() {
		return isleader;
	}

	public void setIsleader(String isleader) {
		this.isleader = isleader;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An instance with a null id equals only itself, even when compared with another object
		// whose id is also null.
		if (!(o instanceof StudentModel) || this.id == null) {
			return false;
		}
		StudentModel s = (StudentModel) o;
		// A null s.id yields false here, because equalsIgnoreCase returns false for null.
		return this.id.equalsIgnoreCase(s.id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which is consistent because such an instance equals only itself.
		if (id == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < id.length(); i++) {
			// Follows the String.hashCode formula with each char folded to upper case and then
			// lower case, so ids that equalsIgnoreCase treats as equal hash alike. For example,
			// "Ab", "aB" and "ab" all give 31 * 97 + 98 = 3105.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
		}
		return h;
	}



	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSignin() {
		return signin;
	}

	public String getSignout() {
		return signout;
	}

	public void setSignout(String signout) {
		this.signout = signout;
	}

	public void setSignin(String signin) {
		this.signin = signin;
	}

	public String getIpccapture() {
		return ipccapture;
	}

	public void setIpccapture(String ipccapture) {
		this.ipccapture = ipccapture;
	}

	public String getCapture() {
		return capture;
	}

	public void setCapture(String capture) {
		this.capture = capture;
	}

	public String getTeachersignin() {
		return teachersignin;
	}

	public void setTeachersignin(String teachersignin) {
		this.teachersignin = teachersignin;
	}

	public String getTeachersignout() {
		return teachersignout;
	}

	public void setTeachersignout(String teachersignout) {
		this.teachersignout = teachersignout;
	}
}
