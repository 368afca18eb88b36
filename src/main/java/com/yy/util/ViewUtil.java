/*
 * Null-tolerant helpers that make a view visible or remove it from layout with GONE.
 */
package com.yy.util;

import android.view.View;

public class ViewUtil {

	
	public static void show(View v){
		if(v != null){
			v.setVisibility(View.VISIBLE);
		}
	}
	
	public static void hide(View v){
		if(v != null){
			v.setVisibility(View.GONE);
		}
	}
}
