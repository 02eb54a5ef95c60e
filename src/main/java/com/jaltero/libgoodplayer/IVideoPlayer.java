/*
 * Declares how a video player is told the size and placement of its drawing surface.
 */
package com.jaltero.libgoodplayer;

public interface IVideoPlayer {

	public void setSurfaceSize(int left, int top, int width, int height,
			int surfaceW, int surfaceH);
}
