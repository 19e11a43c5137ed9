/*
 * Integer codes for satisfaction ratings, rising from 1 for unsatisfied to 3 for satisfied.
 */
package cn.raldevex.ichat;

/** 满意度评价类型 */
	public interface Constant$StatisfactionType
	{
		public final static int COMMENTED = 0;
		public final static int UNSATISFY = 1;
		public final static int NORMAL = 2;
		public final static int SATISFY = 3;
	}
