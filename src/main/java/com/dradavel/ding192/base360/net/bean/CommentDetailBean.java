/*
 * Gson target for one topic with a page of its replies: a reply code, counts as an int, the topic
 * and the posts. The topic's class reuses the list row's fields, so Gson fills the inherited
 * fields and content from the same JSON object.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 帖子详情: 主题和分页的回复
 */
public class CommentDetailBean {

    private int httpcode;
    private int counts;
    private TopicBean topic;
    private List<PostsBean> posts;

    public int getHttpcode() {
        return httpcode;
    }

    public int getCounts() {
        return counts;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    /** The topic: the fields of a topic list's row, and its content. */
    public static class TopicBean extends ComentListBean.TopicsBean {

        /**
         * The only field the detail adds to a list row; it is null when the reply omits it.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * One reply row. Every field is a string as sent, including the ids and floor, and any field
     * missing from the JSON stays null.
     */
    public static class PostsBean {

        private String id;
        private String topicid;
        private String pid;
        private String user;
        private String avatar;
        /**
         * Kept as a string, so ordering replies by floor needs parsing first: compared as strings,
         * "10" sorts before "9".
         */
        private String floor;
        private String created;
        private String content;
        private String puser;
        private String pcreated;
        private String pcontent;

        public String getId() {
            return id;
        }

        public String getTopicid() {
            return topicid;
        }

        public String getPid() {
            return pid;
        }

        public String getUser() {
            return user;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFloor() {
            return floor;
        }

        public String getCreated() {
            return created;
        }

        public String getContent() {
            return content;
        }

        public String getPuser() {
            return puser;
        }

        public String getPcreated() {
            return pcreated;
        }

        public String getPcontent() {
            return pcontent;
        }
    }
}
