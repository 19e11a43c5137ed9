package cn.raldevex.ichat.res;

/**
 * 属性声明
 * 
 */
public class Attrs {
}
