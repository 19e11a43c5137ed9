/*
 * Holds one order's recipient name, address and phone for Java serialization.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 订单收货信息
 */
public class OrderAddressVO implements Serializable {
	public String userName;
	public String address;
	public String phone;
}
