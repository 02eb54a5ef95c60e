package com.wd.app.tool;

import com.wd.log.LogRatoc;

/**
 * ip合法性验证
 */
public class IPAddresValid {
	
	/**
	 * 判断的ip或子网掩码是否错误
	 * @param fieldInfo ip地址或子网掩码字符串
	 * @param ismask true代表是子网掩码的判断
	 * @return true-存在错误，false-合法
	 */
	public static boolean isStrError(String fieldInfo,boolean ismask){
		/*是否存在错误*/
		boolean isError=false;
		/*获取ip地址段*/
		String field[]=fieldInfo.toString().split("\\.");
		/*判断字符串的最后一位是不是点*/
		isError=isStringExistPoint(fieldInfo);
		/*结尾不是点时继续验证各段*/
		if(!isError){
			/*判断ip地址是否为4段*/
			if(field.length==4){
				/*验证ip地址或子网掩码段值*/
				for(int i=0;i<field.length;i++){
					/*验证ip地址或子网掩码段值是否错误*/
					isError=isFieldSizeError(field[i],i,ismask);//子网掩码不需要验证第一段和最后一段的值，类型为true
					/*结束判断*/
					if(isError){
						// Stopping here keeps the failing segment's result; without the break a
						// later valid segment would set isError back to false. The trailing-dot
						// check is needed because split drops trailing empty strings, so
						// "1.2.3.4." still yields four segments.
						break;
					}
				}
			}else{
				/*ip地址段不等于4*/
				isError=true;
			}
		}
		/*返回错误状态*/
		return isError;
	}
	/**
	 * 验证ip地址每个段的值是否正确
	 * @param fnum 每段数值
	 * @param i 判断的段序号
	 * @param ismask true代表是子网掩码的判断
	 * @return true-段值错误，false-段值合法
	 */
	private static boolean isFieldSizeError(String fnum,int i,boolean ismask){
		/*是否错误*/
		boolean error=true;
		try{
			/*是否为空*/
			if(!fnum.equals("")){
				/*格式化为整数*/
				int num=Integer.parseInt(fnum);
				/*子网掩码判断*/
				if(ismask){
					/*是否为正常段值*/
					if(num>=0&&num<=255){
						/*合法段值*/
						error=false;
					}

				}else{
					/*第一段的验证*/
					if(i==0){
						/*第一段不能为0*/
						if(num>0&&num<=255){
							/*合法段值*/
							error=false;
						}
					}else if(i==3){
						/*是否为正常段值*/
						if(num>0&&num<255){
							/*合法段值*/
							error=false;
						}
					}else{
						/*是否为正常段值*/
						if(num>=0&&num<=255){
							/*合法段值*/
							error=false;
						}
						
					}

				}
			}
		}catch (Exception e) {
			/*打印错误信息*/
			LogRatoc.writeMsg(e);
		}
		/*返回状态*/
		return error;
	}

	/**
	 * 字符串结尾是否为点
	 * true-是，false-不是
	 * @param text 待判断的字符串
	 * @return 结尾是否为点
	 */
	private static boolean isStringExistPoint(String text){
		/*最后一个点的位置*/
		int lastIdx=text.lastIndexOf(".");
		/*是否位于结尾*/
		return lastIdx==text.length()-1?true:false;
	}

}
