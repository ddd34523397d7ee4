/*
 * Builds a contact record from one JSON object and lets it travel between Android components as a
 * Parcelable. parseData turns a JSON array into a list by calling the JSON constructor once per
 * element. writeToParcel and the Parcel constructor carry the string fields, then the img and
 * behave lists, in one fixed order. The JSON constructor fills the scalar fields through JsonUtils
 * lookups and appends to the img, commentModels and behave lists that each instance starts with,
 * so those lists begin empty rather than null.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactRecordListModel  implements Parcelable
{

	public String have_newreply;// 是否有新回复0=没有，1=有
	public String id;// 联系表ID
	public String student_name;// 学生姓名
	public String teacher_name;// 老师姓名
	public List<String> img = new ArrayList<String>(); //图片链接
	public List<HomeContactBehaveModel> behave = new ArrayList<HomeContactBehaveModel>();//标签信息
	
	
	public String teacher_avatarurl;// 老师头像地址
	public String start_date;// 开始日期
	public String end_date;// 结束日期
	public String content;// 内容
	public String reply_content;// 家长回复内容
	public String is_new;//new标记
	public String can_edit;//是否可修改 1=可以  0=不可以
	public String can_del;//是否可删除 1=可以  0=不可以
	private List<ContactCommentModel> commentModels = new ArrayList<>();
	
	public String field;// 名字的指向类型：0=成就（象征着想要表扬的），1=需要改进,其他,
	public String level;//3==成就（象征着想要表扬的），0=需要改进,其他,
	public String name;// 名称
	public String imgurl;//图片链接
	public String replyParentId;// 当前用户回了哪条评论的id
	


	public List<ContactCommentModel> getCommentModels() {
		return commentModels;
	}

	/**
	 * Stores the given reference itself, so later changes the caller makes through that list show
	 * up in this record.
	 */
	public void setCommentModels(List<ContactCommentModel> commentModels) {
		this.commentModels = commentModels;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStudent_name() {
		return student_name;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getTeacher_avatarurl() {
		return teacher_avatarurl;
	}
	public void setTeacher_avatarurl(String teacher_avatarurl) {
		this.teacher_avatarurl = teacher_avatarurl;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReply_content() {
		return reply_content;
	}
	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}
	public String getIs_new() {
		return is_new;
	}
	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}
	public String getCan_edit() {
		return can_edit;
	}
	public void setCan_edit(String can_edit) {
		this.can_edit = can_edit;
	}
	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	
	public List<String> getImg() {
		return img;
	}

	public void setImg(List<String> img) {
		this.img = img;
	}

	public List<HomeContactBehaveModel> getBehave() {
		return behave;
	}

	public void setBehave(List<HomeContactBehaveModel> behave) {
		this.behave = behave;
	}

	public String getReplyParentId() {
		return replyParentId;
	}

	public void setReplyParentId(String replyParentId) {
		this.replyParentId = replyParentId;
	}

	/**
	 * Walks the array in index order and wraps each element with the JSON constructor. The try
	 * surrounds the whole loop, so the first element that is not a JSON object ends parsing and
	 * the records built before it are returned. A null array fails on length() and yields an empty
	 * list, so the result is never null.
	 */
	public static List<ContactRecordListModel> parseData(JSONArray data)
	{
		List<ContactRecordListModel> list = new ArrayList<ContactRecordListModel>();
		
		try
		{
			for (int i = 0; i < data.length(); i++)
			{
				JSONObject dataJson = data.getJSONObject(i);
				list.add(new ContactRecordListModel(dataJson));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the parcel in exactly the order writeToParcel writes it: the seventeen strings first,
	 * then img, then behave. Changing one side without the other shifts every later value into the
	 * wrong field.
	 */
	protected ContactRecordListModel(Parcel in) {
		have_newreply = in.readString();
		id = in.readString();
		student_name = in.readString();
		teacher_name = in.readString();
		teacher_avatarurl = in.readString();
		start_date = in.readString();
		end_date = in.readString();
		content = in.readString();
		reply_content = in.readString();
		is_new = in.readString();
		can_edit = in.readString();
		can_del = in.readString();


		field = in.readString();
		level = in.readString();
		name = in.readString();
		imgurl = in.readString();
		replyParentId = in.readString();


		img = in.createStringArrayList();
		behave = in.createTypedArrayList(HomeContactBehaveModel.CREATOR);
	}

	/**
	 * Each field is read by key through JsonUtils.getString, and can_edit and can_del pass "0" as
	 * their fallback, which their field comments define as not allowed. A JSONException from any
	 * step is caught and printed, and every field assigned after that point keeps its default; for
	 * example, a bad "behave" entry leaves field, level, name and imgurl null.
	 */
	public ContactRecordListModel(JSONObject json)
	{
		super();
		try {

			id = JsonUtils.getString(json, "id");
			student_name = JsonUtils.getString(json, "student_name");
			teacher_name = JsonUtils.getString(json, "teacher_name");
			teacher_avatarurl = JsonUtils.getString(json, "teacher_avatarurl");
			have_newreply = JsonUtils.getString(json, "have_newreply");
			start_date = JsonUtils.getString(json, "start_date");
			end_date = JsonUtils.getString(json, "end_date");
			content = JsonUtils.getString(json, "content");
			reply_content = JsonUtils.getString(json, "reply_content");
			replyParentId = JsonUtils.getString(json, "replyParentId");
			is_new = JsonUtils.getString(json, "is_new");
			can_edit = JsonUtils.getString(json, "can_edit","0");
			can_del = JsonUtils.getString(json, "can_del","0");
			// Each "img" entry is appended in order, and the null check skips the loop when
			// getJSONArray gives no array.
			JSONArray array = JsonUtils.getJSONArray(json, "img");
			if(array!=null){
				for (int i = 0; i < array.length(); i++) {
					String imageStr = array.getString(i);
					img.add(imageStr);
				}
			}
			JSONArray arrayComment = JsonUtils.getJSONArray(json, "commentList");
			if(arrayComment!=null){
				for (int i = 0; i < arrayComment.length(); i++) {
					JSONObject objectCOmment = arrayComment.getJSONObject(i);
					// Each entry is parsed by a fresh ContactCommentModel's
					// parseContactCommentModel, and the object that call returns is what gets
					// stored.
					ContactCommentModel commentobject = new ContactCommentModel().parseContactCommentModel(objectCOmment);
					commentModels.add(commentobject);
				}
			}
			JSONArray array2 = JsonUtils.getJSONArray(json, "behave");
		
			if(array2!=null){
				// Tags are gathered in a local list and added in one step, so if any entry throws,
				// behave receives none of this array's tags. img and commentModels differ: they
				// keep the entries added before a failure.
				List<HomeContactBehaveModel> readTag = new ArrayList<HomeContactBehaveModel>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject json2 = array2.getJSONObject(i);
					HomeContactBehaveModel model = new HomeContactBehaveModel(json2);
					readTag.add(model);
				}
				behave.addAll(readTag);
			}

			field = JsonUtils.getString(json, "field");
			level = JsonUtils.getString(json, "level");
			name = JsonUtils.getString(json, "name");
			imgurl = JsonUtils.getString(json, "imgurl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(have_newreply);
		dest.writeString(id);
		dest.writeString(student_name);
		dest.writeString(teacher_name);
		dest.writeString(teacher_avatarurl);
		dest.writeString(start_date);
		dest.writeString(end_date);
		dest.writeString(content);
		dest.writeString(reply_content);
		dest.writeString(is_new);
		dest.writeString(can_edit);
		dest.writeString(can_del);
		dest.writeString(field);
		dest.writeString(level);
		dest.writeString(name);
		dest.writeString(imgurl);
		dest.writeString(replyParentId);


		dest.writeStringList(img);
		dest.writeTypedList(behave);
	}

	/**
	 * Rebuilds records through the Parcel constructor, while newArray only allocates a null-filled
	 * array of the requested size.
	 */
	public static final Creator<ContactRecordListModel> CREATOR = new Creator<ContactRecordListModel>() {
		@Override
		public ContactRecordListModel createFromParcel(Parcel in) {
			return new ContactRecordListModel(in);
		}

		@Override
		public ContactRecordListModel[] newArray(int size) {
			return new ContactRecordListModel[size];
		}
	};
}
