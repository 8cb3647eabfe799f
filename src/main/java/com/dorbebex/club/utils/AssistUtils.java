/*
 * Accessibility helpers that make views focusable and give them spoken content descriptions,
 * taking strings from the application context's resources. Emoji images take their description
 * from the emoji config map when one exists and otherwise fall back to a generic emoji label.
 * Empty emoji slots are made non-focusable. The nested AssistAction interface only collects string
 * resource ids for these descriptions.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;

import java.util.Map;

public class AssistUtils {
    public static Context getContext(){
        return HwFansApplication.getContext();
    }

    public static Resources getResources(){
        return HwFansApplication.getContext().getResources();
    }

    public static String getStrings(int id){
        return getResources().getString(id);
    }
    /**
     * Formats args into the resource string using String.format rules.
     */
    public static String getStrings(int id,Object... args){
        return getResources().getString(id,args);
    }

    /**
     * Sets each view's next-focus-up target to the view after it. For example, views A,B,C give A
     * up to B and B up to C. Nothing happens unless forward is true and more than one view is
     * passed.
     */
    public static void setViewAssistOrderby(boolean forward,View... views){
        if (CollectionUtils.getSize(views)>1&&forward){
            for (int i = 0; i<views.length-1; ++i) {
                View preView = views[i];
                View nextView = views[i+1];
                if (forward){
                    preView.setNextFocusUpId(nextView.getId());
                } else {
                    nextView.setNextFocusDownId(preView.getId());
                }
            }
        }
    }

    /**
     * Only clears focusability. Any content description already set stays.
     */
    public static void setViewAssistUnable(View view){
        if (view == null) {
            return;
        }
        view.setFocusable(false);
    }

    /**
     * A null view is ignored. A null text clears the description.
     */
    public static void setAssist(View view,String text){
        if (view == null) {
            return;
        }

        view.setFocusable(true);
        view.setContentDescription(text);
    }
    public static void setAssist(View view,int ass_action){
        setAssist(view,getStrings(ass_action));
    }

    public static void setAssistBack(View view){
        AssistUtils.setAssist(view, AssistAction.ASSIST_ACTION_BACK);
    }

    public static void setEmojiImageAssist(ImageView view, EmojiMap.EMOJI emoji){
        setEmojiImageAssist(view,emoji,false);
    }
    /**
     * Cases: a null emoji with isDown gets the "back" string. A null emoji without isDown, and
     * EMOJI_EMPTY, both become non-focusable. Any other emoji is described from the config.
     */
    public static void setEmojiImageAssist(ImageView view, EmojiMap.EMOJI emoji, boolean isDown){
        if (view == null) {
            return;
        }
        // Set first so the describing branches leave the view focusable. The empty branches undo
        // it.
        view.setFocusable(true);
        if (emoji==null){
            if (isDown){
                AssistUtils.setAssist(view, R.string.ass_emoji_back);
            } else {
                setViewAssistUnable(view);
            }
        } else if (emoji==EmojiMap.EMOJI.EMOJI_EMPTY){
            setViewAssistUnable(view);
        } else {
            String emoji_desc=null;
            // The lookup is keyed by emojiKey. A missing map, a missing pair or an empty
            // description each fall back to the generic ASSIST_EMOJI string.
            Map<String, FansConfigInfo.EmojiPair> emojiMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
            FansConfigInfo.EmojiPair emojiPair = CollectionUtils.isEmpty(emojiMap)?null:emojiMap.get(emoji.emojiKey);
            if (emojiPair!=null){
                emoji_desc=emojiPair.getDescribe();
            }
            if (StringUtil.isEmpty(emoji_desc)){
                AssistUtils.setAssist(view, AssistAction.ASSIST_EMOJI);
            } else {
                AssistUtils.setAssist(view, emoji_desc);
            }
        }
    }

    /**
     * The constants are string resource ids, resolved through getStrings when passed to
     * setAssist(View,int).
     */
    public interface AssistAction {
        int ASSIST_ACTION_BACK = R.string.ass_btn_back;
        int ASSIST_PUBLISH_DEL_IMG = R.string.ass_publish_del_img;//添加图片 删除

        int ASSIST_IMAGE=R.string.ass_image;
        int ASSIST_IMAGE_DETAILS=R.string.ass_image_to_details_more;
        int ASSIST_IMAGE_TO_OPEN_LINK=R.string.ass_image_to_open_link;
        int ASSIST_RELOAD_IMAGE=R.string.ass_image_click_to_load;

        int ASSIST_OPEN_USER_CENTER=R.string.ass_to_open_user_center;

        int ASSIST_EMOJI=R.string.ass_emoji;//表情
        int ASSIST_OPTION_TO_ADD_IMG=R.string.ass_option_to_add_image;
        int ASSIST_OPTION_TO_ADD_EMOJI=R.string.ass_option_to_add_emoji;
        int ASSIST_OPTION_TO_ADD_USER=R.string.ass_option_to_add_user;
        int ASSIST_OPTION_TO_OPEN_CAMMERA=R.string.ass_option_to_open_cammera;
        int ASSIST_OPTION_MORE=R.string.ass_option_more;
        int ASSIST_OPTION_TO_PLAY=R.string.ass_option_to_play;
        int ASSIST_OPTION_NEXT_PAGE=R.string.ass_option_next_page;
        int ASSIST_OPTION_PRE_PAGE=R.string.ass_option_pre_page;
        int ASSIST_OPTION_CLOSE=R.string.ass_option_close;
        int ASSIST_OPTION_OPEN_EXIF_INFO=R.string.ass_option_open_exif_info;
        int ASSIST_OPTION_SWITCH_FULLSCREEN=R.string.ass_option_switch_fullscreen;

        int ASSIST_DILOG_TITLE_REPORT=R.string.report;

    }
}
