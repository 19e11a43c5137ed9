/*
 * A sort option of an id and a display name, which can be sent in a Parcel.
 */
package cn.raldevex.mmbclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 列表排序项: 排序编号与显示名
 */
public class CommonRankVO implements Parcelable {
	public static final Parcelable.Creator<CommonRankVO> CREATOR = new CommonRankVOCreator();

	private int rankId;
	private String rankName;

	public CommonRankVO(int rankId, String rankName) {
		this.rankId = rankId;
		this.rankName = rankName;
	}

	public int getType() {
		return rankId;
	}

	public String getName() {
		return rankName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as the int and then the string, so CREATOR has to read them back in that order.
		dest.writeInt(rankId);
		dest.writeString(rankName);
	}
}
