/*
 * Stand-in for com.google.android.gms.cast.MediaInfo (Google Play services, not served): the
 * media's url, stream type, content type and metadata, made by its Builder.
 */
package com.google.android.gms.cast;

public class MediaInfo {

	public static final int STREAM_TYPE_BUFFERED = 1;
	public static final int STREAM_TYPE_LIVE = 2;

	private final String mContentId;
	private int mStreamType;
	private String mContentType;
	private MediaMetadata mMetadata;

	private MediaInfo(String contentId) {
		mContentId = contentId;
	}

	public String getContentId() {
		return mContentId;
	}

	public int getStreamType() {
		return mStreamType;
	}

	public String getContentType() {
		return mContentType;
	}

	public MediaMetadata getMetadata() {
		return mMetadata;
	}

	public static class Builder {

		private final MediaInfo mInfo;

		public Builder(String contentId) {
			mInfo = new MediaInfo(contentId);
		}

		public Builder setStreamType(int streamType) {
			mInfo.mStreamType = streamType;
			return this;
		}

		public Builder setContentType(String contentType) {
			mInfo.mContentType = contentType;
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata) {
			mInfo.mMetadata = metadata;
			return this;
		}

		/**
		 * Returns the builder's own object with no checks, unlike the Cast library, whose build
		 * rejects a missing content type or stream type.
		 */
		public MediaInfo build() {
			return mInfo;
		}
	}
}
