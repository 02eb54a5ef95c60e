/*
 * Both methods have empty bodies, so startLoadPhoto returns at once and does nothing.
 */
package com.wd.photoplayer;

public class PhotoHandle {
	
	public void startLoadPhoto(){
		
	}
	
	private void nextLoadPhoto(){
		
	}

}
