/*
 * Keeps one TransferFileParserHandle for the current user, built when the class first loads;
 * MainFrameHandleInstance uses it after a successful registration to resend pending copy tasks.
 */
package com.wd.instance;

import com.wd.transfer.handlemode.TransferFileParserHandle;

/***
 * 功能描述 ： 传输文件数据处理类，主要从数据库读取传输数据
 ***/

public class TransferFileHandleInStance 
{
	/**
	 * Created eagerly, so the user ID is read at class load; a later user change only takes effect
	 * if setTransferFileParserHandle replaces the handle.
	 */
	public static TransferFileHandleInStance  transFHInStance = new TransferFileHandleInStance( );
	private TransferFileParserHandle  mTransferFileParserHandle;
	
	public static TransferFileHandleInStance  getInstance()
	{
		return transFHInStance;
	}
	
	public TransferFileHandleInStance( )
	{
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		mTransferFileParserHandle = new TransferFileParserHandle( userID ); 
	}

	public TransferFileParserHandle getTransferFileParserHandle() 
	{
		return mTransferFileParserHandle;
	}

	public void setTransferFileParserHandle( TransferFileParserHandle mTransferFileParserHandle ) 
	{
		this.mTransferFileParserHandle = mTransferFileParserHandle;
	}
}
