/*
 * Holds a thread id with its praised flag and praise count, all set once by the constructor
 * because the class has no setters.
 */
package com.dorbebex.club.bean.forum;

public class BlogPraiseInfo {

  private long tid;

  private int praiseCount;

  private boolean praised;

  public BlogPraiseInfo(long tid, boolean praised, int praiseCount) {
    this.tid = tid;
    this.praised = praised;
    this.praiseCount = praiseCount;
  }

  public int getPraiseCount() {
    return praiseCount;
  }

  public long getTid() {
    return tid;
  }

  public boolean isPraised() {
    return praised;
  }
}
