/*
 * Pairs a function name with an Integer icon value; because it is boxed, IconUrl may be null, and
 * unboxing it to int then throws NullPointerException.
 */
package com.ralbevik.mobi.dto;

public class Menu {
	
	String FuncName;
	Integer IconUrl;
	
	public String getFuncName() {
		return FuncName;
	}
	public Integer getIconUrl() {
		return IconUrl;
	}
	public void setFuncName(String funcName) {
		FuncName = funcName;
	}
	public void setIconUrl(Integer iconUrl) {
		IconUrl = iconUrl;
	}
	
	

}
