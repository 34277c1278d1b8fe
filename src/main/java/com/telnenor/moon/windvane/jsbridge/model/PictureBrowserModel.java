/*
 * Plain data holder for a position string and a list of image strings, read and written through
 * getters and setters. Each accessor first checks the static $ipChange hook. When a hook is set,
 * the accessor passes its receiver and arguments to ipc$dispatch and returns that result instead
 * of touching the field.
 */
package com.telnenor.moon.windvane.jsbridge.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class PictureBrowserModel {
   /**
    * Shared by all instances; while it is null, every accessor reads or writes its field directly.
    */
   public static transient volatile IpChange $ipChange;
	public String pos;
	public List<String> imgList;

	public String getPos()
	   {
	   	IpChange change = $ipChange;
	   	if(change != null && change instanceof IpChange)
	   	{
	   		return (String)change.ipc$dispatch("getPos.()Ljava/lang/String;",new Object[]{this});
	   	}
	   	return pos;
	   }

	public void setPos(String pos)
	   {
	   	IpChange change = $ipChange;
	   	if((change != null && change instanceof IpChange))
	   	{
	   		change.ipc$dispatch("setPos.(Ljava/lang/String;)V",new Object[]{this,pos});
	   		return;
	   	}
	   	this.pos = pos;
	   }

	public List<String> getImgList()
	   {
	   	IpChange change = $ipChange;
	   	if(change != null && change instanceof IpChange)
	   	{
	   		return (List)change.ipc$dispatch("getImgList.()Ljava/util/List;",new Object[]{this});
	   	}
	   	return imgList;
	   }

	public void setImgList(List<String> imgList)
	   {
	   	IpChange change = $ipChange;
	   	if(change != null && change instanceof IpChange)
	   	{
	   		change.ipc$dispatch("setImgList.(Ljava/util/List;)V",new Object[]{this,imgList});
	   		return;
	   	}
	   	this.imgList = imgList;
	   }

}
