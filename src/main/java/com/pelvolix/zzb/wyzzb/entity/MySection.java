/*
 * Row model for a sectioned list: either a header carrying a title, or an item carrying a Video.
 */
package com.pelvolix.zzb.wyzzb.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<Video> {

    public MySection(boolean isHeader, String header) {
        super(isHeader,header);
    }


    public MySection(Video video) {
        super(video);
    }
}
