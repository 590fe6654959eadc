/*
 * Reply shape pairing a ret status code with one EntInfo record.
 */
package com.jalrarex.assist.ent_group;

public class AssistEntInfo {
    public int ret;

    public EntInfo data;
}
