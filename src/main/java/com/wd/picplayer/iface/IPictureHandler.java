package com.wd.picplayer.iface;

import com.wd.picplayer.emue.ThumbExitType;
import com.wd.picplayer.handler.PicturePlayerParserHandle;
import com.wd.player.bean.PlayFileBean;

/**
 * @ClassName: IPictureHandler
 * @Description: 此接口为图片生成管理接口
 */

public interface IPictureHandler {

   /**
    * @Title: beginGeneratePictureHandleForFileNodePicture
    * @return void
    * @throws
    * @Description: 开启生成指定list节点下的图形
    */
   void beginGeneratePictureHandleForFileNodePicture();

   /**
    * @Title: beginGeneratePictureHandleForLocalFile
    * @return void
    * @throws
    * @Description: 生成本地文件管理器里的视频或音乐对应的图片
    */
   void beginGeneratePictureHandleForLocalFile();

   /**
    * @param playBean
    * @param index
    * @param notifyDelegate
    * @Title: beginThreadToGenerateFilePicture
    * @return void
    * @throws
    * @Description: 单独异步生成此文件节点图片
    */
   void beginThreadToGenerateFilePicture(final PlayFileBean playBean, final int index,
         final PicturePlayerParserHandle notifyDelegate);

   /**
    * @Title: finishGeneratePictureHandle
    * @param exitType
    * @return void
    * @throws
    * @Description: 此接口为结束图片播放器或生成逻辑的监听接口
    */
   void finishGeneratePictureHandle(final ThumbExitType exitType);
}
