package com.renvivo.parents.event;

/** The review reviewId was edited. */
public class EditReviewEvent {
	private final String reviewId;

	public EditReviewEvent(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getReviewId() {
		return reviewId;
	}
}
