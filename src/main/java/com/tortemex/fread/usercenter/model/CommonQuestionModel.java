/*
 * Builds a list of title and content pairs from a JSON array of question objects.
 */
package com.tortemex.fread.usercenter.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题 (data.questions[]: title, content)
 */
public class CommonQuestionModel {

    private List<Question> questions = new ArrayList<>();

    /**
     * Entries that are not JSON objects are skipped, and missing keys become "" through optString;
     * a null array throws at array.length().
     */
    public CommonQuestionModel(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                Question question = new Question();
                question.title = object.optString("title");
                question.content = object.optString("content");
                questions.add(question);
            }
        }
    }

    /**
     * Returns the held list itself, so changes made to it show up here.
     */
    public List<Question> getQuestions() { return questions; }

    public static class Question {
        public String title;
        public String content;
    }
}
