/*
 * Score history with a total kept as a string, a list of Score records and an int type, all
 * read-only.
 */
package com.app.model.response;

import com.app.model.Score;
import java.util.List;

/**
 * 积分记录
 */
public class GetScoreResponse {
    private String totalScore;
    private List<Score> listScore;
    private int type;

    public String getTotalScore() {
        return totalScore;
    }

    public List<Score> getListScore() {
        return listScore;
    }

    public int getType() {
        return type;
    }
}
