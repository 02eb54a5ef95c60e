package com.wd.picplayer.handler;

/**
 * 新建线程，制作缩略图
 */
public class PicturePlayerLocalGenerateHandle extends PicturePlayerGenerateHandle{

}
