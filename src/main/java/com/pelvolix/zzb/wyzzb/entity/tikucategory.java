package com.pelvolix.zzb.wyzzb.entity;

/**
 * 题库分类, with the fields of category in a table of its own.
 */
public class tikucategory extends category {
}
