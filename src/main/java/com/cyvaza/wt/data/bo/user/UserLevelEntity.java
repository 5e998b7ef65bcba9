/*
 * Holds a level with its score, a nextScore value and a progress value, all plain ints. Progress
 * is stored rather than computed from score and nextScore, so updating one does not update the
 * others.
 */
package com.cyvaza.wt.data.bo.user;

public class UserLevelEntity {
    private int level;
    private int nextScore;
    private int progress;
    private int score;

    public int getLevel() {
        return level;
    }

    public int getNextScore() {
        return nextScore;
    }

    public int getProgress() {
        return progress;
    }

    public int getScore() {
        return score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextScore(int nextScore) {
        this.nextScore = nextScore;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
