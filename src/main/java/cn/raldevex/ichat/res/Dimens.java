package cn.raldevex.ichat.res;

/**
 * 尺寸
 * 
 */
public class Dimens {
}
