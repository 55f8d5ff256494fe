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

    public static class TopicsBean {

        private String id;
        private String avatar;
        private String username;
        private String created;
        private String title;
        private String viewnum;
        private String replynum;
        private List<String> tags;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getCreated() {
            return created;
        }

        public String getTitle() {
            return title;
        }

        public String getViewnum() {
            return viewnum;
        }

        public String getReplynum() {
            return replynum;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
