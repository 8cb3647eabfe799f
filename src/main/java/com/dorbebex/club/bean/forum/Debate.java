/*
 * Plain bean for a two-sided debate: each side's point text and vote count, an end time, an ended
 * flag and a join flag. It has getters and setters only, with no logic tying the values together.
 */
package com.dorbebex.club.bean.forum;

public class Debate {
	private String affirmpoint;//": "\u6b63\u65b9\u89c2\u70b9",
	private int affirmvotes;//": 0,
	/**
	 * Stored as a long, whereas BlogItemInfo.DebateBean keeps dbendtime as an int, so copying a
	 * value from here into that bean needs a narrowing cast.
	 */
	private long dbendtime;//": 1513854990,
	private int isend;//": 0,
	private int join;//": 0,
	private String negapoint;//": "\u53cd\u65b9\u89c2\u70b9",
	private int negavotes;//": 0

	public String getAffirmpoint() {
		return affirmpoint;
	}

	public int getAffirmvotes() {
		return affirmvotes;
	}

	public long getDbendtime() {
		return dbendtime;
	}

	public int getIsend() {
		return isend;
	}

	public int getJoin() {
		return join;
	}

	public String getNegapoint() {
		return negapoint;
	}

	public int getNegavotes() {
		return negavotes;
	}

	public void setAffirmpoint(String affirmpoint) {
		this.affirmpoint = affirmpoint;
	}

	public void setAffirmvotes(int affirmvotes) {
		this.affirmvotes = affirmvotes;
	}

	public void setDbendtime(long dbendtime) {
		this.dbendtime = dbendtime;
	}

	public void setIsend(int isend) {
		this.isend = isend;
	}

	public void setJoin(int join) {
		this.join = join;
	}

	public void setNegapoint(String negapoint) {
		this.negapoint = negapoint;
	}

	public void setNegavotes(int negavotes) {
		this.negavotes = negavotes;
	}
}
