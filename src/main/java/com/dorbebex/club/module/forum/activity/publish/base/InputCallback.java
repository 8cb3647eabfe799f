/*
 * Defines the actions a publish input bar can request, such as opening pickers, panels and
 * selectors, and the results handed back: attachments, pictures, a taken photo, emoji, mentioned
 * users and a chosen link, generic in the photo and link types. InputReal fixes those types to
 * File and LinkItem. Agent forwards every call to one InputReal that can be swapped or cleared, so
 * after release the Agent holds no receiver.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.UriMode;
import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;

import java.io.File;
import java.util.List;

import unnamed.PublishPageListener;

public interface InputCallback< F, T> extends PublishPageListener.PublishPageCallback {
    void doOpenEmojiLayout();
    /**
     * The boolean opens return whatever the receiver returns; Agent returns false while none is
     * set.
     */
    boolean doOpenEnclosureSelector();
    boolean doOpenPictureSelector();
    boolean doOpenCamera();
    void doOpenVideoSelector();
    void doOpenFollowUser();
    void doOpenLinkTopic();

    void doOpenLinkGoods();

    void doOpenLock();

    void onEnclosureAdded(UriMode editUser);
    void onPicsAdded(List<PictureMode> editUser);
    void onPhotoToken(F file);
    @Override
    void inputEmoji(EmojiMap.EMOJI emoji);
    void onUserAted(List<UserInfo> users);

    void onLinkSelected(T linkItem);

    interface InputReal extends InputCallback<File, LinkItem> {
    }

    class Agent implements InputReal {
        /**
         * The receiver all calls go to; null before setInputReal and after release, when every
         * call is dropped.
         */
        private InputReal mInputReal;

        @Override
        public void doOpenEmojiLayout() {
            // Same null guard in each method below: void calls are ignored and boolean calls
            // return false.
            if (mInputReal == null) return;
            mInputReal.doOpenEmojiLayout();
        }

        @Override
        public boolean doOpenEnclosureSelector() {
            if (mInputReal == null) return false;
            return mInputReal.doOpenEnclosureSelector();
        }

        @Override
        public boolean doOpenPictureSelector() {
            if (mInputReal == null) return false;
            return mInputReal.doOpenPictureSelector();
        }

        @Override
        public boolean doOpenCamera() {
            if (mInputReal == null) return false;
            return mInputReal.doOpenCamera();
        }

        @Override
        public void doOpenVideoSelector() {
            if (mInputReal == null) return;
            mInputReal.doOpenVideoSelector();
        }

        @Override
        public void doOpenFollowUser() {
            if (mInputReal == null) return;
            mInputReal.doOpenFollowUser();
        }

        @Override
        public void doOpenLinkTopic() {
            if (mInputReal == null) return;
            mInputReal.doOpenLinkTopic();
        }

        @Override
        public void doOpenLinkGoods() {
            if (mInputReal == null) return;
            mInputReal.doOpenLinkGoods();
        }

        @Override
        public void doOpenLock() {
            if (mInputReal == null) return;
            mInputReal.doOpenLock();
        }

        @Override
        public void onEnclosureAdded(UriMode editUser) {
            if (mInputReal == null) return;
            mInputReal.onEnclosureAdded(editUser);
        }

        @Override
        public void onPicsAdded(List editUser) {
            if (mInputReal == null) return;
            mInputReal.onPicsAdded(editUser);
        }

        @Override
        public void onPhotoToken(File file) {
            if (mInputReal == null) return;
            mInputReal.onPhotoToken(file);
        }

        @Override
        public void inputEmoji(EmojiMap.EMOJI emoji) {
            if (mInputReal == null) return;
            mInputReal.inputEmoji(emoji);
        }

        @Override
        public void onUserAted(List<UserInfo> users) {
            if (mInputReal == null) return;
            mInputReal.onUserAted(users);
        }

        @Override
        public void onLinkSelected(LinkItem linkItem) {
            if (mInputReal == null) return;
            mInputReal.onLinkSelected(linkItem);
        }

        /**
         * Drops the reference, so the Agent stops forwarding and no longer keeps the receiver
         * reachable.
         */
        public void release() {
            mInputReal = null;
        }

        /**
         * Returns this so creation and wiring can be chained.
         */
        public Agent setInputReal(InputReal inputReal) {
            mInputReal = inputReal;
            return this;
        }
    }


}
