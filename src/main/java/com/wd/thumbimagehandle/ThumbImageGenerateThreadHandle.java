/*
 * Runnable that drives one generate handle on its own thread and chooses the entry method from the
 * work type.
 */
package com.wd.thumbimagehandle;

import java.lang.ref.WeakReference;

public class ThumbImageGenerateThreadHandle implements Runnable{

	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE = 1;
	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE = 2;
	
	/**
	 * Held weakly; the strong reference below keeps the handle alive only until run() starts.
	 */
	protected WeakReference<ThumbImageGenerateHandle> mGenerateHandle;
	private ThumbImageGenerateHandle mPendingHandle;
	protected int mWorkType;
	
	public ThumbImageGenerateThreadHandle(ThumbImageGenerateHandle generateHandle, 
			int workType) {
		this.mGenerateHandle = new WeakReference<ThumbImageGenerateHandle>(generateHandle);
		this.mPendingHandle = generateHandle;
		this.mWorkType = workType;
	}

	/**
	 * The strong pending reference is read first and then cleared, so once run() has started only
	 * the weak reference remains. An unknown work type does nothing.
	 */
	@Override
	public void run() {
		ThumbImageGenerateHandle handle = (mPendingHandle != null) ? mPendingHandle : this.mGenerateHandle.get();
		mPendingHandle = null;
		if(mWorkType == ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE){
			handle.beginGenerateThumbImageHandleForFileNode();
		}
		else if(mWorkType == ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE)
		{
			handle.beginGenerateThumbImageHandleForLocalFile();
		}
	}

}
