/*
 * Has the same heading data and item type 0 as Level0Item, but as its own class.
 */
package com.pelvolix.zzb.wyzzb.entity;

/**
 * 要点，展开后列出小结
 */
public class LevelcoreItem extends Level0Item {

    public LevelcoreItem(String title, String subTitle) {
        super(title, subTitle);
    }
}
