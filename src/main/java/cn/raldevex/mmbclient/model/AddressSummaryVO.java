/*
 * Pairs an address id with a display name, a shorter form than the detailed address record.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class AddressSummaryVO implements Serializable {
	public int		addressId;
	public String	name;

	@Override
	public String toString() {
		return "AddressVO [id=" + addressId + ", name=" + name + "]";
	}

}
