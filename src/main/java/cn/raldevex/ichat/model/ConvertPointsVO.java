/*
 * Points result extending RootReturnResult with two string fields; toString prints only these two,
 * not the inherited ones.
 */
package cn.raldevex.ichat.model;

public class ConvertPointsVO extends RootReturnResult{
	private static final long serialVersionUID = 1L;
	public String usable;//可用积分
	public String describe;//积分说明
	@Override
	public String toString() {
		return "ConvertPointsVO [useFull=" + usable + ", describe="
				+ describe + "]";
	}

	
}
