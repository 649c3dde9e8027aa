/*
 * Static helpers that test whether a string consists only of characters Character.isDigit accepts,
 * which includes non-ASCII Unicode digits.
 */
package com.velvivel.camctrl.common;

public class CommonFunction {
	/**
	 * 檢查是否為整數字串
	 * @param str 欲檢查的字串
	 * @return    是 : true
	 *            否 : false
	 */
	  public static boolean isDigitString(String str) {	      
	      // Null gives false, but an empty string gives true because the loop never runs and i
	      // equals strlen at 0.
	      if(str != null){
	    	  int strlen = str.length();
		      int i = 0;
		      while (i < strlen) {
		         if (!Character.isDigit(str.charAt(i)))
		           break;
		         i++;
		      }
		      if (i == strlen)
		         return true;	    	  
	      }
	      return false;
	      
	  }
	  
	  /**
	   * 判定是否為整數字串，若是則回傳digit的數目
	   * @param str
	   * @return 0 : 非整數字串;
	   *         > 0 : 整數字串所含的digit數
	   */
	  public static int CheckDigitStr(final String str){
			  // Unlike isDigitString, an empty string gives 0 here since len and strlen are both
			  // 0. "123" gives 3; "12a" stops at 'a' with len 2, which differs from 3, so it gives
			  // 0.
			  if (str == null) {
				  return 0;
			  }
			 	int strlen = str.length();
			 	int len=0;  
			 	char[] chars = str.toCharArray();
			 	int sz = chars.length;	    
			 	for (int i = 0; i < sz && Character.isDigit(chars[i]); i++) {
			 		len++;
			 	}
			 	if (len == strlen) {
			 		return len;
			 	}
			 	
			 	return 0; // 否則判定為非nubmer
	  }
	
}
