/*
 * Reply shape pairing a ret status code with one ConcealEnt record.
 */
package com.jalrarex.assist.ent_group;

public class AssistConcealEnt {
    public int ret;

    public ConcealEnt data;
}
