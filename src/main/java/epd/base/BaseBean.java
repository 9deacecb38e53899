package epd.base;

/**
 * 接口返回bean的基类
 */
public class BaseBean {
}
