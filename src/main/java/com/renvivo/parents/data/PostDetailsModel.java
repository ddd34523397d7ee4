package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a post's detail page, by type: 4 the title with its view count, 0 a block of the
 * post's content, 2 the likes/comments bar with the recommended posts, 3 a comment.
 */
public class PostDetailsModel implements Serializable {
	private int type;
	private String title = "";
	private String browseCount = "";
	private DiscoverPostModel.PostContentModel contentModel;
	private int commentCount;
	private int likeCount;
	private boolean like;
	private ArrayList<DiscoverPostModel> recommends;
	private PostCommentModel commentModel;

	public PostDetailsModel(int type) {
		this.type = type;
	}

	public PostDetailsModel(String title, String browseCount) {
		this(4);
		this.title = title;
		this.browseCount = browseCount;
	}

	public PostDetailsModel(PostCommentModel commentModel) {
		this(3);
		this.commentModel = commentModel;
	}

	public int getType() { return type; }
	public String getTitle() { return title; }
	public String getBrowseCount() { return browseCount; }
	public DiscoverPostModel.PostContentModel getContentModel() { return contentModel; }
	public void setContentModel(DiscoverPostModel.PostContentModel contentModel) { this.contentModel = contentModel; }
	public int getCommentCount() { return commentCount; }
	public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
	public int getLikeCount() { return likeCount; }
	public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
	public boolean isLike() { return like; }
	public void setLike(boolean like) { this.like = like; }
	public ArrayList<DiscoverPostModel> getRecommends() { return recommends; }
	public void setRecommends(ArrayList<DiscoverPostModel> recommends) { this.recommends = recommends; }
	public PostCommentModel getCommentModel() { return commentModel; }
	public void setCommentModel(PostCommentModel commentModel) { this.commentModel = commentModel; }

	/** Rows of one type are equal: the adapter finds a type's first row by indexOf a fresh row of that type. */
	@Override
	public boolean equals(Object o) { return o instanceof PostDetailsModel && ((PostDetailsModel) o).type == type; }

	@Override
	public int hashCode() { return type; }
}
