/*
 * Mutable, serializable holder for one row of the detail list. Its setters take the same-named
 * values that a PerfInfo section and group carry, and its getters hand them back. The scores stay
 * strings, as PerfReportGroup delivers them, so no number parsing or formatting happens here.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the review detail list: a KPI group flattened out of PerfInfo's tree. The first
 * group of each section carries the section name as its sticky header.
 */
public class PerfDetailEntry implements Serializable {
    /**
     * Defaults to false, so a row gets a header only after setHaveHeader(true) is called;
     * headerName is the text that goes with it.
     */
    private boolean haveHeader;
    private String headerName;
    private String name;
    private String childrenXName;
    private String finalScore;
    /**
     * The four scorer scores are kept as text, like the group fields they mirror, and each one
     * stays null until its setter runs.
     */
    private String score1;
    private String score2;
    private String score3;
    private String score4;
    /**
     * Holds whatever list is passed to setChildren by reference; the setter does not copy it, so
     * later changes to that list show up here.
     */
    private List<PerfInfo.PerfReportSection.PerfReportGroup.PerfReportItem> children;

    public boolean isHaveHeader() {
        return haveHeader;
    }

    public void setHaveHeader(boolean haveHeader) {
        this.haveHeader = haveHeader;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildrenXName(String childrenXName) {
        this.childrenXName = childrenXName;
    }

    public String getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(String finalScore) {
        this.finalScore = finalScore;
    }

    public String getScore1() {
        return score1;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getScore3() {
        return score3;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }

    public void setScore4(String score4) {
        this.score4 = score4;
    }

    public List<PerfInfo.PerfReportSection.PerfReportGroup.PerfReportItem> getChildren() {
        return children;
    }

    public void setChildren(List<PerfInfo.PerfReportSection.PerfReportGroup.PerfReportItem> children) {
        this.children = children;
    }
}
