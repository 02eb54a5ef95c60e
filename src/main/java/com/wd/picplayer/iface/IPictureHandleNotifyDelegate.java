package com.wd.picplayer.iface;

/**
 * @ClassName: IPictureHandleNotifyDelegate
 * @Description: 此接口为对图片进行处理的通知接口
 */

public interface IPictureHandleNotifyDelegate {

   /**
    * @Title: refreshPictureShowForFileNode
    * @param pictureIndex
    * @return void
    * @throws
    * @Description: 此接口为当生成一张图片或解析一张图片后，刷新图片播放器数组中对应的缩略图播放图片的接口
    */
   void refreshPictureShowForFileNode(final int pictureIndex);

}
