package com.samsung.playback.model;

/**
 * Enumerate class to define media type
 */
public enum MediaCode {
	M3U8(1000),
	VAST(1001),
	EMBED(1002),
	MP4(1004),
	/**
	 * YOUTUBE uses 1, which OtvVideoList's code switch does not map.
	 */
	YOUTUBE(1);

	private int code;

	MediaCode(int code) {
		this.code = code;
	}

	public int code() {
		return code;
	}
}
