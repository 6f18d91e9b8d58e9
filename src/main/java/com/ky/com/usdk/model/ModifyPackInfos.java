/*
 * Carries an is_change flag plus lists of PackInfo entries to add and to remove. Both lists start
 * null and the flag starts at 2 until the setters change them; nothing here checks the flag
 * against the lists.
 */
package com.ky.com.usdk.model;

import com.pelrevan.adsdk.bean.PackInfo;

import java.util.ArrayList;

public class ModifyPackInfos {
    private int        is_change;
    private ArrayList<PackInfo> reduce = null;
    private ArrayList<PackInfo> add    = null;
    public ModifyPackInfos() {
        this.is_change = 2;
    }

    public ArrayList<PackInfo> getAdd() {
        return add;
    }

    public int getIs_change() {
        return is_change;
    }

    public ArrayList<PackInfo> getReduce() {
        return reduce;
    }

    public void setAdd(ArrayList<PackInfo> add) {
        this.add = add;
    }

    public void setIs_change(int is_change) {
        this.is_change = is_change;
    }

    public void setReduce(ArrayList<PackInfo> reduce) {
        this.reduce = reduce;
    }

}
