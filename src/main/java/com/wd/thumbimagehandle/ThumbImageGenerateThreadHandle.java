package com.wd.thumbimagehandle;

import java.lang.ref.WeakReference;

/**
 * Runnable that calls one entry point of a ThumbImageGenerateHandle on a new thread; the work type
 * chooses which.
 */
public class ThumbImageGenerateThreadHandle implements Runnable{

	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE = 1;
	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE = 2;
	
	/**
	 * Held weakly, so the running thread alone does not keep the handle alive.
	 */
	protected WeakReference<ThumbImageGenerateHandle> mGenerateHandle;
	protected int mWorkType;
	
	public ThumbImageGenerateThreadHandle(ThumbImageGenerateHandle generateHandle, 
			int workType) {
		this.mGenerateHandle = new WeakReference<ThumbImageGenerateHandle>(generateHandle);
		this.mWorkType = workType;
	}

	@Override
	public void run() {
		// Any other work type makes run() do nothing.
		if(mWorkType == ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE){
			this.mGenerateHandle.get().beginGenerateThumbImageHandleForFileNode();
		}
		else if(mWorkType == ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE)
		{
			this.mGenerateHandle.get().beginGenerateThumbImageHandleForLocalFile();
		}
	}

}
