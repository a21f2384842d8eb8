/*
 * Declares an empty public class with no members beyond the default constructor.
 */
package com.ralladex.qianmaila.common;

public class AnimationEffect
{

}
