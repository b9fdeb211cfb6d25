/*
 * Checks whether any child of a LinearLayout has a tag, stored under the tag_supplier_append_view
 * key, that matches the given text while ignoring case.
 */
package com.platform.manager;

import android.widget.LinearLayout;

import com.utility.androidplatform.R;

public class NCommon { 
	
	public boolean isExistedInLinearLayout(LinearLayout ll, String tag)
	{
		for(int i=0; i<ll.getChildCount(); i++)
		{
			// Every child must carry a tag under this key, because a null tag would throw here.
			if(tag.equalsIgnoreCase(ll.getChildAt(i).getTag(R.id.tag_supplier_append_view).toString()))
			{
				return true;
			}
		}
		return false;
	}
}
