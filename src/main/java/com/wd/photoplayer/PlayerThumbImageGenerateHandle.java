/*
 * Runs the inherited thumbnail generation for one file node on a new background thread.
 */
package com.wd.photoplayer;

import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IThumbImageHandleNotifyDelegate;
import com.wd.thumbimagehandle.ThumbImageGenerateHandle;
import com.wd.thumbimagehandle.ThumbImageParserHandle;

public class PlayerThumbImageGenerateHandle extends ThumbImageGenerateHandle{
	
	public void beginThreadToGenerateFileThumbImage(FileNode fileNode, Object showThumbView, ThumbImageParserHandle delegate){
		// The fields are set before the thread starts, so the worker reads this node, view and
		// delegate.
		this.fileNode = fileNode;
		// The view argument is cast here, so passing any other type throws ClassCastException
		// before any thread starts.
		this.showThumbView = (IThumbImageHandleNotifyDelegate)showThumbView;
		this.delegate = delegate;
		
		Thread td = new Thread(new Runnable() {
			
			@Override
			public void run() {
				beginGenerateThumbImageHandleForFileNode();
			}
		});
		td.start();
	}


}
