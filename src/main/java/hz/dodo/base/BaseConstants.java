package hz.dodo.base;

/**
 * <b>常量基类</b>, 各模块的常量类继承它
 */
public class BaseConstants {
}
