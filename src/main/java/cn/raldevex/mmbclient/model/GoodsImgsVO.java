/*
 * Wraps a single image URL so it can travel inside an Android Parcel.
 */
package cn.raldevex.mmbclient.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsImgsVO implements Parcelable{
	
	String imgUrl = "";

	/**
	 * Rebuilds an instance by reading exactly the one string that writeToParcel writes. If fields
	 * are added, both methods must read and write them in the same order.
	 */
	public static final Parcelable.Creator<GoodsImgsVO> CREATOR = new Parcelable.Creator<GoodsImgsVO>(){
		@Override
		public GoodsImgsVO createFromParcel(Parcel source) {
			GoodsImgsVO vo = new GoodsImgsVO();
			vo.imgUrl = source.readString();
			return vo;
		}

		@Override
		public GoodsImgsVO[] newArray(int size) {
			return new GoodsImgsVO[size];
		}
		  
	  }; 
	
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgUrl);
	}
	
	@Override
	public String toString() {
		return "GoodsImgsVO [imgUrl=" + imgUrl + "]";
	}

}
