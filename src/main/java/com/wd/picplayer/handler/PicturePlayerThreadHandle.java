/*
 * Runs one of two background jobs for the picture player, chosen by the work type passed to its
 * constructor: type 1 starts the generate handle's file-node picture generation, and type 2 starts
 * the parser handle's picture processing. The target handle is held only through a WeakReference,
 * so this Runnable does not keep the handle alive while it waits on a thread. Each constructor
 * fills only one of the two references, so the work type must match the constructor used. For
 * example, a parser handle with type 1 leaves mGeneraHandle null, and run() does nothing.
 */
package com.wd.picplayer.handler;

import java.lang.ref.WeakReference;

/**
 * @ClassName: PicturePlayerThreadHandle
 * @Description: 此类为图片播放器的线程类
 */

public class PicturePlayerThreadHandle implements Runnable {

   /**
    * 线程启动方式类型为：开启图片播放器的生成图片
    */
   public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD = 1;

   /**
    * 线程启动方式类型为：开启图片播放器的解析图片
    */
   public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD = 2;

   /**
    * 图片播放器的生成类（注：此处申请为弱参）
    */
   protected WeakReference<PicturePlayerGenerateHandle> mGeneraHandle;

   /**
    * 图片播放器的解析类（注：此处申请为弱参）
    */
   protected WeakReference<PicturePlayerParserHandle> mParserHandle;

   /**
    * 线程对应类型
    */
   protected int mWorkType = 0;

   /**
    * Fills only mGeneraHandle and leaves mParserHandle null, so pair this constructor with
    * THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD.
    */
   public PicturePlayerThreadHandle(PicturePlayerGenerateHandle generaHandle, final int WorkType) {
      mGeneraHandle = new WeakReference<PicturePlayerGenerateHandle>(generaHandle);
      mWorkType = WorkType;
   }

   /**
    * Fills only mParserHandle, so pair this constructor with
    * THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD.
    */
   public PicturePlayerThreadHandle(PicturePlayerParserHandle parserHandle, final int workType) {
      mParserHandle = new WeakReference<PicturePlayerParserHandle>(parserHandle);
      mWorkType = workType;
   }

   @Override
   public void run() {
      if (mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD) {
         if (mGeneraHandle != null) {
            mGeneraHandle.get().beginGeneratePictureHandleForFileNodePicture();
         }
      } else if (mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD) {
         if (mParserHandle != null) {
            PicturePlayerParserHandle parserHandle = mParserHandle.get();
            // The referent may already have been collected by the time the thread runs, in which
            // case this job is skipped.
            if (parserHandle != null) {
               parserHandle.beginPictureHandle();
            }
         }
      }
   }

}
