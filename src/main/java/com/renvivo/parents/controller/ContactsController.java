/*
 * Builds the contact lists the app displays from server JSON, and sends the two requests that
 * fetch that JSON. Student and teacher lists are parsed field by field and get an initial from the
 * name through InitialUtil.cn2py. They are then sorted by that initial and padded with header
 * entries that carry only an initial wherever the initial changes. parserLeaderSchool2 splits one
 * class's teachers into directors and teachers. It then regroups the parents by student through
 * sortList, framing each group with marker rows of viewType 2 and 3. A JSONException is printed
 * and ends that parse early.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import com.renvivo.parents.data.ContactObjModel;
import com.renvivo.parents.data.ContactParentModel;
import com.renvivo.parents.data.ContactStudentModel;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.data.ContactTeacherModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.InitialUtil;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.log.ALog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友联系人控制类
 */
public class ContactsController extends BaseController {

	public ContactsController(DataInitConfig entity, RenvivoHandler handler) {
		super(entity, handler);
	}

	/***
	 * 发送获取家长联系人请求
	 */
	public void sendParentContact(int key) {
		// Only issues the request, with the URL configured under this name; key goes to send
		// unchanged and nothing here parses the reply.
		send(mConfig.getUrl("opencontact_getallparents"), key);
	}
	
	/***
	 * 发送获取老师联系人请求
	*/  
	public void sendTeacherContact(int key) {
		send(mConfig.getUrl("opencontact_getallteachers"), key);
	}

	/***
	 * 转化成多余的数据信息
	 * @param contactList
	 * @return
	 */
	private List<ContactObjModel> toContactObjModel(List<ContactStudentModel> contactList) {
		// Must run first, because it inserts the header entries into contactList itself, so the
		// loop below walks them as ordinary rows.
		addInitail(contactList);
		List<ContactObjModel> list = new ArrayList<ContactObjModel>();
		for (int i = 0; i < contactList.size(); i++) {
			ContactStudentModel studentModel = contactList.get(i);
			ContactObjModel obj = new ContactObjModel();
			obj.setClassid(studentModel.getClassid());
			obj.setClassname(studentModel.getClassname());
			obj.setInitial(studentModel.getInitial());
			obj.setStudentavatarurl(studentModel.getStudentavatarurl());
			obj.setStudentid(studentModel.getStudentid());
			obj.setStudentname(studentModel.getStudentname());
			list.add(obj);
			List<ContactParentModel> parent = studentModel.getParents();
			for (ContactParentModel model : parent) {
				ContactObjModel objModel = new ContactObjModel();
				objModel.setParentid(model.getParentid());
				objModel.setParentavatarurl(model.getParentavatarurl());
				objModel.setParentname(model.getParentname());
				objModel.setTel(model.getTel());
				list.add(objModel);
			}
		}
		return list;

	}

	/***
	 * 加入首字母信息
	 * @param contactList
	 */
	private void addInitail(List<ContactStudentModel> contactList) {
		// Loops over a snapshot because headers are inserted into contactList during the loop. n
		// counts the headers inserted so far, so snapshot index i sits at index i + n in the live
		// list.
		ArrayList<ContactStudentModel> list = new ArrayList<ContactStudentModel>(contactList);
		String tag = null;
		int n = 0;
		for (int i = 0; i < list.size(); i++) {
			ContactStudentModel model = list.get(i);
			String initail = model.getInitial();
			// Entries without an initial, which are students without a name, get no header and
			// leave tag unchanged.
			if (StringUtil.stringIsNull(initail)) {
				continue;
			}
			if (null == tag) {
				n++;
				ContactStudentModel studentModel1 = new ContactStudentModel();
				studentModel1.setInitial(initail);
				contactList.add(0, studentModel1);
				tag = initail;
			} else if (!tag.equalsIgnoreCase(initail)) {
				ContactStudentModel studentModel1 = new ContactStudentModel();
				tag = list.get(i).getInitial();
				studentModel1.setInitial(tag);
				contactList.add(i + n, studentModel1);
				n++;
			}
		}
	}

	/***
	 * 解析学生名单json消息
	 * @param json
	 * 
	 */
	public List<ContactObjModel> parserStudentJson(String json) {
		List<ContactStudentModel> list = new ArrayList<ContactStudentModel>();

		// Empty input returns null here, where the teacher and parent parsers return an empty
		// list, so callers must check for null.
		if (StringUtil.stringIsNull(json) || json.isEmpty()) {
			return null;
		}

		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				
				JSONObject item = array.getJSONObject(i);
				ContactStudentModel csm = new ContactStudentModel();
				if (item.has("studentid") && !item.isNull("studentid")) {
					csm.setStudentid(item.getString("studentid"));
				}

				if (item.has("studentname") && !item.isNull("studentname")) {
					csm.setStudentname(item.getString("studentname"));
				}
				
				if (item.has("studentavatarurl") && !item.isNull("studentavatarurl")) {
					csm.setStudentavatarurl(item.getString("studentavatarurl"));
				}

				if (item.has("classid") && !item.isNull("classid")) {
					csm.setClassid(item.getString("classid"));
				}

				if (item.has("classname") && !item.isNull("classname")) {
					csm.setClassname(item.getString("classname"));
				}

				if (item.has("parents") && !item.isNull("parents")) {
					JSONArray array1 = item.getJSONArray("parents");
					// The parents array is turned back into text and parsed again by
					// parserParentJson.
					List<ContactParentModel> pmlist = parserParentJson(array1.toString());
					csm.setParents(pmlist);
				}

				if (!StringUtil.stringIsNull(csm.getStudentname())) {
					csm.setInitial(InitialUtil.cn2py(csm.getStudentname()));
				}

				list.add(csm);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply discards everything parsed so far.
			return null;
		}

		// Sorting must come before toContactObjModel, because header insertion only compares each
		// entry with the one before it.
		Collections.sort(list, new ComparatorList());
		return toContactObjModel(list);
	}

	/***
	 * 解析老师名单json消息
	 * @param json
	 * 
	 */
	public List<ContactTeacherModel> parserTeacherJson(String json) {

		List<ContactTeacherModel> list = new ArrayList<ContactTeacherModel>();

		if (StringUtil.stringIsNull(json) || json.isEmpty()) {
			return list;
		}

		try {
			JSONArray array = new JSONArray(json);

			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);

				ContactTeacherModel ctm = new ContactTeacherModel();
				if (item.has("id") && !item.isNull("id")) {
					ctm.setId(item.getString("id"));
				}
				if (item.has("name") && !item.isNull("name")) {
					ctm.setName(item.getString("name"));
				}
				if (item.has("tel") && !item.isNull("tel")) {
					ctm.setTel(item.getString("tel"));
				}
				if (item.has("avatarurl") && !item.isNull("avatarurl")) {
					ctm.setAvatarurl(item.getString("avatarurl"));
				}
				if (item.has("isleader") && !item.isNull("isleader")) {
					ctm.setIsleader(item.getString("isleader"));
				}
				ctm.setInitial(InitialUtil.cn2py(ctm.getName()));

				// Any teacher whose tel equals the user name from mConfig is left out of the list.
				if (!mConfig.getUserName().equals(ctm.getTel())) {
					list.add(ctm);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the teachers parsed so far are returned unsorted and without header
			// entries.
			return list;
		}

		Collections.sort(list, new ComparatorTeacherList());

		addTeacherInitail(list);
		return list;
	}

	/***
	 * 加入首字母信息
	 * @param contactList
	 */
	private void addTeacherInitail(List<ContactTeacherModel> contactList) {
		// Same header insertion as addInitail. It walks a snapshot and uses n to map snapshot
		// index i to live index i + n.
		ArrayList<ContactTeacherModel> list = new ArrayList<ContactTeacherModel>(contactList);
		String tag = null;
		int n = 0;
		for (int i = 0; i < list.size(); i++) {
			String ss = "contact Teacher list size : ";
			String ss1 = contactList.size() + "";
			// Logs the live list's size at error level on every pass; the size grows as headers
			// are inserted.
			ALog.e(ss, ss1);
			ContactTeacherModel model = list.get(i);
			String initail = model.getInitial();
			if (StringUtil.stringIsNull(initail)) {
				continue;
			}
			if (null == tag) {
				n++;
				ContactTeacherModel studentModel1 = new ContactTeacherModel();
				studentModel1.setInitial(initail);
				contactList.add(0, studentModel1);
				tag = initail;
			} else if (!tag.equalsIgnoreCase(initail)) {
				ContactTeacherModel studentModel1 = new ContactTeacherModel();
				tag = list.get(i).getInitial();
				studentModel1.setInitial(tag);
				contactList.add(i + n, studentModel1);
				n++;
			}
		}
	}

	/**
	 * Orders by initial with String.compareTo, which is case-sensitive. Every entry needs a
	 * non-null initial, or compare throws NullPointerException.
	 */
	class ComparatorList implements Comparator<ContactStudentModel> {
		public int compare(ContactStudentModel arg0, ContactStudentModel arg1) {
			return arg0.getInitial().compareTo(arg1.getInitial());
		}
	}

	class ComparatorTeacherList implements Comparator<ContactTeacherModel> {
		public int compare(ContactTeacherModel arg0, ContactTeacherModel arg1) {
			return arg0.getInitial().compareTo(arg1.getInitial());
		}
	}

	/***
	 * 解析家长名单json消息
	 * @param json
	 * 
	 */
	private List<ContactParentModel> parserParentJson(String json) {
		// Parses one student's parents array. Every element becomes a model even when all its keys
		// are missing, and only keys that are present and non-null are copied.
		List<ContactParentModel> list = new ArrayList<ContactParentModel>();
		if (StringUtil.stringIsNull(json) || json.isEmpty()) {
			return list;
		}

		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);

				ContactParentModel cpm = new ContactParentModel();
				if (item.has("parentid") && !item.isNull("parentid")) {
					cpm.setParentid(item.getString("parentid"));
				}

				if (item.has("parentname") && !item.isNull("parentname")) {
					cpm.setParentname(item.getString("parentname"));
				}

				if (item.has("tel") && !item.isNull("tel")) {
					cpm.setTel(item.getString("tel"));
				}

				if (item.has("parentavatarurl") && !item.isNull("parentavatarurl")) {
					cpm.setParentavatarurl(item.getString("parentavatarurl"));
				}
				if (item.has("isleader") && !item.isNull("isleader")) {
					cpm.setIsleader(item.getString("isleader"));
				}
				list.add(cpm);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the parents parsed so far are kept and returned.
			return list;
		}
		return list;
	}
	 
	/***
	 * 重新解析后的新通讯录数据
	 * @param parseApiContructFinish_jiaoshiye
	 * @return
	 */
	public ContactTLModel parserLeaderSchool2(String parseApiContructFinish_jiaoshiye) {
		// Reads only the first element of the array. Its teacherlist fills directors and teachers,
		// and its parentlist fills parents.
		ContactTLModel tlModel = new ContactTLModel();
		try {
			JSONArray classArray = new JSONArray(parseApiContructFinish_jiaoshiye);
			// An empty array returns the empty model without going through sortList.
			if(classArray.length()==0){
				return tlModel;
			}
			
			JSONObject item = classArray.getJSONObject(0);
			
			if (item.has("teacherlist") && !item.isNull("teacherlist")) {
				JSONArray teacherlist = item.getJSONArray("teacherlist");
				for (int j = 0; j < teacherlist.length(); j++) {//老师信息
					JSONObject teacherJson = teacherlist.getJSONObject(j);
					ContactTLModel.Teacher teacher = null;
					if (teacherJson.has("isleader") && !teacherJson.isNull("isleader")) {
						String isleader = teacherJson.getString("isleader");
						// Only an isleader of exactly "1" makes a Director. Any other value, or a
						// missing key, makes a plain Teacher.
						if(isleader.equals("1")){
							teacher = new ContactTLModel.Director();
							tlModel.addDirector((ContactTLModel.Director)teacher);
						}else{
							teacher = new ContactTLModel.Teacher();
							tlModel.addTeacher(teacher);
						}
						teacher.isleader = isleader;
					} else {
						teacher = new ContactTLModel.Teacher();
						tlModel.addTeacher(teacher);
					}
					// Teachers and directors are filled by the same parserParent, since both are
					// passed where a ContactTLModel.Parent is expected.
					parserParent(teacherJson, teacher);
				}
			}

			if(item.has("parentlist") && !item.isNull("parentlist")){//解析家长名单
				JSONArray parentlist = item.getJSONArray("parentlist");
				for (int j = 0; j < parentlist.length(); j++) {//家长信息
					JSONObject teacherJson = parentlist.getJSONObject(j);
					ContactTLModel.Parent parent = new ContactTLModel.Parent();
					if (teacherJson.has("isleader") && !teacherJson.isNull("isleader")) {
						String isleader = teacherJson.getString("isleader");
						parent.isleader = isleader;
					}
					
					parserParent(teacherJson, parent);
					// Entries whose id is "0" are dropped here, and sortList drops them again.
					if(!"0".equals(parent.id)){
						tlModel.addParent(parent);
					}
				}
			}
		} catch (JSONException e) {
			// A JSON error stops parsing, but whatever was added so far still goes through
			// sortList below.
			e.printStackTrace();
		}
		List<ContactTLModel.Parent> parentList = tlModel.getParentList();
		// The parent list is replaced by its regrouped form, which also holds the start and end
		// marker rows.
		parentList = sortList(parentList);
		tlModel.setParentList(parentList);
		return tlModel;
	}

	/**
	 * 给符合要求的家长列表添加头部信息
	 * @param parentList 需过滤的家长列表
	 * @return 符合要求的家长列表
	 */
	private List<ContactTLModel.Parent> sortList(List<ContactTLModel.Parent> parentList) {
		// Builds a new list in which consecutive parents with the same studentid form a group.
		// Each group is preceded by a start row (viewType 2) and, when small enough, followed by
		// an end row (viewType 3). Both marker rows carry only the student's id and name. Parents
		// of one student that are not adjacent in the input become separate groups, and empty
		// input gives an empty list.
		List<ContactTLModel.Parent> result = new ArrayList<>();
		// Once a group is open, studentId and nextStudentId both hold its student. studentName
		// keeps that student's name until the next group starts.
		String studentId = null;
		String studentName = "";
		String nextStudentId = "";
		for(int i = 0; i < parentList.size(); i++) {
			ContactTLModel.Parent parent = parentList.get(i);

			//如果现在的家长在列表中，则结束本次循环
			if(parent == null || result.contains(parent)) {
				continue;
			}

			if(parent == null || parent.id.equals("0")) {
				continue;
			}

			int num = 0;
			//本次循环与前一次循环的家长属于不同的学生
			if(!TextUtils.isEmpty(nextStudentId) && !nextStudentId.equals(parent.studentid)) {
				//根据已经添加进新列表的每一条数据判断上一次学生的家长数量
				for(int j = 0; j < result.size(); j++) {
					// num counts every row in result with that studentid, including the start row.
					// Three parents give 4, which is below 9, so an end row follows. Eight parents
					// give 9, and no end row is added.
					if(nextStudentId.equals(result.get(j).studentid)) {
						num++;
					}
				}

				//如果少于等于八人，则添加一个结束view类型
				if(num < 9) {
					// studentName still holds the previous student's name at this point, because
					// it is overwritten only further down, so this end row must be built before
					// the new group starts.
					ContactTLModel.Parent end_photo = new ContactTLModel.Parent();
					end_photo.viewType = 3;
					end_photo.studentid = nextStudentId;
					end_photo.studentname = studentName;

					result.add(end_photo);
				}
			}

			//本次循环的家长与上一次循环的家长属于同一个学生
			if(studentId != null && studentId.equals(parent.studentid)) {
				result.add(parent);
			} else {//本次循环的家长属于一个新的学生
				studentId = parent.studentid;
				studentName = parent.studentname;

				//添加一个开始view类型
				ContactTLModel.Parent start_photo = new ContactTLModel.Parent();
				start_photo.viewType = 2;
				start_photo.studentid = studentId;
				start_photo.studentname = studentName;

				result.add(start_photo);
				result.add(parent);

				nextStudentId = studentId;
			}

			//循环到了最后一条数据时，增加一个结束view类型
			if(i == parentList.size() - 1) {//拿当前的学生id去和编辑好的列表里面已有的对比是否一致，
				// The last entry closes the final group the same way, since no later entry will
				// reach the check above.
				num = 0;
				for(int j = 0; j < result.size(); j++) {
					if(nextStudentId.equals(result.get(j).studentid)) {
						num++;
					}
				}

				//如果正好小于等于八人，则添加一个结束view类型
				if(num < 9) {
					ContactTLModel.Parent end_photo = new ContactTLModel.Parent();
					end_photo.viewType = 3;
					end_photo.studentid = nextStudentId;
					end_photo.studentname = studentName;
					result.add(end_photo);
				}
			}
		}

		return result;
	}

	/**
	 * Copies the shared person fields from obj onto person, each only when its key is present and
	 * non-null; any other field keeps its value. It serves teachers, directors and parents alike,
	 * and a JSONException propagates to the caller, whose catch ends the parse.
	 */
	private void parserParent(JSONObject obj, ContactTLModel.Parent person) throws JSONException {
		if (obj.has("id") && !obj.isNull("id")) {
			person.id = obj.getString("id");
		}

		if (obj.has("name") && !obj.isNull("name")) {
			person.name = obj.getString("name");
		}
		
		if (obj.has("tel") && !obj.isNull("tel")) {
			person.tel = obj.getString("tel");
		}
		
		if (obj.has("avatarurl") && !obj.isNull("avatarurl")) {
			person.avatarurl = obj.getString("avatarurl");
		}
		if (obj.has("classid") && !obj.isNull("classid")) {
			person.classid = obj.getString("classid");
		}
		if (obj.has("classname") && !obj.isNull("classname")) {
			person.classname = obj.getString("classname");
		}
		if (obj.has("roleid") && !obj.isNull("roleid")) {
			person.roleid = obj.getString("roleid");
		}

		if (obj.has("studentid") && !obj.isNull("studentid")) {
			person.studentid = obj.getString("studentid");
		}
		if (obj.has("studentname") && !obj.isNull("studentname")) {
			person.studentname = obj.getString("studentname");
		}
		if (obj.has("studentavatarurl") && !obj.isNull("studentavatarurl")) {
			person.studentavatarurl = obj.getString("studentavatarurl");
		}
	}
	
	 
}
