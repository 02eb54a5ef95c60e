/*
 * Runs a two-step setup from onCreate: initChildViewContentInfo builds content, then
 * initChildViewLayoutInfo applies layout, both empty hooks subclasses override.
 */
package com.wd.basicframe;

import android.app.Activity;
import android.os.Bundle;

public class BasicActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initChildContentAndLayoutViewInfo();
	}
	
	
	protected void initChildContentAndLayoutViewInfo() {
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}
	
	protected void initChildViewContentInfo(){
	}
	
	protected void initChildViewLayoutInfo(){
	}
}
