package com.pelvolix.zzb.wyzzb.util.searchdiolag;

/**
 * Called with the entered key when a search is started.
 */
public interface IOnSearchClickListener {
	/**
	 * 进入搜索
	 * @param key
	 */
	void OnSearchClick(String key);
}
