/*
 * Builds the storage screen's views in code from disk and partition data. createDiskView draws one
 * card per disk, with a row for each used partition whose list matches the disk by device name.
 * calcDiskSize instead sums each disk's partitions into the beans list. createDiskViewOnlyDisk
 * then reads beans to draw one row per disk, with a usage ring and a percentage label over it.
 * Because the two per-disk methods share the beans field, calcDiskSize must run before
 * createDiskViewOnlyDisk, and showProgressBarStyle separately restyles a standard ProgressBar's
 * fill layer.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.UtilTools;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.uicustom.CustomProgressBar;
import com.wd.wifisetting.beans.WSStorageShowViewBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

/**
 * Keeps a Context only for looking up localized strings; every view it builds uses the container's
 * own context instead.
 */
public class StorageView {
	/**
	 * Per-disk totals filled by calcDiskSize, one per partition list and in that list's order;
	 * null until the first call and replaced as a whole on each later call.
	 */
	private List<WSStorageShowViewBean> beans;
	private Context mContext;
	public StorageView(Context context) {
		mContext = context;
	}
	   /**
	    * Clears the container and rebuilds it: one vertical card per disk, holding the disk's
	    * display name and then one horizontal row for each used partition of every partition list
	    * whose device name equals the disk name. A disk with no matching list or no used partition
	    * shows only its name.
	    */
	   public void createDiskView(LinearLayout ll_storage_content,DiskInfoList
		mDiskInfoList,List<DiskPartInfoList>listDiskPartInfoLists){
		    ll_storage_content.removeAllViews();
			// This one params object is reused for every disk card and partition row, and the
			// setMargins call below mutates it in place, so the 15dp side and top margins also
			// reach the cards that already hold it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT); 
			for(int i = 0;i < mDiskInfoList.getmListDiskInfo().size();i++){
				DiskInfo mDiskInfo = (DiskInfo) mDiskInfoList.getmListDiskInfo().get(i);
				LinearLayout LayoutDisk = new LinearLayout(ll_storage_content.getContext());
				LayoutDisk.setLayoutParams(params);
                LayoutDisk.setOrientation(1);
                LayoutDisk.setBackgroundResource(R.drawable.shape_bg_listview);
				TextView tv_diskname = new TextView(ll_storage_content.getContext());
	            tv_diskname.setTextColor(Color.BLACK);
	            // The second nickname takes precedence; the first is shown only when the second is
	            // the empty string.
	            if(mDiskInfo.getNickySecond().equals("")){
	            	setTextView(tv_diskname ,mDiskInfo.getNicky());
	            }else{
	            	setTextView(tv_diskname ,mDiskInfo.getNickySecond());
	            }
                tv_diskname.setPadding(10, 2, 0, 0);
                LayoutDisk.addView(tv_diskname);
				// Every partition list is scanned for each disk, so several lists carrying the
				// same device name all add their rows to this card.
				for (int l = 0; l < listDiskPartInfoLists.size(); l++) {
					DiskPartInfoList  mDiskInfoListnode =listDiskPartInfoLists.get(l);
					if(mDiskInfoListnode.getDevName().equals(mDiskInfo.getDiskName())){
						for(int j = 0;j < mDiskInfoListnode.getListDiskPartInfo().size();j++){
							DiskPartInfo mDiskPartInfo = (DiskPartInfo) mDiskInfoListnode.getListDiskPartInfo().get(j);
							if (mDiskPartInfo.isUsed()) {// 分区是否可用
								LinearLayout.LayoutParams  paramspart = 
										new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
												LinearLayout.LayoutParams.WRAP_CONTENT); 
								
								// All three columns of the row get these params with weight 1, so
								// they split the row's width equally.
								paramspart.weight = 1.0f;
								paramspart.gravity = Gravity.CENTER;								// 设置控件的重心为居中
								 
								LinearLayout LayoutPart = new LinearLayout(ll_storage_content.getContext());
								LayoutPart.setOrientation(LinearLayout.HORIZONTAL);
								
								params.setMargins(AppSrceenInfo.getInstance().dip2px(15), 
										AppSrceenInfo.getInstance().dip2px(15),
										AppSrceenInfo.getInstance().dip2px(15), 0);
								LayoutPart.setLayoutParams(params);
								
								LinearLayout LayoutCenterpb = new LinearLayout(ll_storage_content.getContext());
								LayoutCenterpb.setOrientation(LinearLayout.VERTICAL);
								LayoutCenterpb.setGravity(Gravity.CENTER);
								
								CustomProgressBar pbpart = new CustomProgressBar(ll_storage_content.getContext());
								pbpart.setLayoutParams(new ViewGroup.LayoutParams(
										AppSrceenInfo.getInstance().dip2px(125),
										AppSrceenInfo.getInstance().dip2px(125)));
								pbpart.setPointStroke(AppSrceenInfo.getInstance().dip2px(8), 
										AppSrceenInfo.getInstance().dip2px(3));
								// The ring is driven by the partition's unfree and total values
								// exactly as they arrive, with no unit scaling.
								pbpart.setPointSweepAngle(
										(mDiskPartInfo.getUnFree()), 
										(mDiskPartInfo.getTotal()));
								pbpart.setViewSize(
										AppSrceenInfo.getInstance().dip2px(108), 
										AppSrceenInfo.getInstance().dip2px(108));
								// Inner ring geometry given in dp and converted to pixels for the
								// current screen, so the drawing scales with density.
								pbpart.setRectFSize(
										AppSrceenInfo.getInstance().dip2px(19),
										AppSrceenInfo.getInstance().dip2px(19),
										AppSrceenInfo.getInstance().dip2px(89),
										AppSrceenInfo.getInstance().dip2px(89),
										AppSrceenInfo.getInstance().dip2px(33),
										AppSrceenInfo.getInstance().dip2px(54),
										AppSrceenInfo.getInstance().dip2px(16),
										AppSrceenInfo.getInstance().dip2px(5));
								
								TextView tv_partname = new TextView(ll_storage_content.getContext());
	    			            setTextView(tv_partname ,mDiskInfo.getVendor());
	    		                tv_partname.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
	    		                		LinearLayout.LayoutParams.WRAP_CONTENT));
	    		                tv_partname.setTextColor(Color.BLACK);
	    		                LayoutCenterpb.addView(pbpart);
	    		                
								LinearLayout LayoutPartAv = new LinearLayout(ll_storage_content.getContext());
	    		                LayoutPartAv.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    		                LayoutPartAv.setOrientation(LinearLayout.HORIZONTAL);
								TextView tv_Av1 = new TextView(ll_storage_content.getContext());
	    			            setTextView(tv_Av1 , getDiskName(mDiskPartInfo.getPath())+": ");
	    			            tv_Av1.setTextColor(Color.BLACK);	    			            
	    			            TextView tv_Av2 = new TextView(ll_storage_content.getContext());
	    			            setTextView(tv_Av2 , Strings.getString(R.string.Settings_Label_Content_Available, 
	    			            		LanguageInfo.isAUTO, mContext)+"\n"+UtilTools.FormatMBTo(""+mDiskPartInfo.getFree()));
	    			            tv_Av2.setTextColor(Color.BLACK);
	    			            tv_Av2.setGravity(Gravity.CENTER);
	    			            LayoutPartAv.addView(tv_Av2);
	    			            
	    			            LinearLayout LayoutPartTotal = new LinearLayout(ll_storage_content.getContext());
	    			            LayoutPartTotal.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    			            LayoutPartTotal.setOrientation(LinearLayout.VERTICAL);
								TextView tv_Title = new TextView(ll_storage_content.getContext());
								tv_Title.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    			            setTextView(tv_Title , getDiskName(mDiskPartInfo.getPath()));
	    			            tv_Title.setTextColor(Color.BLACK);
	    			            TextView tv_Total = new TextView(ll_storage_content.getContext());
	    			            tv_Total.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    			            setTextView(tv_Total , UtilTools.FormatMBTo(""+mDiskPartInfo.getTotal()));
	    			            tv_Total.setTextColor(Color.BLACK);
	    			            LayoutPartTotal.addView(tv_Title);
	    			            LayoutPartTotal.addView(tv_Total);
	    			            
	    			            // Left to right the row reads: partition name with its total, the
	    			            // usage ring, then the available space.
	    			            LayoutPart.addView(LayoutPartTotal, paramspart);
	    			            LayoutPart.addView(LayoutCenterpb, paramspart);
	    			            LayoutPart.addView(LayoutPartAv, paramspart);
	    			            LayoutDisk.addView(LayoutPart, params);
							}
						}
					}
				}
				ll_storage_content.addView(LayoutDisk);
			}
		}
	   
		/**
		 * Builds one bean per partition list, pairing list l with disk l by position rather than
		 * by name, so both lists must be in the same disk order and the disk list must be at least
		 * as long as the partition list. Free and used are summed over the counted partitions,
		 * while total comes from a partition's end value.
		 */
		public void calcDiskSize(DiskInfoList mDiskInfoList,List<DiskPartInfoList>listDiskPartInfoLists){
			beans = new ArrayList<WSStorageShowViewBean>();
			for (int l = 0; l < listDiskPartInfoLists.size(); l++) {
				DiskInfo mDiskInfo = (DiskInfo) mDiskInfoList.getmListDiskInfo().get(l);
				WSStorageShowViewBean bean = new WSStorageShowViewBean();
	            if(mDiskInfo.getNickySecond().equals("")){
	            	bean.setDiskName(mDiskInfo.getNicky());
	            }else{
	            	bean.setDiskName(mDiskInfo.getNickySecond());
	            }
				DiskPartInfoList  mDiskInfoListnode =listDiskPartInfoLists.get(l);
				Long usedSize = 0L;
				Long totalSize = 0L;
				Long freeSize = 0L;
				for(int j = 0;j < mDiskInfoListnode.getListDiskPartInfo().size();j++){
					DiskPartInfo mDiskPartInfo = (DiskPartInfo) mDiskInfoListnode.getListDiskPartInfo().get(j);
					long freeSizeInfo  = mDiskPartInfo.getFree();		// 剩余
			        long totalSizeInfo = mDiskPartInfo.getEnd();		// 总共
			        long usedSizeInfo  = mDiskPartInfo.getUnFree();		// 已用
					// 只统计大小不为0的分区
					if (freeSizeInfo != 0 || usedSizeInfo != 0) {
				        freeSize =freeSize+ freeSizeInfo;		// 剩余
				        // Total is assigned, not added: it ends as the end value of the last
				        // partition that has any free or used space, and stays 0 when no partition
				        // counts.
				        totalSize =totalSizeInfo;		// 总共
				        usedSize = usedSize + usedSizeInfo;		// 已用
					}
				}
		        bean.setFree(freeSize);
		        bean.setUsed(usedSize);
		        // Divides the end value by 1024 twice, e.g. 2147483648 becomes 2048; free and used
		        // keep their summed values with no division.
		        totalSize = totalSize/1024/1024;
		        bean.setTotal(totalSize);
		        LogRatoc.writeMsg(this, 512, "磁盘容量显示界面数据; Name: "+bean.getDiskName()+
		        		"\r\ntotal: "+bean.getTotal()+"MB\r\n"+
		        		"free: "+bean.getFree()+"MB\r\n"+
		        		"used: "+bean.getUsed()+"MB\r\n");
		        beans.add(bean);
			}
		}
	   
		/**
		 * Rebuilds the container with one card per disk taken from beans: a name and total column,
		 * a ring with the used percentage centred on it, and an available column. calcDiskSize
		 * must have run first, because beans is read already in the loop condition.
		 */
		public void createDiskViewOnlyDisk(LinearLayout ll_storage_content,DiskInfoList
		mDiskInfoList,List<DiskPartInfoList>listDiskPartInfoLists){
		    ll_storage_content.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT); 
			for(int i = 0;i < mDiskInfoList.getmListDiskInfo().size() && i < beans.size();i++){
				LinearLayout LayoutDisk = new LinearLayout(ll_storage_content.getContext());
				LayoutDisk.setLayoutParams(params);
                LayoutDisk.setOrientation(1);
                LayoutDisk.setBackgroundResource(R.drawable.shape_bg_listview);
								LinearLayout.LayoutParams  paramspart = 
										new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
												LinearLayout.LayoutParams.WRAP_CONTENT); 
								
								// Only the two text columns are added with these weighted params;
								// the ring holder keeps its own wrap-content params, so the text
								// columns share whatever width the ring leaves.
								paramspart.weight = 1.0f;
								paramspart.gravity = Gravity.CENTER;// 设置控件的重心为居中
								 
								LinearLayout LayoutPart = new LinearLayout(ll_storage_content.getContext());
								LayoutPart.setOrientation(LinearLayout.HORIZONTAL);
								
								params.setMargins(AppSrceenInfo.getInstance().dip2px(15), 
										AppSrceenInfo.getInstance().dip2px(15),
										AppSrceenInfo.getInstance().dip2px(15), 0);
								LayoutPart.setLayoutParams(params);
								
								// A RelativeLayout lets the percentage text and the ring share the
								// same 110dp square; the text is added first, so the ring is drawn
								// on top of it.
								RelativeLayout LayoutCenterpb = new RelativeLayout(ll_storage_content.getContext());
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								LayoutCenterpb.setLayoutParams(lp);
								
								CustomProgressBar pbpart = new CustomProgressBar(ll_storage_content.getContext());
								RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
										AppSrceenInfo.getInstance().dip2px(110),
										AppSrceenInfo.getInstance().dip2px(110));
								lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
								pbpart.setLayoutParams(lp1);
								pbpart.setPointStroke(AppSrceenInfo.getInstance().dip2px(8), 
										AppSrceenInfo.getInstance().dip2px(3));
								// beans is indexed by disk position; disks without an entry
								// from calcDiskSize are not shown.
								pbpart.setPointSweepAngle(
										(beans.get(i).getUsed()), 
										(beans.get(i).getTotal()));
								pbpart.setViewSize(
										AppSrceenInfo.getInstance().dip2px(108), 
										AppSrceenInfo.getInstance().dip2px(108));
								pbpart.setRectFSize(
										AppSrceenInfo.getInstance().dip2px(19),
										AppSrceenInfo.getInstance().dip2px(19),
										AppSrceenInfo.getInstance().dip2px(89),
										AppSrceenInfo.getInstance().dip2px(89),
										AppSrceenInfo.getInstance().dip2px(45),
										AppSrceenInfo.getInstance().dip2px(55),
										AppSrceenInfo.getInstance().dip2px(16),
										AppSrceenInfo.getInstance().dip2px(5));
								TextView tvpart = new TextView(ll_storage_content.getContext());
								RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
										AppSrceenInfo.getInstance().dip2px(110),
										AppSrceenInfo.getInstance().dip2px(110));
								tvpart.setLayoutParams(lp2);
								tvpart.setTextColor(Color.BLACK);
								// The later setTextSize(16) replaces this value, so the label ends
								// at 16sp.
								tvpart.setTextSize(AppSrceenInfo.getInstance().dip2px(6));
								tvpart.setGravity(Gravity.CENTER);
								// Percent string from used and total, e.g. 30 used of 120 total
								// yields "25".
								String s1=getPointSweepAngle(beans.get(i).getUsed(), 
									(beans.get(i).getTotal()));
								tvpart.setText(s1+"%");
								tvpart.setTextSize(16);
								// A two-digit percentage gets a 5dp right padding; shorter or
								// longer strings get none.
								tvpart.setPadding(0, 0, getPaddingRight(s1), 0);
								LayoutCenterpb.addView(tvpart);
								LayoutCenterpb.addView(pbpart);
								LinearLayout LayoutPartAv = new LinearLayout(ll_storage_content.getContext());
	    		                LayoutPartAv.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    		                LayoutPartAv.setOrientation(LinearLayout.HORIZONTAL);
								TextView tv_Av1 = new TextView(ll_storage_content.getContext());
	    			            setTextView(tv_Av1 , beans.get(i).getDiskName());
	    			            tv_Av1.setTextColor(Color.BLACK);	    			            
	    			            TextView tv_Av2 = new TextView(ll_storage_content.getContext());
	    			            setTextView(tv_Av2 , Strings.getString(R.string.Settings_Label_Content_Available,
	    			            		LanguageInfo.isAUTO, mContext)+"\n"
	    			        			+UtilTools.FormatMBTo(beans.get(i).getFree().toString()));
	    			            tv_Av2.setTextColor(Color.BLACK);
	    			            tv_Av2.setGravity(Gravity.CENTER);
	    			            LayoutPartAv.addView(tv_Av2);
	    			            
	    			            LinearLayout LayoutPartTotal = new LinearLayout(ll_storage_content.getContext());
	    			            LayoutPartTotal.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    			            LayoutPartTotal.setOrientation(LinearLayout.VERTICAL);
								TextView tv_Title = new TextView(ll_storage_content.getContext());
								tv_Title.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    			            setTextView(tv_Title , beans.get(i).getDiskName());
	    			            tv_Title.setTextColor(Color.BLACK);
	    			            TextView tv_Total = new TextView(ll_storage_content.getContext());
	    			            tv_Total.setGravity(Gravity.CENTER);							// 设置控件的重心为居中
	    			            setTextView(tv_Total ,
	    			            		UtilTools.FormatMBTo(Long.toString(beans.get(i).getTotal())));
	    			            tv_Total.setTextColor(Color.BLACK);
	    			            LayoutPartTotal.addView(tv_Title);
	    			            LayoutPartTotal.addView(tv_Total);
	    			            
	    			            LayoutPart.addView(LayoutPartTotal, paramspart);
	    			            LayoutPart.addView(LayoutCenterpb);
	    			            LayoutPart.addView(LayoutPartAv, paramspart);
	    			            LayoutDisk.addView(LayoutPart, params);
				ll_storage_content.addView(LayoutDisk);
			}
		}
		
		private void setTextView(TextView tv, String text){
			tv.setText(text);
		}
		
		/**
		 * Returns the whole percent of currentV in maxV as a string. The 28 and 10 factors cancel
		 * out, leaving currentV / maxV: for 30 of 120, 120 / 28 ≈ 4.2857, 30 / 4.2857 = 7, times
		 * 10 then divided by 10 stays 7, and 7 / 28 = 0.25.
		 */
		private String getPointSweepAngle(long currentV, long maxV) {
			float percent = (float) ((double) currentV / (maxV / 28.0) * 10.0) / 10f / 28f;
			// 0 of 0 gives NaN, which BigDecimal cannot take, so that case is shown as 0 percent.
			if (Float.isNaN(percent)) {
				percent = 0f;
			}
			// Rounds the fraction half-up to two decimals before scaling, e.g. 0.2549 becomes 0.25
			// and then 25.
			float usedPercent = new BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			return Integer.toString((int) (100f * usedPercent));
		}
		
		/**
		 * Adds 5dp of right padding only for two-character strings such as "25"; "5" and "100" get
		 * 0.
		 */
		private int getPaddingRight(String s){
			int paddingRight=0;
			if(s.length()==2){
				paddingRight=AppSrceenInfo.getInstance().dip2px(5);
			}
			return paddingRight;
		}
		
		/**
		 * Partition labels come from UtilTools.getFileName applied to the partition's path.
		 */
		private String getDiskName(String path){
			return UtilTools.getFileName(path);
		}
		
		/**
		 * Swaps the fill layer of a ProgressBar for a red-to-grey gradient, keeping the background
		 * and secondary-progress layers. The progress drawable must be a LayerDrawable and its
		 * progress layer a ClipDrawable, or the casts throw ClassCastException.
		 */
		public void showProgressBarStyle(Context context,ProgressBar mProgressBar)
	    {
	        LayerDrawable progressDrawable  = (LayerDrawable) mProgressBar.getProgressDrawable();
	        // The new layer array has the same size and slot order as the old one, so layer i maps
	        // to slot i.
	        Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
	        for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++)
	        {
	            switch (progressDrawable.getId(i))
	            {
	                case android.R.id.background:
	                    outDrawables[i] = progressDrawable.getDrawable(i);
	                    break;

	                case android.R.id.secondaryProgress:
	                    outDrawables[i] = progressDrawable.getDrawable(i);
	                    break;

	                case android.R.id.progress:
	                {
	                    // Vertical gradient running from opaque red at the top to grey at the
	                    // bottom.
	                    GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
	                                                                                            new int[]
	                                                                                            {
	                                                                                                Color.parseColor("#FF0000"),
	                                                                                                Color.parseColor("#ff747674")
	                                                                                            }
	                                                                                          );
	                    mDrawable.setGradientCenter(0.0f, 0.75f);
	                    mDrawable.setGradientRadius((float) (Math.sqrt(5) * 60));
	                    mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	                    // Eight values give an x and a y radius for each of the four corners, all
	                    // 5 px.
	                    mDrawable.setCornerRadii(new float[]
	                    {
	                        5, 5, 
	                        5, 5, 
	                        5, 5, 
	                        5, 5
	                    });

	                    ClipDrawable oidDrawable = (ClipDrawable) progressDrawable.getDrawable(i);
	                    // Wrapping the gradient in a left-anchored horizontal ClipDrawable
	                    // reproduces the bar fill; copying the old layer's level keeps the same
	                    // progress visible after the swap.
	                    ClipDrawable proDrawable = new ClipDrawable(mDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
	                    proDrawable.setLevel(oidDrawable.getLevel());
	                    outDrawables[i] = proDrawable;
	                    break;
	                }

	                default:
	                    break;
	            }
	        }

	        // Only installing a new LayerDrawable makes the change visible; the bar's previous
	        // drawable object is not modified.
	        LayerDrawable progressDrawable1 = new LayerDrawable(outDrawables);
	        mProgressBar.setProgressDrawable(progressDrawable1);
	    }
}
