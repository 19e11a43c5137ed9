/*
 * A Parcelable creator that rebuilds a CommonRankVO from a Parcel by reading an int id and then a
 * string name.
 */
package cn.raldevex.mmbclient.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonRankVOCreator implements Parcelable.Creator<CommonRankVO> {

	public CommonRankVO createRankVO(Parcel source) {
		// Parcel data is read in sequence, so these two reads must follow the order and types used
		// when the object was written.
		int rankId = source.readInt();
		String rankName = source.readString();

		return new CommonRankVO(rankId, rankName);
	}

	public CommonRankVO[] newRankVOArray(int size) {
		return new CommonRankVO[size];
	}

	@Override
	public CommonRankVO createFromParcel(Parcel source) {
		return createRankVO(source);
	}

	@Override
	public CommonRankVO[] newArray(int size) {
		return newRankVOArray(size);
	}

}
