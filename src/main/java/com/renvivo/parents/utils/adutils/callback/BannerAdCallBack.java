package com.renvivo.parents.utils.adutils.callback;

import java.util.List;

/** The banner ads loaded for a page (empty when none was filled). */
public interface BannerAdCallBack {
	void onADLoaded(List list);
}
