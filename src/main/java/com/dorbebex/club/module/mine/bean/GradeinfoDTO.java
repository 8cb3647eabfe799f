/*
 * Holds one grade record: experience, level, score bounds, next-upgrade experience, and name, icon
 * and expiry text. It is a plain holder with getters and setters. Each Integer getter turns a null
 * field into 0, so callers always get a number even when the value was never set. The String
 * getters return null when unset.
 */
package com.dorbebex.club.module.mine.bean;

public class GradeinfoDTO {
   private Integer experience;
   private String gradeexptime;
   private String gradeicon;
   private Integer gradelevel;
   private Integer maxscores;
   private Integer minscores;
   private String name;
   private Integer nextupgradeexp;

   public Integer getExperience() {
     // A null field reads as 0, so callers cannot tell a stored 0 from a value that was never set.
     if ( experience == null ) return 0;
     return experience;
  }
  public String getGradeexptime() {
     return gradeexptime;
  }

  public String getGradeicon() {
     return gradeicon;
  }

  public Integer getGradelevel() {
     if ( gradelevel == null ) return 0;
     return gradelevel;
  }

  public Integer getMaxscores() {
     if ( maxscores == null) return 0;
     return maxscores;
  }

  public Integer getMinscores() {
     if ( minscores == null ) return 0;
     return minscores;
  }

  public String getName() {
     return name;
  }

  public Integer getNextupgradeexp() {
     if ( nextupgradeexp == null) return 0;
     return nextupgradeexp;
  }

  public void setExperience(Integer experience) {
     this.experience = experience;
  }

  public void setGradeexptime(String gradeexptime) {
     this.gradeexptime = gradeexptime;
  }

  public void setGradeicon(String gradeicon) {
     this.gradeicon = gradeicon;
  }

  public void setGradelevel(Integer gradelevel) {
     this.gradelevel = gradelevel;
  }

  public void setMaxscores(Integer maxscores) {
     this.maxscores = maxscores;
  }

  public void setMinscores(Integer minscores) {
     this.minscores = minscores;
  }

  public void setName(String name) {
     this.name = name;
  }

  public void setNextupgradeexp(Integer nextupgradeexp) {
     this.nextupgradeexp = nextupgradeexp;
  }
}
