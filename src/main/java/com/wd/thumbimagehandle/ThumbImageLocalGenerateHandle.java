/*
 * Subclass of the generate handle that adds nothing to the inherited steps.
 */
package com.wd.thumbimagehandle;

public class ThumbImageLocalGenerateHandle extends ThumbImageGenerateHandle{
	
	public ThumbImageLocalGenerateHandle(){}

}
