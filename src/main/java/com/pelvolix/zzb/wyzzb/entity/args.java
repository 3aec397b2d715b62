/*
 * Empty public class with no fields, methods or declared supertype.
 */
package com.pelvolix.zzb.wyzzb.entity;

public class args {
}
