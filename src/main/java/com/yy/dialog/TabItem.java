/*
 * Holds the data for one tab: its type, icon and label resource ids, a title, a count, the
 * fragment it shows, and flags for visibility and selection. The constructors set the values and
 * the getters only read them, so nothing here changes a tab after it is built.
 */
package com.yy.dialog;

import com.yy.ui.fragment.MyFragment;

public class TabItem {
	private int type;
	/**
	 * Starts at -1 and no constructor sets it, so getIndex returns -1 unless the field is changed
	 * elsewhere in this class.
	 */
	private int index=-1;
	private String title=null;
    private int count=-1;
	private int iconRes=-1;
    private int labelRes=-1;
	private MyFragment fragment=null;
	/**
	 * Starts false and no constructor sets it, so isVisible returns false for every tab built
	 * here.
	 */
	private boolean visible=false;
	private boolean enabled = true;
    private boolean selected=false;

	/**
	 * Sets every value passed in; index, visible and enabled keep their field defaults.
	 */
	public TabItem(int type,int iconRes,
			String title,
			int labelRes,
	                   int count,
	                   MyFragment fragment,
	                   boolean selected) {
        this.type=type;
		this.iconRes = iconRes;
		this.title = title;
        this.labelRes=labelRes;
		this.count = count;
		this.fragment = fragment;
		this.selected=selected;
	}

    /**
     * Same as the constructor above but without a count, so count stays -1.
     */
    public TabItem(int type,int iconRes,
                   String title,
                   int labelRes,
                   MyFragment fragment,
                   boolean selected) {
        this.type=type;
        this.iconRes = iconRes;
        this.title = title;
        this.labelRes=labelRes;
        this.fragment = fragment;
        this.selected=selected;
    }

    public int getType(){
        return type;
    }

	public String getTitle() {
		return title;
	}

	public int getIndex() {
		return index;
	}
	
	public int getCount() {
        return count;
    }
	
	public int getLabelRes() {
        return labelRes;
    }

	public int getIconRes() {
		return iconRes;
	}

	public boolean isVisible() {
		return visible;
	}

	public MyFragment getFragment() {
		return fragment;
	}
	public boolean isSelected() {
        return selected;
    } 

}
