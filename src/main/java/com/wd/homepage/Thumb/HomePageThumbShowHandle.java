/*
 * Singleton that ties a home-page data source to the thumbnail parser. alterThumbShowType picks a
 * local or device data source, startGetData asks it to load pictures, and handlerFinishGetData
 * then starts a sequential thumbnail pass over the whole loaded array. The parser is created once
 * with the singleton and reused across passes.
 */
package com.wd.homepage.Thumb;

import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.homepage.Thumb.GenerateThumb.HomePageThumbImageParserHandle;
import com.wd.homepage.Thumb.dataLayer.HomePageThumbDataSourceDeviceHandle;
import com.wd.homepage.Thumb.dataLayer.HomePageThumbDataSourceHandle;
import com.wd.homepage.Thumb.dataLayer.HomePageThumbDataSourceLocalHandle;
import com.wd.instance.RegistDeviceUserInfoInStance;

//显示类，单例
public class HomePageThumbShowHandle
{
	/**
	 * getInstance creates this on first call without any locking.
	 */
	private static HomePageThumbShowHandle mHomePageThumbShowHandle = null;
	private boolean isLocal = true;
	//事件：完成获取数据
	public static final int HANDLER_FINISH_GET_DATA = 1;
	//数据源处理
	private HomePageThumbDataSourceHandle mHomePageThumbDataSourceHandle = null;
	
	//缩略图扫描解析处理
	private HomePageThumbImageParserHandle mHomePageThumbImageParserHandle = new HomePageThumbImageParserHandle();
	
	//获取单例类
	public static HomePageThumbShowHandle getInstance()
	{
		if(mHomePageThumbShowHandle == null)
		{
			mHomePageThumbShowHandle = new HomePageThumbShowHandle();
		}
		return mHomePageThumbShowHandle;
	}
	
	//处理 完成获取数据
	public void handlerFinishGetData()
	{
		//完成获取数据，获取总文件个数，开始缩略图扫描加载
		startThumbImageProcess();
	}
	
	//改变显示模式，包括本地或局域网链接模式
	public void alterThumbShowType(boolean isLocal)
	{
		// alterThumbShowType must run first: until then the data source is null, startGetData does
		// nothing and the no-argument startThumbImageProcess throws a NullPointerException.
		this.isLocal = isLocal;
		if(isLocal)
		{
			mHomePageThumbDataSourceHandle = new HomePageThumbDataSourceLocalHandle(true);
		}
		else
		{
			mHomePageThumbDataSourceHandle = new HomePageThumbDataSourceDeviceHandle(false);
		}
	}
	
	//开始获取数据
	public void startGetData()
	{
		if(mHomePageThumbDataSourceHandle != null)
		{
			// The list is cleared before loading, and pictures are only requested when the
			// registration status is not 2.
			mHomePageThumbDataSourceHandle.clearAllDlnaFileList();
			if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() != 2)
			{
				mHomePageThumbDataSourceHandle.getPicData();
			}
		}
	}
	
	//开始缩略图解析线程处理
	public void startThumbImageProcess()
	{
		// Range is 0 to size - 1 in sequence order; an empty array gives end -1, so the first scan
		// finds nothing and the chain ends.
		mHomePageThumbImageParserHandle.beginFileArrayThumbImagehandleProcess(mHomePageThumbDataSourceHandle.
				getFileNodeArrayManage(), 0, mHomePageThumbDataSourceHandle.getFileNodeArrayManage().getFileNodeArray().size() - 1, HomePageThumbImageParserHandle.OptOrderRuleForSequence);
	}
	
	//开始缩略图解析线程处理 传递参数，处理范围，循环列表进行处理或从某个位置逐个处理
	public void startThumbImageProcess(FileNodeArrayManage fileArray,final int nStartIndex, final int nEndIndex, final int nOptRule)
	{
		// Passing the loop rule with nStartIndex greater than nEndIndex makes the parser search a
		// range that wraps past the end of the array.
		mHomePageThumbImageParserHandle.beginFileArrayThumbImagehandleProcess(fileArray, nStartIndex, nEndIndex, nOptRule);
	}
	
	//停止缩略图解析线程
	public void stopThumbImageProcess()
	{
	}

	public HomePageThumbImageParserHandle getHomePageThumbImageParserHandle()
	{
		return mHomePageThumbImageParserHandle;
	}
}
