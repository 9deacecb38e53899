/*
 * Same news list page as its parent, except that it requests type "2".
 */
package epd.module.Community.summary.strategy;

import epd.module.Community.summary.news.CommuSumNewsFr;

/**
 * Description: 社区汇总攻略 (news type 2)
 */
public class CommuSumStrategyFr extends CommuSumNewsFr {

    @Override
    protected String getNewsType() {
        return "2";
    }
}
