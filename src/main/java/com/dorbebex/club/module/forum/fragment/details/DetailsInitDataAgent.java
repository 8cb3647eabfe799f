/*
 * Carries the data a blog details screen opens with: the thread id, page, position, post id, a
 * flag for jumping to comments and an optional already-loaded BlogDetailInfo. Values are gathered
 * in the mutable Builder, and build() turns them into the immutable agent. The Builder(agent)
 * constructor turns an agent back into a builder. fromJson restores a Builder from JSON and clears
 * parser data from its details before returning it.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.text.SpannableStringBuilder;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;

import unnamed.JsonUtils;

public class DetailsInitDataAgent implements INoProguard {
  public final long tid;
  public final BlogDetailInfo detailsInfo;
  public final int page;
  public final int position;
  public final long pid;
  public final boolean toCommentTag;

  public DetailsInitDataAgent(BlogDetailInfo info, long tid, int page, int position, long pid,
      boolean toCommentTag) {
    detailsInfo = info;
    this.tid = tid;
    this.page = page;
    this.position = position;
    this.pid = pid;
    this.toCommentTag = toCommentTag;
  }

  // Only the thread id is carried over into the new builder.
  public static Builder createSimpleBuilder(Builder original) {
    // Every other field keeps its Java default: null details, zero page, position and pid, and
    // false for the comment flag.
    Builder builder = new Builder();
    builder.tid = original.tid;
    return builder;
  }

  public static Builder fromJson(String json) {
    // Fields of type ForumBaseElement and SpannableStringBuilder are excluded while the JSON is
    // read, so the builder holds only plain data.
    Builder builder = JsonUtils.fromJson(json, Builder.class,
        new JsonUtils.ExcludeClassStrategy(ForumBaseElement.class),
        new JsonUtils.ExcludeClassStrategy(SpannableStringBuilder.class));
    // Parser data is cleared on the restored details before the builder is handed out.
    BlogDetailInfo.clearParserDatas(builder.getDetailsInfo());
    return builder;
  }

  public static class Builder implements INoProguard {

    private BlogDetailInfo detailsInfo;
    private int page;
    private int position;
    private long tid;
    private long pid;
    private boolean toCommentTag;

    public Builder() {
    }

    public Builder(DetailsInitDataAgent agent) {
      // A null agent leaves every field at its default, the same as the empty constructor.
      if (agent == null) {
        return;
      }
      setDetailsInfo(agent.detailsInfo);
      setTid(agent.tid);
      setPage(agent.page);
      setPosition(agent.position);
      setPid(agent.pid);
    }

    public BlogDetailInfo getDetailsInfo() {
      return detailsInfo;
    }

    public int getPage() {
      return page;
    }

    public long getPid() {
      return pid;
    }

    public int getPosition() {
      return position;
    }

    public long getTid() {
      return tid;
    }

    public boolean isToCommentTag() {
      return toCommentTag;
    }

    public Builder setDetailsInfo(BlogDetailInfo detailsInfo) {
      this.detailsInfo = detailsInfo;
      return this;
    }

    public Builder setPage(int page) {
      this.page = page;
      return this;
    }

    public Builder setPid(long pid) {
      this.pid = pid;
      return this;
    }

    public Builder setPosition(int position) {
      this.position = position;
      return this;
    }

    public Builder setTid(long tid) {
      this.tid = tid;
      return this;
    }

    public Builder setToCommentTag(boolean toCommentTag) {
      this.toCommentTag = toCommentTag;
      return this;
    }

    public DetailsInitDataAgent build() {
      return new DetailsInitDataAgent(detailsInfo, tid, page, position, pid, toCommentTag);
    }
  }
}
