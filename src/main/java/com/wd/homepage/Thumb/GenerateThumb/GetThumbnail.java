package com.wd.homepage.Thumb.GenerateThumb;

/**
 * Video thumbnail: a frame of the video, saved as the home page's thumbnail file.
 */
public class GetThumbnail
{
	/** True when a frame was taken and written to thumbPath. */
	public static boolean getVideoThumbnailSavePicture(String videoPath, String thumbPath)
	{
		return HomePageThumbSaveHandle.saveThumbImageFile(videoPath, thumbPath,
				HomePageGenerateThumb.HandleVideoThumb(videoPath));
	}
}
