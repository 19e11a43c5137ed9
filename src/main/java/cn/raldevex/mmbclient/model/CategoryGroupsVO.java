/*
 * Names a set of label groups, stored as a list of lists of TripleLabelVO so that each inner list
 * forms one group.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryGroupsVO implements Serializable {

    private String name;
    private ArrayList<ArrayList<TripleLabelVO>> groups;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the passed list itself, so later edits by the caller show through getGroups.
     */
    public void setGroups(ArrayList<ArrayList<TripleLabelVO>> groups) {
        this.groups = groups;

    }
    
    public ArrayList<ArrayList<TripleLabelVO>> getGroups(){
    	return groups;
    }
}
