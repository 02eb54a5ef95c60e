/*
 * Runnable that carries one HomePageThumbImageGenerateHandle onto a new thread and calls the entry
 * point chosen by work type: FILENODE runs the full per-node check, LOCALFILE runs generation from
 * the local copy. The handle is held both weakly and strongly; run reads the strong reference
 * first and then clears it.
 */
package com.wd.homepage.Thumb.GenerateThumb;

import java.lang.ref.WeakReference;

//生成缩略图线程，解析类
public class HomePageThumbImageGenerateThreadHandle implements Runnable
{
	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE = 1;
	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE = 2;
	
	/**
	 * Held weakly; the strong reference below keeps the handler alive only until run() starts.
	 */
	protected WeakReference<HomePageThumbImageGenerateHandle> mGenerateHandle;
	private HomePageThumbImageGenerateHandle mPendingHandle;
	protected int mWorkType;
	
	public HomePageThumbImageGenerateThreadHandle(HomePageThumbImageGenerateHandle generateHandle, int workType)
	{
		mGenerateHandle = new WeakReference<HomePageThumbImageGenerateHandle>(generateHandle);
		mPendingHandle = generateHandle;
		mWorkType = workType;
	}

	@Override
	public void run()
	{
		// Reading the strong reference first guarantees the handle is present at start; after the
		// clear, only the weak reference keeps pointing at it.
		HomePageThumbImageGenerateHandle handle = (mPendingHandle != null) ? mPendingHandle : mGenerateHandle.get();
		mPendingHandle = null;
		if(mWorkType == THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE)
		{
			handle.beginGenerateThumbImageHandleForFileNode();
		}
		else if(mWorkType == THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE)
		{
			handle.beginGenerateThumbImageHandleForLocalFile();
		}
	}
	
}
