package cn.raldevex.ichat.res;

/**
 * Style属性声明
 * 
 */
public class Styles {
}
