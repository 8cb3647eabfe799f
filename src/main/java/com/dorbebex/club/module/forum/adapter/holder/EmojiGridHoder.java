/*
 * Shows one page of a tab pager as a grid of emoji cells and reports taps through an
 * EmojiCallback. The holder stretches the grid to the screen width and owns one EmojiGridAdapter;
 * bind stores the callback and copies the page's emoji list into that adapter. The adapter always
 * reports 21 cells: slots beyond the list show EMOJI.EMOJI_EMPTY, and the last slot, unless the
 * list fills it, holds null, which EmojiHolder draws as the delete icon. Each cell keeps its
 * EmojiHolder in its view tag, so the shared click listener reads the bound emoji from it.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.parser.EmojiMap.EMOJI;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.target.SimpleCustomViewTarget;
import com.dorbebex.club.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridHoder extends TabPagerView.TabPagerHolder {
    private GridView emojiGrid;
    private EmojiGridAdapter subAdapter;
    private EmojiCallback mEmojiCallback;

    public EmojiGridHoder(int position, Context context, ViewGroup viewGroup) {
        super(position, context, LayoutInflater.from(context).inflate(R.layout.item_pager_emoji_gride, viewGroup, false));
        emojiGrid = itemView.findViewById(R.id.emoji_grid);
        ViewGroup.LayoutParams layoutParams = emojiGrid.getLayoutParams();
        // The grid is widened to the full screen width so one page spans the screen.
        layoutParams.width = FansCommon.getScreenWidth(context);
        subAdapter=new EmojiGridAdapter();
        emojiGrid.setAdapter(subAdapter);
    }
    /**
     * Swaps the callback used by all cells and reloads the adapter from emojiList, where null
     * gives blank cells plus the delete key; setting the adapter again makes the grid rebuild its
     * cells.
     */
    public void bind(List<EMOJI> emojiList, EmojiCallback mEmojiCallback){
        this.mEmojiCallback=mEmojiCallback;
        subAdapter.update(emojiList);
        emojiGrid.setAdapter(subAdapter);
    }
    public interface EmojiCallback{
        void inputEmoji(EMOJI emoji);

        //回调代理
        class EmojiAgent implements  EmojiCallback{
            /**
             * release() sets this to null, after which inputEmoji forwards nothing and the agent
             * no longer references the wrapped callback.
             */
            EmojiCallback emojiCallback;
            public EmojiAgent(EmojiCallback emojiCallback){
                this.emojiCallback=emojiCallback;
            }

            @Override
            public void inputEmoji(EMOJI emoji) {
                if(emojiCallback!=null){
                    emojiCallback.inputEmoji(emoji);
                }
            }
            public void release(){
                emojiCallback=null;
            }
        }
    }
    public class EmojiGridAdapter extends BaseAdapter {
        /**
         * The page always has column*row = 21 cells regardless of list size, so emojis past the
         * 21st are never shown.
         */
        private final int column=7;
        private final int row=3;
        private final List<EMOJI> emojiModes=new ArrayList();
        public void update(List<EMOJI> emojiList){
            emojiModes.clear();
            if(emojiList!=null){
                emojiModes.addAll(emojiList);
            }
        }
        @Override
        public int getCount() {
            return column*row;
        }
        @Override
        public EMOJI getItem(int position) {
            // Example with 15 emojis: positions 0 to 14 return them, 15 to 19 return EMOJI_EMPTY,
            // and 20 returns null, which draws the delete icon.
            if(position<emojiModes.size()){
                return  emojiModes.get(position);
            }
            if(position==getCount()-1){
                return null;
            }
            return EMOJI.EMOJI_EMPTY;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            EmojiHolder emojiHolder;
            // Recycled views already hold their EmojiHolder in the tag set by its constructor, so
            // only new cells inflate a layout.
            if(convertView==null){
                emojiHolder=new EmojiHolder(parent);
                itemView =emojiHolder.itemView;
            }else{
                itemView =convertView;
                emojiHolder=(EmojiHolder)itemView.getTag();
            }
            emojiHolder.bind(getItem(position));
            // One shared listener serves every cell; it reads the emoji from the tag at tap time,
            // so a recycled cell sends what it shows now.
            itemView.setOnClickListener(mClick);
            return itemView;
        }
        private View.OnClickListener mClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives null for the delete cell and EMOJI_EMPTY for a blank one.
                if(mEmojiCallback!=null){
                    mEmojiCallback.inputEmoji(((EmojiHolder)(v.getTag())).item);
                }
            }
        };
    }
    private class EmojiHolder{
        public View itemView;
        private ImageView imageView;
        private EMOJI item;
        public EmojiHolder(ViewGroup parent){
            itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            imageView=itemView.findViewById(R.id.iv_emoji);
            itemView.setTag(this);
        }
        public void bind(EMOJI item) {
            this.item=item;
            if(item!=null){
                if(item .isGif){
                    loadGif(item, true);
                }else{
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(item.emojiResId);
                }
            }else{//Del Emoji
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.mipmap.icon_emoji_del);
            }
            AssistUtils.setEmojiImageAssist(imageView, item,true);
        }

        /**
         * Loads the GIF twice: the first pass shows and starts the drawable in the ImageView, then
         * posts a second load; the second pass hands its drawable to the emoji through setDrawable
         * and starts it without touching the view.
         */
        private void loadGif(EMOJI item,boolean first){
            GlideLoaderAgent.GifLoader.loadRes(item.emojiResId, null, new SimpleCustomViewTarget<ImageView, GifDrawable>(imageView) {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    if(first){
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(resource);
                        resource.start();
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadGif(item, false);
                            }
                        });
                    }else{
                        item.setDrawable(resource);
                        resource.start();
                    }
                }
            });
        }
    }
}
