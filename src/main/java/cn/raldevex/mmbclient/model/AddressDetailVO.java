/*
 * Holds one address record with an id, a recipient name, a phone, the address text and an int
 * default flag, all public, plus a toString for logging.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class AddressDetailVO implements Serializable {
	public int		addressId;
	public String	username;
	public String	phone;
	public String	address;
	public int		isDefault;

	@Override
	public String toString() {
		return "AddressVO [id=" + addressId + ", username=" + username + ", phone=" + phone + ", address=" + address + ", isDefault=" + isDefault + "]";
	}
}
