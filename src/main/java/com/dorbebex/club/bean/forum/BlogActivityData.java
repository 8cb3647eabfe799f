/*
 * Holds an activity post's details together with the sign-up form fields a user fills in, and
 * decides whether that form may be submitted. Each JoinField keeps its offered options in content
 * and the user's current answers in s_content_state. setContentState and initUserInfoItem write
 * answers according to the field type, which is radio, checkbox, text or textarea. The outer
 * checkSubmitState passes only when every field passes its own check, and initUserInfoItem takes
 * effect once per field, after which it returns without changes.
 */
package com.dorbebex.club.bean.forum;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.StringUtils;

/**
 * 活动帖数据bean
 */

public class BlogActivityData {

    public int getAboutmembers() {
        return aboutmembers;
    }

    private int aboutmembers;

    public String getAttachurl() {
        return attachurl;
    }

    private String attachurl;

    public long getBegintime() {
        return begintime;
    }

    private long begintime;

    public long getEndtime() {
        return endtime;
    }

    private long endtime;

    public long getExpiration() {
        return expiration;
    }

    private long expiration;

    public int getNumber() {
        return number;
    }

    private int number;

    public String getNumberchar() {
        return numberchar;
    }

    private String numberchar;

    public String getPlace() {
        return place;
    }

    private String place;

    public String getTypename() {
        return typename;
    }

    private String typename;

    public List<JoinField> getUfield() {
        return ufield;
    }

    private List<JoinField> ufield;

    public void setAboutmembers(int aboutmembers) {
        this.aboutmembers = aboutmembers;
    }

    public void setAttachurl(String attachurl) {
        this.attachurl = attachurl;
    }

    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumberchar(String numberchar) {
        this.numberchar = numberchar;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUfield(List<JoinField> ufield) {
        this.ufield = ufield;
    }

    /**
     * 检查校验状态，如果校验通过（即返回true），则可以提交
     */
    public boolean checkSubmitState() {
        List<JoinField> joinFieldList = getUfield();
        // A null or empty field list blocks submission, so an activity with no form fields never
        // passes.
        if (ListUtils.isEmpty(joinFieldList)) {
            return false;
        }
        int size = ListUtils.getSize(joinFieldList);
        // Stops at the first field that fails, so a single failing field blocks the whole form.
        for (int i = 0; i < size; i++) {
            if (!joinFieldList.get(i).checkSubmitState()) {
                return false;
            }
        }
        return true;
    }

    public static class JoinField {

        private static final String TYPE_CHECKBOX = "checkbox";
        private static final String TYPE_RADIO = "radio";
        private static final String TYPE_TEXT = "text";
        private static final String TYPE_TEXT_AREA = "textarea";

        public List<String> getContent() {
            return content;
        }

        private List<String> content;

        public String getRequired() {
            return required;
        }

        private String required;

        public List<String> getS_content_state() {
            return s_content_state;
        }

        private List<String> s_content_state;

        public int getSort() {
            return sort;
        }

        private int sort;

        public String getTitle() {
            return title;
        }

        private String title;

        public String getType() {
            return type;
        }

        private String type;

        public boolean isCheckbox() {
            return StringUtils.isEqual(TYPE_CHECKBOX, type);
        }

        public boolean isRadio() {
            return StringUtils.isEqual(TYPE_RADIO, type);
        }

        /**
         * Only the exact string "required" marks a field as required; any other value, null
         * included, makes it optional.
         */
        public boolean isRequired() {
            return StringUtils.isEqual(required, "required");
        }

        /**
         * Textarea fields count as text here, so they go through the text branches of
         * setContentState, initUserInfoItem and checkSubmitState.
         */
        public boolean isText() {
            return StringUtils.isEqual(TYPE_TEXT, type) || isTextArea();
        }

        public boolean isTextArea() {
            return StringUtils.isEqual(TYPE_TEXT_AREA, type);
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public void setRequired(String required) {
            this.required = required;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * True when the given value is among the current answers; with no answers stored yet it
         * returns false.
         */
        public boolean getContentState(String content) {
            if (s_content_state == null) {
                return false;
            }
            int index = s_content_state.indexOf(content);
            return index < 0 ? false : true;
        }

        /**
         * Routes the value by field type, and a field whose type matches none of the four does
         * nothing. For text fields isChecked is ignored.
         */
        public void setContentState(String content, boolean isChecked) {
            if (isRadio()) {
                setSingleContentState(content, isChecked);
            } else if (isCheckbox()) {
                setMultContentState(content, isChecked);
            } else if (isText()) {
                setTextContent(content);
            }
        }

        public void initUserInfoItem(List<String> userInfoItems) {
            // The flag is set before the empty-input checks, so a call with an empty list still
            // uses up the single initialization.
            if (initedUserInfo) {
                return;
            }
            initedUserInfo = true;
            if (isRadio()) {
                if (ListUtils.isEmpty(userInfoItems)) {
                    return;
                }
                setContentState(userInfoItems.get(0), true);
            } else if (isCheckbox()) {
                if (ListUtils.isEmpty(userInfoItems)) {
                    return;
                }
                // Each item goes through setMultContentState, so items not among the offered
                // options are skipped.
                for (String item : userInfoItems) {
                    setMultContentState(item, true);
                }
            } else if (isText()) {
                if (ListUtils.isEmpty(userInfoItems)) {
                    return;
                }
                setTextContent(userInfoItems.get(0));
            }
        }

        /**
         * 单选时设置内容状态
         */
        private void setSingleContentState(String content, boolean isChecked) {
            // Empty values are ignored and leave the current answer as it is.
            if (StringUtils.isEmpty(content)) {
                return;
            }
            if (s_content_state == null) {
                s_content_state = new ArrayList<>();
            }
            // Clearing first keeps at most one answer. For example, a required radio with options
            // [A, B] and answer [A] becomes [B] after setContentState("B", false), because for a
            // required radio the option is kept even when it is unchecked. An optional radio that
            // is unchecked ends with no answer. The content list must be set here, since contains
            // is called on it.
            s_content_state.clear();
            if (!isRequired() && !isChecked) {
                //如果不是必选的
                s_content_state.remove(content);
            } else {
                if (this.content.contains(content)) {
                    s_content_state.add(content);
                }
            }
        }

        /**
         * 多选时设置内容状态
         */
        private void setMultContentState(String content, boolean isChecked) {
            if (StringUtils.isEmpty(content)) {
                return;
            }
            if (s_content_state == null) {
                s_content_state = new ArrayList<>();
            }
            // Answers are added or removed one value at a time without clearing. For example, with
            // options [A, B, C] and answers [A], checking C gives [A, C], unchecking A gives [C],
            // and checking D is ignored.
            if (isChecked) {
                if (this.content.contains(content)) {
                    s_content_state.add(content);
                }
            } else {
                s_content_state.remove(content);
            }
        }

        /**
         * 获取第一个值
         */
        public String getFirstContent() {
            List<String> existItem = getS_content_state();
            // Null when there is no answer, which checkSubmitState treats the same as an empty
            // answer.
            return ListUtils.isEmpty(existItem) ? null : existItem.get(0);
        }

        /**
         * 设置文本内容
         */
        private void setTextContent(String content) {
            if (s_content_state == null) {
                s_content_state = new ArrayList<>();
            }
            // A text field holds at most one answer. An optional field stores whatever it is
            // given, empty or null included, while a required field stores only non-empty text, so
            // clearing its text leaves no answer.
            s_content_state.clear();
            if (!isRequired() || !StringUtils.isEmpty(content)) {
                s_content_state.add(content);
            }
        }

        /**
         * 是否已经初始化了用户的个人信息，防止多次初始化。
         */
        private boolean initedUserInfo;

        /**
         * 检查校验状态，如果该项校验通过（即返回true），则可以提交
         */
        private boolean checkSubmitState() {
            // Optional fields always pass, whatever they hold.
            if (!isRequired()) {
                //如果不是必填项
                return true;
            }
            // Radio, text and textarea fields pass when their first answer is non-empty.
            if (isRadio() || isText()) {
                return !StringUtils.isEmpty(getFirstContent());
            } else if (isCheckbox()) {
                List<String> selectedContent = getS_content_state();
                if (ListUtils.isEmpty(selectedContent)) {
                    return false;
                }
                int size = ListUtils.getSize(selectedContent);
                // A checkbox passes as soon as any stored answer is non-empty; a list holding only
                // empty strings fails.
                for (int i = 0; i < size; i++) {
                    if (!StringUtils.isEmpty(selectedContent.get(i))) {
                        return true;
                    }
                }
            }
            // Also reached by a required field whose type is none of the four known types, so that
            // field always fails.
            return false;
        }
    }
}
