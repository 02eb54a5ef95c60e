/*
 * Works out a column count and a square cell size for a file grid from the screen width: 4 columns
 * on phones and 6 otherwise, with 5dp gaps. All values are fixed once, at construction.
 */
package com.wd.basicframe.ShowView.FileList.Adapter;

import com.wd.app.AppSrceenInfo;

public class SetFileListGridView
{
  private int mItemWidth = 0;
  private int mItemHeight = 0;
  private int mNumColumns = 0;
  private int mSpacing = 0;
  
  public SetFileListGridView()
  {
    setItemHeightAndWidth();
  }
  
  private void setItemHeightAndWidth()
  {
    mSpacing = AppSrceenInfo.getInstance().dip2px(5.0F);
    if (AppSrceenInfo.getInstance().isPhoneVersion())
    {
      mNumColumns = 4;
      // Cells share the width left after the gaps between columns. For example, 1080px with 15px
      // spacing gives (1080 - 3*15) / 4 = 258 after integer division, and the height equals the
      // width.
      mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - (mNumColumns - 1) * mSpacing) / mNumColumns;
      mItemHeight = mItemWidth;
    }
    else
    {
      mNumColumns = 6;
      mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - (mNumColumns - 1) * mSpacing) / mNumColumns;
      mItemHeight = mItemWidth;
    }
  }
  
  public int getNumColumns()
  {
    return mNumColumns;
  }
  
  public int getItemHeight()
  {
    return mItemHeight;
  }
  

  
  public int getItemWidth()
  {
    return mItemWidth;
  }
  
  public int getSpacing()
  {
    return mSpacing;
  }
}
