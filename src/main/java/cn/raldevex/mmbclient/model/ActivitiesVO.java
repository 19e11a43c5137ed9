/*
 * Holds one activity slot: the constructor sets the sub-menu id, the activity id, begin and end
 * times kept as unparsed strings, and an int valid flag. After construction only valid can change,
 * through setValid. The getters cover every field except the begin time, which appears only in
 * toString.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class ActivitiesVO implements Serializable {
	
	private int subMenuId;
	
	private int activityId;
	
	private String activityBeginTime;
	
	private String activityEndTime;
	
	/**
	 * Int flag with no range check; it can hold any value the caller passes.
	 */
	private int valid;
	
	public ActivitiesVO(int subMenuId, int activityId,
			String activityBeginTime, String activityEndTime, int valid) {
		super();
		this.subMenuId = subMenuId;
		this.activityId = activityId;
		this.activityBeginTime = activityBeginTime;
		this.activityEndTime = activityEndTime;
		this.valid = valid;
	}

	public int getSubMenuId() {
		return subMenuId;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public int getActivityId() {
		return activityId;
	}
	
	public String getActivityEndTime() {
		return activityEndTime;
	}
	
	public int getValid() {
		return valid;
	}

	@Override
	public String toString() {
		return "ActivitiesVO [subMenuId=" + subMenuId + ", activityId="
				+ activityId + ", activityBeginTime=" + activityBeginTime
				+ ", activityEndTime=" + activityEndTime + ", valid=" + valid
				+ "]";
	}
}
