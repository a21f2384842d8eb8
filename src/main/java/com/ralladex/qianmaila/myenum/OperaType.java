/*
 * Enum of four plain constants, TAKE, CLIP, CROP and NONE, carrying no data.
 */
package com.ralladex.qianmaila.myenum;

public enum OperaType {
    TAKE,
    CLIP,
    CROP,
    NONE
}
