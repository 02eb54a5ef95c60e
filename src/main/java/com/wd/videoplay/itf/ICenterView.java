/*
 * Gives code that drives a center view access to its top layout and title text view, its path
 * setter, and its calls for refreshing text, tracks and data.
 */
package com.wd.videoplay.itf;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface ICenterView {
	LinearLayout getExplore_center_topll();

	TextView getExplore_center_topll_title_tv();

	void setTVPath(String path2);


	void uiTextReflush();

	void addCC(int mAudioTracksCount, boolean isHard);

	void uiRefreshData();

	void deleteObject();

}
