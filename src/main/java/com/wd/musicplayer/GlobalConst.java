/*
 * Shared music player constants: two result codes, the ".mp3" suffix and a music folder under the
 * app package path.
 */
package com.wd.musicplayer;

import com.wd.app.AppPathInfo;

public class GlobalConst {
    
    public final static int MUSICPLAYER_RESULTCODE = 100;
    public final static int PICPLAYER_RESULTCODE = 101;
    
    public final static String isMp3 = ".mp3";
    
    public static final String MUSIC_SAVE_PATH = AppPathInfo.app_package_name+"/tmp/music/";
}
