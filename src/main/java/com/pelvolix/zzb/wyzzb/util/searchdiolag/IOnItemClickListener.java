package com.pelvolix.zzb.wyzzb.util.searchdiolag;

/**
 * Receives the key of the tapped item, either to select it or to delete it.
 */
public interface IOnItemClickListener {
	/**
	 * item 点击监听
	 * @param key
	 */
	void onItemClick(String key);

	/**
	 * 删除 item 点击监听
	 * @param key
	 */
	void onItemDeleteClick(String key);

}
