/*
 * News list page that differs from its parent only in returning type "0".
 */
package epd.module.Community.summary.notice;

import epd.module.Community.summary.news.CommuSumNewsFr;

/**
 * Description: 社区汇总公告 (news type 0)
 */
public class CommuSumNoticeFr extends CommuSumNewsFr {

    @Override
    protected String getNewsType() {
        return "0";
    }
}
