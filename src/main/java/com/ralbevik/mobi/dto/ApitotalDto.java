/*
 * Plain mutable holder for five String values under API_* names; each field is read and written
 * only through its own getter and setter, with no check or default, so a value never set reads
 * back as null.
 */
package com.ralbevik.mobi.dto;

public class ApitotalDto {

	private String API_APP_GETBYAPPID;
	private String API_APP_GETBYPACKAGE;
	private String API_APP_GET_ALL;
	private String API_BANNER_GETALL;
	private String API_GET_HOME;
	public String getAPI_APP_GETBYAPPID() {
		return API_APP_GETBYAPPID;
	}
	public String getAPI_APP_GETBYPACKAGE() {
		return API_APP_GETBYPACKAGE;
	}
	public String getAPI_APP_GET_ALL() {
		return API_APP_GET_ALL;
	}
	public String getAPI_BANNER_GETALL() {
		return API_BANNER_GETALL;
	}
	public String getAPI_GET_HOME() {
		return API_GET_HOME;
	}
	/**
	 * The setter parameters start with lower-case aPI_, which keeps them distinct from the fields,
	 * so the bare assignment writes the field and not the parameter.
	 */
	public void setAPI_APP_GETBYAPPID(String aPI_APP_GETBYAPPID) {
		API_APP_GETBYAPPID = aPI_APP_GETBYAPPID;
	}
	public void setAPI_APP_GETBYPACKAGE(String aPI_APP_GETBYPACKAGE) {
		API_APP_GETBYPACKAGE = aPI_APP_GETBYPACKAGE;
	}
	public void setAPI_APP_GET_ALL(String aPI_APP_GET_ALL) {
		API_APP_GET_ALL = aPI_APP_GET_ALL;
	}
	public void setAPI_BANNER_GETALL(String aPI_BANNER_GETALL) {
		API_BANNER_GETALL = aPI_BANNER_GETALL;
	}
	public void setAPI_GET_HOME(String aPI_GET_HOME) {
		API_GET_HOME = aPI_GET_HOME;
	}
	
	
}
