/*
 * Holds one app entry: AppDBId, name, package and class names, and AppDBSortOrder. The empty
 * constructor leaves the ints at 0 and the strings null.
 */
package com.briririx;

public class cl_AppInfo 
{
	public int AppDBId;
	public String AppName;
	public String AppPackageName;
	public String AppClassName;
	public int AppDBSortOrder;
	
	public cl_AppInfo()
	{
	}
	public cl_AppInfo(int p_AppDBId, String p_AppName, String p_AppPackageName,String p_AppClassName, int p_AppDBSortOrder)
	{
		AppDBId = p_AppDBId;
		AppName = p_AppName;
		AppPackageName = p_AppPackageName;
		AppClassName = p_AppClassName;
		AppDBSortOrder = p_AppDBSortOrder;
	}
}
