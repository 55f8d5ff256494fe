package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 首页社区帖子
 */
public class IndexCommentBean {

    private List<TopicsBean> topics;

    public List<TopicsBean> getTopics() {
        return topics;
    }

    /** A topic of the home tab's preview: the fields of a topic list's row. */
    public static class TopicsBean extends ComentListBean.TopicsBean {
    }
}
