/*
 * Wraps EmojiGridHoder for one emoji page: bindData and bindEmojis both pass a page's emojis and
 * the callback to bind. The nested interfaces give the callback the names the publish screens use,
 * and EmojiClickListener is a forwarder that can be released.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.dorbebex.club.module.forum.adapter.holder.EmojiGridHoder;
import com.dorbebex.club.module.forum.parser.EmojiMap;

import java.util.List;

/**
 * One emoji page of the publish and private-message emoji pagers: the emoji grid page holder
 * under the name their adapters use.
 */
public class PublishPageListener extends EmojiGridHoder {

    public PublishPageListener(int type, Context context, ViewGroup parent) {
        super(type, context, parent);
    }

    /**
     * Same as bindEmojis: both hand the page's emojis and the callback to bind.
     */
    public void bindData(List<EmojiMap.EMOJI> emojis, PublishPageCallback callback) {
        bind(emojis, callback);
    }

    public void bindEmojis(List<EmojiMap.EMOJI> emojis, PublishPageCallback callback) {
        bind(emojis, callback);
    }

    /**
     * Takes the emoji picked on a page; a null emoji is the delete cell.
     */
    public interface EmojiInputListener extends EmojiGridHoder.EmojiCallback {
    }

    /**
     * Joins EmojiInputListener with the nested forwarder, so a screen can pass either itself or an
     * EmojiClickListener that wraps it.
     */
    public interface PublishPageCallback extends EmojiInputListener {

        /**
         * Hands the picked emoji on to the screen until release() drops it.
         */
        class EmojiClickListener extends EmojiGridHoder.EmojiCallback.EmojiAgent implements PublishPageCallback {
            public EmojiClickListener(PublishPageCallback callback) {
                super(callback);
            }
        }
    }
}
