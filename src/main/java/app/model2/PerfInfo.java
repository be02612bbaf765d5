/*
 * Read-only, serializable view of one performance review. The top level holds the review period,
 * up to four scorer names, a self-review flag and the overall integer scores. kpiTree nests three
 * levels: sections hold groups, and groups hold items. The class offers getters only and no
 * setters or constructor, so its fields can be filled only by code that writes fields directly,
 * such as a reflection-based JSON parser.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

/**
 * Result of /kpi/info: one performance review with its scorers (name1..name4, isSelf for a self
 * review), their overall scores and the KPI tree (sections, groups, items).
 */
public class PerfInfo implements Serializable {
    private String name;
    private String startTime;
    private String endTime;
    /**
     * The overall scores on the review are ints, while the group scores further down are strings;
     * an int that is never set reads as 0.
     */
    private int finalScore;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    /**
     * Because the field itself is named isSelf, its getter is isIsSelf; an unset value reads as
     * false.
     */
    private boolean isSelf;
    /**
     * selfScore goes with isSelf; score1 to score3 are the overall scores of the other scorers.
     */
    private int selfScore;
    private int score1;
    private int score2;
    private int score3;
    /**
     * Root of the KPI tree; it stays null when the field is never set, so code walking the tree
     * has to allow for that.
     */
    private List<PerfReportSection> kpiTree;

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFinalScore() {
        return finalScore;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getName3() {
        return name3;
    }

    public String getName4() {
        return name4;
    }

    public boolean isIsSelf() {
        return isSelf;
    }

    public int getSelfScore() {
        return selfScore;
    }

    public int getScore1() {
        return score1;
    }

    public int getScore2() {
        return score2;
    }

    public int getScore3() {
        return score3;
    }

    public List<PerfReportSection> getKpiTree() {
        return kpiTree;
    }

    /**
     * A KPI section and its groups.
     */
    public static class PerfReportSection implements Serializable {
        private String name;
        /**
         * The groups of this section, in the order they were delivered.
         */
        private List<PerfReportGroup> children;

        public String getName() {
            return name;
        }

        public List<PerfReportGroup> getChildren() {
            return children;
        }

        /**
         * A KPI indicator group with the scores each scorer gave it (score1..score4 follow
         * name1..name4 of the review) and its items.
         */
        public static class PerfReportGroup implements Serializable {
            private String name;
            private String childrenXName;
            /**
             * Group scores are text, so an empty or non-numeric value reaches callers unchanged;
             * nothing here converts it.
             */
            private String finalScore;
            private String score1;
            private String score2;
            private String score3;
            private String score4;
            /**
             * The items under this group; null when the field was never set.
             */
            private List<PerfReportItem> children;

            public String getName() {
                return name;
            }

            public String getChildrenXName() {
                return childrenXName;
            }

            public String getFinalScore() {
                return finalScore;
            }

            public String getScore1() {
                return score1;
            }

            public String getScore2() {
                return score2;
            }

            public String getScore3() {
                return score3;
            }

            public String getScore4() {
                return score4;
            }

            public List<PerfReportItem> getChildren() {
                return children;
            }

            /**
             * One KPI item and its target value.
             */
            public static class PerfReportItem implements Serializable {
                private String name;
                /**
                 * The target is kept as text exactly as delivered.
                 */
                private String targetValue;

                public String getName() {
                    return name;
                }

                public String getTargetValue() {
                    return targetValue;
                }
            }
        }
    }
}
