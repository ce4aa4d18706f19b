/*
 * Stand-in for Facebook's link content: a title, a description, the address and an image address.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

	private String contentTitle;
	private Uri contentUrl;

	public String getContentTitle() {
		return contentTitle;
	}

	public Uri getContentUrl() {
		return contentUrl;
	}

	public static class Builder {

		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			return this;
		}

		public Builder setContentUrl(Uri url) {
			content.contentUrl = url;
			return this;
		}

		public Builder setImageUrl(Uri url) {
			return this;
		}

		public ShareLinkContent build() {
			return content;
		}
	}
}
