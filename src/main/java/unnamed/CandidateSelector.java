/*
 * Picks one candidate id by narrowing a list through four filters in a fixed order (priority,
 * status, flag, then level) and taking the highest score among what remains. Each filter returns
 * its input unchanged when nothing matches, so a non-empty list never becomes empty, and the score
 * loop sees an empty list only when the input was empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则层
 * 按照等级和分数筛选最佳候选项, 每一步筛选结果为空时沿用上一步的列表
 *
 */
public class CandidateSelector {
    // 获取分数最高的候选项的 id
    public String selectBestCandidate(List<Candidate> candidates) {
        List<Candidate> filtered = keepNonNegative(candidates);
        filtered = keepStatusOne(filtered);
        filtered = keepFlagZero(filtered);
        filtered = keepHighestLevel(filtered);
        // maxScore starts at 0 and the test is >=, so ties go to the last record and negative
        // scores never win. For example, scores 3, 7, 7 return the id of the second 7, and an
        // empty or all-negative list returns an empty string.
        int maxScore = 0;
        String id = "";
        if (!filtered.isEmpty()) {
            for (Candidate record : filtered) {
                if (record.getScore() >= maxScore) {
                    maxScore = record.getScore();
                    id = record.getId();
                }
            }
        }
        return id;
    }


    // 保留等级最高的数据
    public final List<Candidate> keepHighestLevel(List<Candidate> source) {
        // Starting at 0 means records with a negative level are dropped. If every level is
        // negative, the list stays empty and the source is returned.
        int lv = 0;
        List<Candidate> filtered = new ArrayList<>();
        for (Candidate record : source) {
            if (record.getLevel() > lv) {
                filtered.clear();
                lv = record.getLevel();
                filtered.add(record);
            } else if (record.getLevel() == lv) {
                filtered.add(record);
            } else {
                LogHelper.INSTANCE.info("OptimizationCenter", "condition Low level");
            }
        }
        return filtered.isEmpty() ? source : filtered;
    }

    // 保留标志为0的数据
    public final List<Candidate> keepFlagZero(List<Candidate> source) {
        List<Candidate> filtered = new ArrayList<>(source.size());
        for (Candidate r : source) {
            if (r.getFlag() == 0) {
                filtered.add(r);
            }
        }
        return filtered.isEmpty() ? source : filtered;
    }

    // 保留状态为1的数据
    public final List<Candidate> keepStatusOne(List<Candidate> source) {
        List<Candidate> filtered = new ArrayList<>(source.size());
        for (Candidate r : source) {
            if (r.getStatus() == 1) {
                filtered.add(r);
            }
        }
        return filtered.isEmpty() ? source : filtered;
    }

    // 保留优先级不小于0的数据
    public final List<Candidate> keepNonNegative(List<Candidate> source) {
        List<Candidate> filtered = new ArrayList<>(source.size());
        for (Candidate r : source) {
            if (r.getPriority() > -1) {
                filtered.add(r);
            }
        }
        return filtered.isEmpty() ? source : filtered;
    }

}
