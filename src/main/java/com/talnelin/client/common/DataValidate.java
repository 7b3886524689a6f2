/*
 * Returns true when the input holds a character outside word characters and the two CJK ranges;
 * empty input gives false.
 */
package com.talnelin.client.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataValidate {
	public static boolean validate(String aimData){
		boolean flag = true;
		String prefix="^[\\w\u4E00-\u9FA5\uF900-\uFA2D]*$";
		Pattern p=Pattern.compile(prefix);
		Matcher m1=p.matcher(aimData);
		if(m1.matches()){
			flag = false;
		}
		return flag;
	}
}
