package com.wd.picplayer.iface;

import com.wd.picplayer.emue.ThumbHandlerType;
import com.wd.player.bean.PlayFileBean;

import java.util.List;

/**
 * @ClassName: IPicturePlayerParserHandle
 * @Description: 此接口为图片管理器对图片进行处理的通知接口
 */

public interface IPicturePlayerParserHandle {

   /**
    * @Title: beginFileArrayPictureHandleProcess
    * @param fileList
    * @param beginIndex
    * @return void 
    * @throws
    * @Description: 开始解析指定list下的图片数据
    */
   void beginFileArrayPictureHandleProcess(final List<PlayFileBean> fileList,
         final int beginIndex);

   /**
    * @Title: alterPictureHandleValue
    * @param alterValue
    * @return void
    * @throws
    * @Description: 此接口为当管理器中的图片播放时，对其指定的图片数组索引进行改变的接口
    */
   void alterPictureHandleValue(final int alterValue);

   /**
    * @Title: finishGenePictureForFile
    * @param handlerType
    * @return void
    * @throws
    * @Description: 此接口为结束图片生成播放器逻辑的监听接口
    */
   void finishGenePictureForFile(final ThumbHandlerType handlerType);
}
