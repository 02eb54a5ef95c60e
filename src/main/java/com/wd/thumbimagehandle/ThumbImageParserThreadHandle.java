/*
 * Runnable that performs one selection pass of the parser handle, which it holds only through a
 * weak reference.
 */
package com.wd.thumbimagehandle;

import java.lang.ref.WeakReference;

public class ThumbImageParserThreadHandle implements Runnable{

	protected WeakReference<ThumbImageParserHandle> mParserHandle;
	
	public ThumbImageParserThreadHandle(ThumbImageParserHandle parserHandle) {
		this.mParserHandle = new WeakReference<ThumbImageParserHandle>(parserHandle);
	}

	@Override
	public void run() {
		this.mParserHandle.get().beginThumbImageHandle();
	}

}
