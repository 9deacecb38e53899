/*
 * Takes no arguments and returns nothing, so it can only signal that a step ended.
 */
package epd.base;

/**
 * 异步流程的回调：上一步完成后继续下一步
 */
public interface EfunBaseAsynCallback {
    void callback();
}
