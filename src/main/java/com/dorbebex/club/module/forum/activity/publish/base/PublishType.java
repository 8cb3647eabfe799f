/*
 * Maps integer publish type codes to the Type enum. Each Type constant carries its code, a string
 * flag and a topic thread type number that matches TOPIC_THREAD_TYPE.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

public class PublishType {

    /**
     * Any code without a case, such as 0 or 5, returns MODE_NORMAL, so the result is never null.
     */
    public final static Type getType(int type) {
        switch (type) {
            case TYPE_NORMAL:
                return Type.MODE_NORMAL;
            case TYPE_SNAPSHOT:
                return Type.MODE_SNAPSHOT;
            case TYPE_FEEDBACK:
                return Type.MODE_FEEDBACK;
            case TYPE_VIDEO:
                return Type.MODE_VIDEO;
            default:
                return Type.MODE_NORMAL;
        }
    }

    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_SNAPSHOT = 2;
    public final static int TYPE_FEEDBACK = 3;
    public final static int TYPE_VIDEO = 4;

    public enum Type {
        /**
         * typeForTopic follows TOPIC_THREAD_TYPE. Feedback shares 1 with normal, snapshot maps to
         * 2 and video to 3, so feedback posts use the normal thread type.
         */
        MODE_NORMAL(TYPE_NORMAL, "", 1),
        MODE_SNAPSHOT(TYPE_SNAPSHOT, "snapshot", 2),
        MODE_FEEDBACK(TYPE_FEEDBACK, "feedback", 1),
        MODE_VIDEO(TYPE_VIDEO, "video", 3);
        public final int type;
        public final String flag;
        public final int typeForTopic;

        private Type(int type, String flag, int typeForTopic) {
            this.type = type;
            this.flag = flag;
            this.typeForTopic = typeForTopic;
        }
    }

    public interface TOPIC_THREAD_TYPE {

        public final static int TOPIC_NORMAL = 1;
        public final static int TOPIC_SNAPSHOT = 2;
        public final static int TOPIC_VIDEO = 3;
    }

}
