/*
 * Serializable holder for a list of PlayFileBean entries plus a device flag. save_list_file is
 * static, so it is shared and is not written out with the object.
 */
package com.wd.photoplayer.bean;

import com.wd.player.bean.PlayFileBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MySerializable implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public boolean isDevice = false;
    
    public ArrayList<PlayFileBean> file_info_list = null;
    
    public static String  save_list_file = "audiofilelist";
    
    public MySerializable(){
    	
    }
}
