package app.model2;

import java.io.Serializable;

/**
 * One scorer line of a performance review: the scorer's label and the score as text ("0" means
 * not scored yet).
 */
public class PerfScore implements Serializable {
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
