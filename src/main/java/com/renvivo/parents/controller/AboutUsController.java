/*
 * Requests the about-us content by sending the ABOUT_US URL under the caller's request id.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 * 关于我们
 */
public class AboutUsController extends BaseController
{
	public AboutUsController()
	{
	}

	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);

		send(getUrl(Contants.ABOUT_US), requestId);
	}
}
