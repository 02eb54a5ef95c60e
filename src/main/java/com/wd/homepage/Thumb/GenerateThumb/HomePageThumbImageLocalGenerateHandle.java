/*
 * Handle for files stored on the phone; it adds nothing, so all behaviour is the base class's.
 */
package com.wd.homepage.Thumb.GenerateThumb;

public class HomePageThumbImageLocalGenerateHandle extends HomePageThumbImageGenerateHandle
{
	public HomePageThumbImageLocalGenerateHandle()
	{
	}
}
