/*
 * Raw Comparator over Coupon objects that orders them by createTime, newest first.
 */
package cn.raldevex.mmbclient.sort;

import android.annotation.SuppressLint;

import cn.raldevex.mmbclient.model.Coupon;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 按时间比较，时间较新的排在前面
 */
public class AddressDateComparator implements Comparator {
	
	@SuppressLint("SimpleDateFormat")
	public int compareDates(Coupon left, Coupon right) {
		// order stays 0 when either time is null or fails to parse, so such coupons compare as
		// equal.
		int order = 0;
		try {
			String leftCreateTime = left.createTime;
			String rightCreateTime = right.createTime;
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date leftDate = formatDate.parse(leftCreateTime);
			Date rightDate = formatDate.parse(rightCreateTime);
			// Returning 1 when right is later sorts left after right: if right is one second
			// newer, right comes first.
			if (rightDate.getTime() > leftDate.getTime()) {
				order = 1;
			} else if (rightDate.getTime() == leftDate.getTime()) {
				order = 0;
			} else if (rightDate.getTime() < leftDate.getTime()) {
				order = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public int compare(Object lhs, Object rhs) {
		// Non-Coupon arguments throw ClassCastException here, outside the catch in compareDates.
		Coupon left = (Coupon) lhs;
		Coupon right = (Coupon) rhs;
		return compareDates(left, right);
	}
}
