/*
 * Stand-in for Facebook's link content: it keeps the title and the address that the share dialog
 * sends; the description and the image address are taken and dropped.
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

		/**
		 * Drops the description and image address, which Facebook's builder keeps.
		 */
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
